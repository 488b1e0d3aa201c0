package com.dranero.fiz.api.account;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;

public interface IFamilyApiFutured {

	FutureResult cancelInvitation(MetaId p0, Object p1);

	FutureResult listFamily(boolean p0);

	FutureResult listInvite(Object p0);

	FutureResult showIncomingInvite(Object p0);
}
