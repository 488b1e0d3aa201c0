package com.dranero.fiz.api.admin;

import com.dranero.fiz.core.codec.FutureResult;

public interface IAdminApiFutured {

	FutureResult getRight(Object p0);
}
