package com.dranero.fiz.api.account;

import com.dranero.fiz.api.common.MetaId;

public interface IAccount {

	Long getAccountId();

	MetaId getMetaId();

	String getName();
}
