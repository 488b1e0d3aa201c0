/*
 * Kinds of value an IDevice carries: an email, a mobile number or something else.
 */
package com.dranero.fiz.api.addressbook;

public enum DeviceTypeEnum {
	EMAIL, MOBILE, OTHER, SOMETHING_ELSE
}
