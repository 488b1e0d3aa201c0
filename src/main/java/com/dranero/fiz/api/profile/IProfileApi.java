/*
 * The "profile" API with a single call, getProfileMap, which takes no parameters and returns
 * profiles keyed by MetaId.
 */
package com.dranero.fiz.api.profile;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import java.util.Map;

/**
 * The "profile" interface. Every parameter may be null.
 */
@ApiInterface(name = "profile")
public interface IProfileApi {

	@ApiMethod(name = "getProfileMap")
	Map<MetaId, IProfile> getProfileMap();
}
