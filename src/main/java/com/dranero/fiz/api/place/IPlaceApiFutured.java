package com.dranero.fiz.api.place;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

/**
 * Asynchronous mirror of IPlaceApi: each call is queued on the request and returns its FutureResult.
 */
public interface IPlaceApiFutured {

	FutureResult<IPlace> create(String name, GeocodedAddress address, PlaceTypeEnum placeType, Boolean isTemporary, Boolean geofencingActive, MetaId contactId, String text, String wifiSSID, String wifiMAC, FizFile[] pictures);

	FutureResult<IPlace> update(MetaId placeId, String name, GeocodedAddress address, PlaceTypeEnum placeType, Boolean isTemporary, Boolean geofencingActive, MetaId contactId, String text, String wifiSSID, String wifiMAC, FizFile[] pictures);
}
