package com.dranero.fiz.api.proximus;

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
}
