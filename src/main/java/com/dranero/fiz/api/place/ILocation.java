/*
 * A serializable view of one account's location; its only setters change the authorization value
 * and its end date.
 */
package com.dranero.fiz.api.place;

import java.io.Serializable;
import java.util.Date;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.GeolocSharingEnum;

public interface ILocation extends Serializable {

	Long getAccountId();

	GeolocSharingEnum getAuthRequestPending();

	GeocodedAddress getGeocodedAddress();

	MetaId getWallMessageId();

	GeolocSharingEnum getAuthorized();

	void setAuthorized(GeolocSharingEnum authorized);

	/**
	 * This is a nullable Date, and nothing here ties it to the value of getAuthorized.
	 */
	Date getAuthorizedEndDate();

	void setAuthorizedEndDate(Date authorizedEndDate);
}
