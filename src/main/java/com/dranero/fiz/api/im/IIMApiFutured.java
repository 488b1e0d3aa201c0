package com.dranero.fiz.api.im;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;

public interface IIMApiFutured {

	FutureResult getIMPremiumBean();

	FutureResult messagelistgroup(MetaId[] p0, int p1);

	FutureResult messagesyncgroup(SyncRequest[] p0);

	FutureResult threadlist(Object p0, Object p1);
}
