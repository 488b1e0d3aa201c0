package com.dranero.fiz.api.tmo;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;

/**
 * The "tmo" interface. Every parameter may be null.
 */
@ApiInterface(name = "tmo")
public interface ITmoApi {

	@ApiMethod(name = "trialPremiumTopApps")
	Boolean trialPremiumTopApps();
}
