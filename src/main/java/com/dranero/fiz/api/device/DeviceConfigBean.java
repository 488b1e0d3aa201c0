/*
 * Encodable description of a device, sent by IDeviceConfigApi.setConfig and checkPush. It carries
 * application and system versions, a device id, the system language, the mCC and mNC strings, a
 * model type and a notification token. Every field is a nullable String except modelType, a
 * DeviceModelTypeEnum, and each field has only a plain getter and setter.
 */
package com.dranero.fiz.api.device;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class DeviceConfigBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;


	private String applicationVersion;

	public String getApplicationVersion() {
		return applicationVersion;
	}

	public void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

	private String deviceId;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	private String languageSystem;

	public String getLanguageSystem() {
		return languageSystem;
	}

	public void setLanguageSystem(String languageSystem) {
		this.languageSystem = languageSystem;
	}

	/**
	 * A lower-case m followed by upper-case letters gives accessors getMCC and setMCC. JavaBeans
	 * introspection keeps two leading capitals as they are, so it names this property MCC, not
	 * mCC.
	 */
	private String mCC;

	public String getMCC() {
		return mCC;
	}

	public void setMCC(String mCC) {
		this.mCC = mCC;
	}

	private String mNC;

	public String getMNC() {
		return mNC;
	}

	public void setMNC(String mNC) {
		this.mNC = mNC;
	}

	private DeviceModelTypeEnum modelType;

	public DeviceModelTypeEnum getModelType() {
		return modelType;
	}

	public void setModelType(DeviceModelTypeEnum modelType) {
		this.modelType = modelType;
	}

	private String notificationTokenId;

	public String getNotificationTokenId() {
		return notificationTokenId;
	}

	public void setNotificationTokenId(String notificationTokenId) {
		this.notificationTokenId = notificationTokenId;
	}

	private String systemName;

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	private String systemVersion;

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}
}
