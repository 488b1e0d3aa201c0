package com.dranero.fiz.api.account;

import com.dranero.fiz.core.codec.FutureResult;

/**
 * Asynchronous mirror of IAccountLoginApiNew: each call is queued on the request and returns its FutureResult.
 */
public interface IAccountLoginApiNewFutured {

	FutureResult<AccessTokenBean> generateAccessTokenByDeepLinkToken(String token, AccessTokenTypeEnum tokenType, String deviceId);
}
