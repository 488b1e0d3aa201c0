package com.dranero.fiz.api.profile;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Map;

/**
 * Asynchronous mirror of IProfileApi: each call is queued on the request and returns its FutureResult.
 */
public interface IProfileApiFutured {

	FutureResult<Map<MetaId, IProfile>> getProfileMap();
}
