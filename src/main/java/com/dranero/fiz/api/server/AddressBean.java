/*
 * Holds an address as a mutable bean: an id, a geocoded address and a place type. The generic meta
 * id accessors are aliases of the address id accessors, so both names read and write one field.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.PlaceTypeEnum;

@EncodableClass
public class AddressBean implements IAddress {

	private static final long serialVersionUID = -3755778638222487049L;
	private MetaId addressId;
	private GeocodedAddress geocodedAddress;
	private PlaceTypeEnum placeType;


	@Override
	public MetaId getAddressId() {
		return addressId;
	}

	@Override
	public void setAddressId(MetaId addressId) {
		this.addressId = addressId;
	}

	@Override
	public GeocodedAddress getGeocodedAddress() {
		return geocodedAddress;
	}

	@Override
	public void setGeocodedAddress(GeocodedAddress geocodedAddress) {
		this.geocodedAddress = geocodedAddress;
	}

	@Override
	public PlaceTypeEnum getPlaceType() {
		return placeType;
	}

	@Override
	public void setPlaceType(PlaceTypeEnum placeType) {
		this.placeType = placeType;
	}

	/**
	 * Delegates to getAddressId; there is no separate meta id field, so setMetaId and setAddressId
	 * change the same value.
	 */
	@Override
	public MetaId getMetaId() {
		return getAddressId();
	}

	@Override
	public void setMetaId(MetaId id) {
		setAddressId(id);
	}
}
