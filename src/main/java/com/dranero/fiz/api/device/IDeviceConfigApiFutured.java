package com.dranero.fiz.api.device;

public interface IDeviceConfigApiFutured {
}
