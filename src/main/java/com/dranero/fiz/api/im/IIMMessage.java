package com.dranero.fiz.api.im;

import com.dranero.fiz.api.common.MetaId;

public interface IIMMessage {

	MetaId getMetaId();
}
