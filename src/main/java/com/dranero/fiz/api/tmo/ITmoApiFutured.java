package com.dranero.fiz.api.tmo;

import com.dranero.fiz.core.codec.FutureResult;

public interface ITmoApiFutured {

	FutureResult trialPremiumTopApps();
}
