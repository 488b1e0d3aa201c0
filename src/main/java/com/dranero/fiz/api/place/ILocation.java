package com.dranero.fiz.api.place;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.GeolocSharingEnum;

public interface ILocation {

	Long getAccountId();

	GeolocSharingEnum getAuthRequestPending();

	GeocodedAddress getGeocodedAddress();

	MetaId getWallMessageId();
}
