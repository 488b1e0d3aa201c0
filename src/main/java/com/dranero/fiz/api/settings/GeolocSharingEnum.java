package com.dranero.fiz.api.settings;

public enum GeolocSharingEnum {
	NEVER, SOMETHING_ELSE
}
