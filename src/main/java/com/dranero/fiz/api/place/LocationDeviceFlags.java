package com.dranero.fiz.api.place;

public class LocationDeviceFlags {

	private String locationDeviceId;

	public String getLocationDeviceId() {
		return locationDeviceId;
	}

	public void setLocationDeviceId(String locationDeviceId) {
		this.locationDeviceId = locationDeviceId;
	}

	private boolean locationServiceActive;

	public boolean getLocationServiceActive() {
		return locationServiceActive;
	}

	public void setLocationServiceActive(boolean locationServiceActive) {
		this.locationServiceActive = locationServiceActive;
	}
}
