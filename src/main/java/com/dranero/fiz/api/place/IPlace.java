/*
 * A serializable, mutable place record with these parts: identifiers, a geocoded address, name,
 * type, text, pictures and media, wifiSSID and wifiMAC strings, and geofencing flags. Each part is
 * a getter and setter pair.
 */
package com.dranero.fiz.api.place;

import java.io.Serializable;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import java.net.URI;
import java.util.List;

public interface IPlace extends IHasMetaId, Serializable {

	/**
	 * Redeclares the IHasMetaId id; getPlaceId is a separate MetaId.
	 */
	MetaId getMetaId();

	void setMetaId(MetaId pMetaId);

	Long getAccountId();

	void setAccountId(Long pAccountId);

	GeocodedAddress getGeocodedAddress();

	void setGeocodedAddress(GeocodedAddress pGeocodedAddress);

	String getName();

	void setName(String pLabel);

	MetaId getPlaceId();

	void setPlaceId(MetaId pPlaceId);

	PlaceTypeEnum getPlaceType();

	void setPlaceType(PlaceTypeEnum pType);

	URI getMapURI();

	void setMapURI(URI pPictureURI);

	String getText();

	void setText(String pText);

	MetaId getContactId();

	void setContactId(MetaId pContactId);

	URI[] getPictureURIs();

	void setPictureURIs(URI[] pPictureURIs);

	/**
	 * This is a primitive boolean, so temporariness is never null, unlike getEditable,
	 * getGeofencingActive and the two FW flags, which are boxed.
	 */
	boolean getIsTemporary();

	void setIsTemporary(boolean pIsTemporary);

	Boolean getEditable();

	void setEditable(Boolean pEditable);

	/**
	 * This is a wildcard list, so callers can read IMedia elements but cannot add to the returned
	 * list without a cast.
	 */
	List<? extends IMedia> getMedias();

	void setMedias(List<? extends IMedia> pMedias);

	String getWifiSSID();

	void setWifiSSID(String pWifiSSID);

	String getWifiMAC();

	void setWifiMAC(String pWifiMAC);

	Boolean getGeofencingActive();

	void setGeofencingActive(Boolean pGeofencingActive);

	MetaId getFamilyId();

	void setFamilyId(MetaId pFamilyId);

	Boolean getFWGeofencingIn();

	void setFWGeofencingIn(Boolean pFWGeofencingIn);

	Boolean getFWGeofencingOut();

	void setFWGeofencingOut(Boolean pFWGeofencingOut);
}
