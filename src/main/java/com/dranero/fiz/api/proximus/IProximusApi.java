package com.dranero.fiz.api.proximus;

import com.dranero.fiz.api.account.AccessTokenBean;
import com.dranero.fiz.api.account.AccessTokenTypeEnum;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import java.net.URI;

/**
 * The "proximus" interface. Every parameter may be null.
 */
@ApiInterface(name = "proximus")
public interface IProximusApi {

	@ApiMethod(name = "getAuthUri")
	URI getAuthUri(@Encodable(value = "redirectUri", isNullable = true) String redirectUri, @Encodable(value = "state", isNullable = true) String state);

	@ApiMethod(name = "getSubscribeUri")
	URI getSubscribeUri(@Encodable(value = "redirectUri", isNullable = true) String redirectUri, @Encodable(value = "state", isNullable = true) String state);

	/**
	 * The access token of the account the Proximus authorization code signs in (its family found).
	 */
	@ApiMethod(name = "generateaccesstokenfoundfamily")
	AccessTokenBean generateaccesstokenfoundfamily(@Encodable(value = "code", isNullable = true) String code, @Encodable(value = "tokenType", isNullable = true) AccessTokenTypeEnum tokenType, @Encodable(value = "deviceId", isNullable = true) String deviceId);
}
