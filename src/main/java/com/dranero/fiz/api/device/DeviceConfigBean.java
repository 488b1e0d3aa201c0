package com.dranero.fiz.api.device;

public class DeviceConfigBean {
}
