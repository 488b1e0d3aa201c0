package com.dranero.fiz.api.account;

import com.dranero.fiz.api.common.MetaId;

public interface IFamily {

	MetaId getMetaId();

	String getName();
}
