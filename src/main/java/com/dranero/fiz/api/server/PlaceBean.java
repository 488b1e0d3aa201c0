/*
 * Describes one place as a mutable IPlace bean: identifiers for meta, place, contact, family and
 * account, a name and text, pictures, a geocoded address, a map URI, attached media, Wi-Fi
 * identifiers and geofencing switches. Getters and setters each touch one field with no checks or
 * derived values, so the bean only carries what its caller put in. Object-typed fields start as
 * null, while the single primitive flag, isTemporary, starts false. toString prints only placeId
 * and name, which keeps log lines short but leaves every other field out.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import java.io.Serializable;
import java.net.URI;
import java.util.List;

@EncodableClass
public class PlaceBean implements IPlace, Serializable {

	/**
	 * Fixed at 1, so Java serialization accepts older serialized forms as long as this value is
	 * unchanged; fields missing from such a form come back at their default, null or false.
	 */
	private static final long serialVersionUID = 1L;
	private MetaId metaId;
	private MetaId placeId;
	private Long accountId;
	private MetaId contactId;
	/**
	 * Boxed Boolean, so it has three states; null means never set and is distinct from false, and
	 * a caller that unboxes it directly gets a NullPointerException.
	 */
	private Boolean editable;
	private String name;
	private String text;
	/**
	 * The string pictureUrl and the pictureURIs array are independent; setting one does not update
	 * the other.
	 */
	private String pictureUrl;
	/**
	 * The setter stores the caller's array itself, so writes into that array after setPictureURIs
	 * change what getPictureURIs returns.
	 */
	private URI[] pictureURIs;
	private PlaceTypeEnum placeType;
	private GeocodedAddress geocodedAddress;
	private URI mapURI;
	/**
	 * Primitive, so it reads false until setIsTemporary is called, unlike the boxed flags, which
	 * read null.
	 */
	private boolean isTemporary;
	private MetaId familyId;
	private List<? extends IMedia> medias;
	private String wifiSSID;
	private String wifiMAC;
	/**
	 * These three Boolean switches are stored independently; nothing here makes the in and out
	 * flags agree with geofencingActive.
	 */
	private Boolean geofencingActive;
	private Boolean mFWGeofencingIn;
	private Boolean mFWGeofencingOut;

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getMetaId()
	 */
	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#setMetaId(com.dranero.fiz.api.
	 * common.MetaId)
	 */
	@Override
	public void setMetaId(MetaId pMetaId) {
		metaId = pMetaId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getAccountId()
	 */
	@Override
	public Long getAccountId() {
		return accountId;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.place.IPlace#setAccountId(java.lang.Long)
	 */
	@Override
	public void setAccountId(Long pAccountId) {
		accountId = pAccountId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getGeocodedAddress()
	 */
	@Override
	public GeocodedAddress getGeocodedAddress() {
		return geocodedAddress;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#setGeocodedAddress(com.dranero.
	 * fiz.api.place.GeocodedAddress)
	 */
	@Override
	public void setGeocodedAddress(GeocodedAddress pGeocodedAddress) {
		geocodedAddress = pGeocodedAddress;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#setName(java.lang.String)
	 */
	@Override
	public void setName(String pLabel) {
		name = pLabel;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getPlaceId()
	 */
	@Override
	public MetaId getPlaceId() {
		return placeId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#setPlaceId(com.dranero.fiz.api.
	 * common.MetaId)
	 */
	@Override
	public void setPlaceId(MetaId pPlaceId) {
		placeId = pPlaceId;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pPictureUrl) {
		pictureUrl = pPictureUrl;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getPlaceType()
	 */
	@Override
	public PlaceTypeEnum getPlaceType() {
		return placeType;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.place.IPlace#setPlaceType(com.dranero.fiz.api.place
	 * .PlaceTypeEnum)
	 */
	@Override
	public void setPlaceType(PlaceTypeEnum pType) {
		placeType = pType;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getMapURI()
	 */
	@Override
	public URI getMapURI() {
		return mapURI;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#setMapURI(java.net.URI)
	 */
	@Override
	public void setMapURI(URI pPictureURI) {
		// Writes mapURI despite the parameter name; pictureURIs is left untouched.
		mapURI = pPictureURI;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getText()
	 */
	@Override
	public String getText() {
		return text;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#setText(java.lang.String)
	 */
	@Override
	public void setText(String pText) {
		text = pText;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getContactId()
	 */
	@Override
	public MetaId getContactId() {
		return contactId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#setContactId(com.dranero.fiz.api.
	 * common.MetaId)
	 */
	@Override
	public void setContactId(MetaId pContactId) {
		contactId = pContactId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getPictureURIs()
	 */
	@Override
	public URI[] getPictureURIs() {
		return pictureURIs;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#setPictureURIs(java.net.URI[])
	 */
	@Override
	public void setPictureURIs(URI[] pPictureURIs) {
		pictureURIs = pPictureURIs;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getIsTemporary()
	 */
	@Override
	public boolean getIsTemporary() {
		return isTemporary;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#setIsTemporary(boolean)
	 */
	@Override
	public void setIsTemporary(boolean pIsTemporary) {
		isTemporary = pIsTemporary;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getEditable()
	 */
	@Override
	public Boolean getEditable() {
		return editable;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.place.IPlace#setEditable(java.lang.Boolean)
	 */
	@Override
	public void setEditable(Boolean pEditable) {
		editable = pEditable;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#getMedias()
	 */
	@Override
	public List<? extends IMedia> getMedias() {
		return medias;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlace#setMedias(java.util.List)
	 */
	@Override
	public void setMedias(List<? extends IMedia> pMedias) {
		// Keeps the list reference passed in, so the bean and the caller share the same list.
		medias = pMedias;
	}

	@Override
	public String getWifiSSID() {
		return wifiSSID;
	}

	@Override
	public void setWifiSSID(String pWifiSSID) {
		// Stored as a plain string with no format check; setWifiMAC below does the same.
		wifiSSID = pWifiSSID;
	}

	@Override
	public String getWifiMAC() {
		return wifiMAC;
	}

	@Override
	public void setWifiMAC(String pWifiMAC) {
		wifiMAC = pWifiMAC;
	}

	@Override
	public Boolean getGeofencingActive() {
		return geofencingActive;
	}

	@Override
	public void setGeofencingActive(Boolean pGeofencingActive) {
		geofencingActive = pGeofencingActive;
	}

	@Override
	public MetaId getFamilyId() {
		return familyId;
	}

	@Override
	public void setFamilyId(MetaId pFamilyId) {
		familyId = pFamilyId;
	}

	@Override
	public Boolean getFWGeofencingIn() {
		return mFWGeofencingIn;
	}

	@Override
	public void setFWGeofencingIn(Boolean pFWGeofencingIn) {
		mFWGeofencingIn = pFWGeofencingIn;
	}

	@Override
	public Boolean getFWGeofencingOut() {
		return mFWGeofencingOut;
	}

	@Override
	public void setFWGeofencingOut(Boolean pFWGeofencingOut) {
		mFWGeofencingOut = pFWGeofencingOut;
	}

	@Override
	public String toString() {
		// Includes only placeId and name; for example a place with name Home prints
		// PlaceBean{placeId=... name=Home}, with the id rendered by MetaId's own toString. The
		// separator before name is a space, not a comma.
		return "PlaceBean{" +
				"placeId=" + placeId +
				" name=" + name +
				"}";
	}
}
