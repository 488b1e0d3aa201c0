package com.dranero.fiz.api.device;

public enum DeviceModelTypeEnum {
}
