package com.dranero.fiz.api.launchpad;

import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;
import java.util.List;

/**
 * Asynchronous mirror of ILaunchpadApi: each call is queued on the request and returns its FutureResult.
 */
public interface ILaunchpadApiFutured {

	FutureResult<Boolean> clicksection(SectionEnum section, Date date);

	FutureResult<List<LaunchpadActivityBean>> list();
}
