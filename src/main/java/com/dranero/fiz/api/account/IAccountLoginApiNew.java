/*
 * Declares the "accountloginnew" API, with one call.
 */
package com.dranero.fiz.api.account;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

/**
 * The "accountloginnew" interface. Every parameter may be null.
 */
@ApiInterface(name = "accountloginnew")
public interface IAccountLoginApiNew {

	/**
	 * Goes on the wire as "accountloginnew.generateAccessTokenByDeepLinkToken"; takes a token, its
	 * AccessTokenTypeEnum and a device id, and returns an AccessTokenBean.
	 */
	@ApiMethod(name = "generateAccessTokenByDeepLinkToken")
	AccessTokenBean generateAccessTokenByDeepLinkToken(@Encodable(value = "token", isNullable = true) String token, @Encodable(value = "tokenType", isNullable = true) AccessTokenTypeEnum tokenType, @Encodable(value = "deviceId", isNullable = true) String deviceId);
}
