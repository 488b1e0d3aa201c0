/*
 * Serializable device entry: a DeviceTypeEnum and its string value.
 */
package com.dranero.fiz.api.addressbook;

import java.io.Serializable;

public interface IDevice extends Serializable {

	DeviceTypeEnum getDeviceType();

	String getValue();
}
