/*
 * The place type values taken by IPlaceApi's create and update calls.
 */
package com.dranero.fiz.api.place;

public enum PlaceTypeEnum {
	HOME, SOMETHING_ELSE, UNKNOWN, WORK
}
