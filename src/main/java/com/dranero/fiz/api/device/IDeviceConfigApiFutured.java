package com.dranero.fiz.api.device;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.List;

public interface IDeviceConfigApiFutured {

	FutureResult ackPush(List<MetaId> p0);

	FutureResult checkPush(DeviceConfigBean p0, boolean p1);

	FutureResult delete(String p0);

	FutureResult setConfig(DeviceConfigBean p0);
}
