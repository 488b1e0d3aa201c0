/*
 * Move types passed to publishPlaceLocation and publishGeofencingAuto.
 */
package com.dranero.fiz.api.place;

public enum LocationMoveTypeEnum {
	AUTO, IN, OUT, SOMETHING_ELSE
}
