/*
 * Device model kinds sent in DeviceConfigBean's modelType.
 */
package com.dranero.fiz.api.device;

public enum DeviceModelTypeEnum {
	Android_GCM, Android_PersistentPush_FCM, SOMETHING_ELSE
}
