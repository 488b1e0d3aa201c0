package com.dranero.fiz.api.device;

import com.dranero.fiz.api.annotation.ApiInterface;

@ApiInterface(name = "deviceconfig")
public interface IDeviceConfigApi {
}
