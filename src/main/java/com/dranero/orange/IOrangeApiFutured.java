/*
 * Each method returns a FutureResult at once, and the call's answer arrives through it later
 * rather than as the return value. The calls cover association (by authorization code, by password
 * or by creating an account), the webview address, and subscription calls that answer with
 * AmySubscriptionBean or a Boolean.
 */
package com.dranero.orange;

import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.Date;

/**
 * Asynchronous mirror of IOrangeApi: each call is queued on the request and returns its FutureResult.
 */
public interface IOrangeApiFutured {

	FutureResult<OrangeIntegrationStatusBean> enableByOidcAuthorizationCode(String authCode);

	FutureResult<String> getOidcWebviewUrl();

	FutureResult<OrangeIntegrationStatusBean> associateByPassword(String login, String password, String ise2, String option);

	FutureResult<OrangeIntegrationStatusBean> createAccount(String login, String password, String familyName, String firstName, String lastName, Date birthDate, FamilyRoleTypeEnum role, String ise2, String option);

	FutureResult<AmySubscriptionBean> amyGetId();

	FutureResult<AmySubscriptionBean> amySubscribe(String authorizationCode);

	/**
	 * The Boolean arrives through the FutureResult, not directly.
	 */
	FutureResult<Boolean> amyunSubscribe();

	FutureResult<Boolean> amyVoiceMessageRead(MetaId voiceMessageId);
}
