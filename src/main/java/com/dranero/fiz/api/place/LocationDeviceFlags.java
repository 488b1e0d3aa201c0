/*
 * A serializable bean carrying a device id string and whether the location service is active.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class LocationDeviceFlags implements java.io.Serializable {

	private static final long serialVersionUID = 1L;


	private String locationDeviceId;

	public String getLocationDeviceId() {
		return locationDeviceId;
	}

	public void setLocationDeviceId(String locationDeviceId) {
		this.locationDeviceId = locationDeviceId;
	}

	/**
	 * This is a primitive boolean, so a new bean reads false until setLocationServiceActive is
	 * called.
	 */
	private boolean locationServiceActive;

	public boolean getLocationServiceActive() {
		return locationServiceActive;
	}

	public void setLocationServiceActive(boolean locationServiceActive) {
		this.locationServiceActive = locationServiceActive;
	}
}
