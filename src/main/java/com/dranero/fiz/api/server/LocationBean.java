/*
 * Carries one account's location record as a mutable bean behind ILocation, marked
 * @EncodableClass. It holds sharing and authorization settings, the reporting device and its
 * flags, update and refresh dates, the geocoded address, move type, place, map picture and linked
 * wall message, plus family and account ids. Every accessor stores or returns its field unchanged.
 * Beyond that, toString prints a subset of the fields and clone makes a shallow copy.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.place.LocationStateEnum;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.wall.IWallMessage;

import java.io.Serializable;
import java.net.URI;
import java.util.Date;

@EncodableClass
public class LocationBean implements ILocation, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Three GeolocSharingEnum fields hold the current sharing level, a pending authorization
     * request and the authorized level; the bean never compares them or updates one from another.
     */
    private GeolocSharingEnum mGeolocSharingEnum;
    private LocationDeviceFlags mDeviceFlags;
    private String mLastLocationDeviceId;
    private Date mLastPositionUpdateDate;
    private Date mLastRefreshRequestSentDate;
    private LocationStateEnum mLocationState;
    private GeolocSharingEnum mAuthRequestPending;
    private GeolocSharingEnum mAuthorized;

    private Long accountId;
    private MetaId mFamilyId;


    private GeocodedAddress geocodedAddress;
    private LocationMoveTypeEnum moveType;
    private MetaId placeId;
    /**
     * wallMessageId and wallMessageBean are set separately: setWallMessage does not touch
     * wallMessageId, so the id and the object can differ unless the caller sets both.
     */
    private MetaId wallMessageId;
    private Date modifDate;
    private URI mapURI;

    private IWallMessage wallMessageBean;

    public URI getMapURI() {
        return mapURI;
    }

    /**
     * Stores the map URI, whatever the parameter is named.
     */
    public void setMapURI(URI pictureURI) {
        this.mapURI = pictureURI;
    }

    public GeolocSharingEnum getGeolocSharing() {
        return mGeolocSharingEnum;
    }

    public void setGeolocSharing(GeolocSharingEnum value) {
        mGeolocSharingEnum = value;
    }

    public LocationDeviceFlags getDeviceFlag() {

        return mDeviceFlags;
    }

    public void setDeviceFlag(LocationDeviceFlags value) {
        mDeviceFlags = value;
    }

    public String getLastLocationDeviceId() {
        return mLastLocationDeviceId;
    }


    public void setLastLocationDeviceId(String deviceId) {
        mLastLocationDeviceId = deviceId;
    }


    public Date getLastPositionUpdateDate() {

        return mLastPositionUpdateDate;
    }

    public void setLastPositionUpdateDate(Date LastPositionUpdateDate) {
        mLastPositionUpdateDate = LastPositionUpdateDate;
    }


    public Date getLastRefreshRequestSentDate() {
        return mLastRefreshRequestSentDate;
    }

    public void setLastRefreshRequestSentDate(Date lastRefreshRequestSentDate) {

        mLastRefreshRequestSentDate = lastRefreshRequestSentDate;
    }


    public LocationStateEnum getLocationState() {

        return mLocationState;
    }

    public void setLocationState(LocationStateEnum locationState) {
        mLocationState = locationState;
    }


    public GeolocSharingEnum getAuthRequestPending() {

        return mAuthRequestPending;
    }

    public void setAuthRequestPending(GeolocSharingEnum authRequestPending) {

        mAuthRequestPending = authRequestPending;

    }


    public GeolocSharingEnum getAuthorized() {

        return mAuthorized;
    }

    public void setAuthorized(GeolocSharingEnum authorized) {

        mAuthorized = authorized;
    }


    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public MetaId getFamilyId() {

        return mFamilyId;
    }


    public void setFamilyId(MetaId id) {

        mFamilyId = id;
    }

    public GeocodedAddress getGeocodedAddress() {
        return geocodedAddress;
    }

    public void setGeocodedAddress(GeocodedAddress geocodedAddress) {
        this.geocodedAddress = geocodedAddress;
    }

    public LocationMoveTypeEnum getMoveType() {
        return moveType;
    }

    public void setMoveType(LocationMoveTypeEnum moveType) {
        this.moveType = moveType;
    }

    public MetaId getPlaceId() {
        return placeId;
    }

    public void setPlaceId(MetaId placeId) {
        this.placeId = placeId;
    }

    public Date getModifDate() {
        return modifDate;
    }

    public void setModifDate(Date modifDate) {
        this.modifDate = modifDate;
    }

    public MetaId getWallMessageId() {
        return wallMessageId;
    }

    public void setWallMessageId(MetaId wallMessageId) {
        this.wallMessageId = wallMessageId;
    }

    public IWallMessage getWallMessage() {
        return wallMessageBean;
    }

    public void setWallMessage(IWallMessage wallMessage) {
        this.wallMessageBean = wallMessage;
    }


    @Override
    public String toString() {
        // Prints the account, address, move type, place, wall message id and object, family,
        // sharing, device flags, device id and the two update dates. It does not print the
        // location state, the two authorization fields or authorizedEndDate. Null fields appear as
        // the text null, and nested objects print through their own toString.
        return "LocationBean{" +
                "accountId=" + accountId +
                ", geocodedAddress=" + geocodedAddress +
                ", moveType=" + moveType +
                ", placeId=" + placeId +
                ", wallMessageId=" + wallMessageId +
                ", modifDate=" + modifDate +
                ", mapURI=" + mapURI +
                ", wallMessageBean=" + wallMessageBean +
                ", mFamilyId=" + mFamilyId +
                ", mGeolocSharingEnum=" + mGeolocSharingEnum +
                ", mDeviceFlags=" + mDeviceFlags +
                ", mLastLocationDeviceId='" + mLastLocationDeviceId + '\'' +
                ", mLastPositionUpdateDate=" + mLastPositionUpdateDate +
                ", mLastRefreshRequestSentDate=" + mLastRefreshRequestSentDate +
                '}';
    }

    /**
     * super.clone copies field by field, so the clone shares the same Date, URI, MetaId,
     * GeocodedAddress and IWallMessage objects; calling setTime on a shared Date changes both
     * beans. Implementing Cloneable is what keeps Object.clone from throwing
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Declared after the other fields, but clone copies it like them; it is null until set.
     */
    private Date authorizedEndDate;

    @Override
    public Date getAuthorizedEndDate() {
        return authorizedEndDate;
    }

    @Override
    public void setAuthorizedEndDate(Date authorizedEndDate) {
        this.authorizedEndDate = authorizedEndDate;
    }
}
