package com.dranero.fiz.api.server;

import com.dranero.fiz.api.addressbook.DeviceTypeEnum;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * A way to reach a person: a phone number, an email address..., by its type.
 */
@EncodableClass
public class DeviceBean implements IDevice, Serializable {

	private static final long serialVersionUID = 1L;

	private DeviceTypeEnum deviceType;

	public DeviceTypeEnum getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(DeviceTypeEnum deviceType) {
		this.deviceType = deviceType;
	}

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
