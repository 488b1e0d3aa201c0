package com.dranero.fiz.api.proximus;

import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.core.codec.FutureResult;
import java.net.URI;

/**
 * Asynchronous mirror of IProximusApi: each call is queued on the request and returns its FutureResult.
 */
public interface IProximusApiFutured {

	FutureResult<URI> getAuthUri(String redirectUri, String state);

	FutureResult<URI> getSubscribeUri(String redirectUri, String state);

	FutureResult<AccessTokenBean> generateaccesstokenfoundfamily(String code, AccessTokenTypeEnum tokenType, String deviceId);
}
