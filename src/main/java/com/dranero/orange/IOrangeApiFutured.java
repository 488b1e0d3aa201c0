package com.dranero.orange;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;

/**
 * Asynchronous mirror of IOrangeApi: each call is queued on the request and returns its FutureResult.
 */
public interface IOrangeApiFutured {

	FutureResult<OrangeIntegrationStatusBean> enableByOidcAuthorizationCode(String authCode);

	FutureResult<String> getOidcWebviewUrl();

	FutureResult<AmySubscriptionBean> amyGetId();

	FutureResult<AmySubscriptionBean> amySubscribe(String authorizationCode);

	FutureResult<Boolean> amyunSubscribe();

	FutureResult<Boolean> amyVoiceMessageRead(MetaId voiceMessageId);
}
