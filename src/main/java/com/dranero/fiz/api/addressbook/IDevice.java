package com.dranero.fiz.api.addressbook;

public interface IDevice {

	DeviceTypeEnum getDeviceType();

	String getValue();
}
