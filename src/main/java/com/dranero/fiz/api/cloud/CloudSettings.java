package com.dranero.fiz.api.cloud;

public class CloudSettings {

	private boolean autoUpload;

	public boolean getAutoUpload() {
		return autoUpload;
	}

	public void setAutoUpload(boolean autoUpload) {
		this.autoUpload = autoUpload;
	}
}
