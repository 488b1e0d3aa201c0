/*
 * Serializable, mutable contact address: a geocoded address, its place type and two MetaIds.
 */
package com.dranero.fiz.api.addressbook;

import java.io.Serializable;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceTypeEnum;

public interface IAddress extends Serializable {

	/**
	 * addressId and metaId are separate fields with separate setters; nothing here keeps them
	 * equal.
	 */
	MetaId getAddressId();

	void setAddressId(MetaId addressId);

	GeocodedAddress getGeocodedAddress();

	void setGeocodedAddress(GeocodedAddress geocodedAddress);

	PlaceTypeEnum getPlaceType();

	void setPlaceType(PlaceTypeEnum placeType);

	MetaId getMetaId();

	void setMetaId(MetaId id);
}
