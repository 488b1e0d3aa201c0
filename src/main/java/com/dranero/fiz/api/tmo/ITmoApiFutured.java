package com.dranero.fiz.api.tmo;

import com.dranero.fiz.core.codec.FutureResult;

/**
 * Asynchronous mirror of ITmoApi: each call is queued on the request and returns its FutureResult.
 */
public interface ITmoApiFutured {

	FutureResult<Boolean> trialPremiumTopApps();
}
