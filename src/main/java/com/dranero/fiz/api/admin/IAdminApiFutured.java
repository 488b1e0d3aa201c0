package com.dranero.fiz.api.admin;

import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.core.codec.FutureResult;

/**
 * Asynchronous mirror of IAdminApi: each call is queued on the request and returns its FutureResult.
 */
public interface IAdminApiFutured {

	FutureResult<FamilyAdminRightEnum> getRight(Long accountId);
}
