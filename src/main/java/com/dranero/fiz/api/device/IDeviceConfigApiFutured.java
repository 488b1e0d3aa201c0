package com.dranero.fiz.api.device;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.List;

/**
 * Asynchronous mirror of IDeviceConfigApi: each call is queued on the request and returns its FutureResult.
 */
public interface IDeviceConfigApiFutured {

	FutureResult<Boolean> setConfig(DeviceConfigBean config);

	FutureResult<List<PushMessageBean>> checkPush(DeviceConfigBean config, Boolean checkCrashInterruption);

	FutureResult<Boolean> ackPush(List<MetaId> pushIds);

	FutureResult<Boolean> delete(String deviceId);
}
