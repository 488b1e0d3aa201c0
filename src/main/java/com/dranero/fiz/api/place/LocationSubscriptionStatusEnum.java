/*
 * The status values returned by IPlaceGeofencing.getSubscriptionStatus.
 */
package com.dranero.fiz.api.place;

public enum LocationSubscriptionStatusEnum {
	NOT_SUBSCRIBED, PENDING, SUBSCRIBED, SOMETHING_ELSE
}
