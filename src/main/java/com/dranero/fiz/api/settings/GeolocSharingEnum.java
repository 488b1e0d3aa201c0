/*
 * Lists the location-sharing choices that a per-family setting can take.
 */
package com.dranero.fiz.api.settings;

public enum GeolocSharingEnum {
	NEVER, ALWAYS, SOMETHING_ELSE
}
