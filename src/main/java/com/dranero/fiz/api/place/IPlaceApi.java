/*
 * The "place" API, with two calls that both return an IPlace. create and update take the same
 * fields in the same order, and update puts the placeId first.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;

/**
 * The "place" interface. Every parameter may be null.
 */
@ApiInterface(name = "place")
public interface IPlaceApi {

	/**
	 * isTemporary and geofencingActive are boxed Booleans here, while IPlace holds isTemporary as
	 * a primitive boolean. address is a full GeocodedAddress, not the separate text and
	 * coordinates that publishAddressLocation takes.
	 */
	@ApiMethod(name = "create")
	IPlace create(@Encodable(value = "name", isNullable = true) String name, @Encodable(value = "address", isNullable = true) GeocodedAddress address, @Encodable(value = "placeType", isNullable = true) PlaceTypeEnum placeType, @Encodable(value = "isTemporary", isNullable = true) Boolean isTemporary, @Encodable(value = "geofencingActive", isNullable = true) Boolean geofencingActive, @Encodable(value = "contactId", isNullable = true) MetaId contactId, @Encodable(value = "text", isNullable = true) String text, @Encodable(value = "wifiSSID", isNullable = true) String wifiSSID, @Encodable(value = "wifiMAC", isNullable = true) String wifiMAC, @Encodable(value = "pictures", isNullable = true) FizFile[] pictures);

	/**
	 * Every parameter after placeId lines up with create's list, so a field added to one call
	 * needs the same slot in the other call and in IPlaceApiFutured.
	 */
	@ApiMethod(name = "update")
	IPlace update(@Encodable(value = "placeId", isNullable = true) MetaId placeId, @Encodable(value = "name", isNullable = true) String name, @Encodable(value = "address", isNullable = true) GeocodedAddress address, @Encodable(value = "placeType", isNullable = true) PlaceTypeEnum placeType, @Encodable(value = "isTemporary", isNullable = true) Boolean isTemporary, @Encodable(value = "geofencingActive", isNullable = true) Boolean geofencingActive, @Encodable(value = "contactId", isNullable = true) MetaId contactId, @Encodable(value = "text", isNullable = true) String text, @Encodable(value = "wifiSSID", isNullable = true) String wifiSSID, @Encodable(value = "wifiMAC", isNullable = true) String wifiMAC, @Encodable(value = "pictures", isNullable = true) FizFile[] pictures);
}
