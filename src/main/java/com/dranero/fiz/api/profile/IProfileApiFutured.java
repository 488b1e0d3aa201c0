package com.dranero.fiz.api.profile;

import com.dranero.fiz.core.codec.FutureResult;

public interface IProfileApiFutured {

	FutureResult getProfileMap();
}
