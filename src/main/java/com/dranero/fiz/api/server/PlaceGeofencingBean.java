/*
 * Links a place to a subscriber id and a publisher id for geofencing, as a mutable
 * IPlaceGeofencing bean. It also carries the place, both as an id and optionally as a full IPlace,
 * a family id, entry and exit flags, a subscription status, a sharing level and a premium right
 * flag. Every accessor reads or writes one field directly, with no validation and no link between
 * fields. placeId and place are kept separately, so setting one does not change the other.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.IPlaceGeofencing;
import com.dranero.fiz.api.place.LocationSubscriptionStatusEnum;
import com.dranero.fiz.api.settings.GeolocSharingEnum;

@EncodableClass
public class PlaceGeofencingBean implements IPlaceGeofencing, java.io.Serializable {
	/**
	 * Explicit fixed value, so serialized instances stay readable across rebuilds while it is
	 * unchanged; change it only if old serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 406234670128932759L;

	private MetaId metaId;
	private MetaId placeId;
	private Long subscriberId;
	private Long publisherId;
	/**
	 * Both flags are primitive and default to false, so a new bean reports neither entry nor exit
	 * as enabled until setIn or setOut is called.
	 */
	private boolean in;
	private boolean out;
	private LocationSubscriptionStatusEnum subscriptionStatus;
	private GeolocSharingEnum geolocSharing;
	/**
	 * Holds an interface reference; Java serialization of this bean succeeds only if the object
	 * stored here is itself Serializable, otherwise writeObject throws NotSerializableException.
	 */
	private IPlace place;
	private MetaId mFamilyId;
	private PremiumRightFlagEnum mRightFlag;

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#getMetaId()
	 */
	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.place.IPlaceGeofencing#setMetaId(com.dranero.fiz.api
	 * .common.MetaId)
	 */
	@Override
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#getPlaceId()
	 */
	@Override
	public MetaId getPlaceId() {
		return placeId;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.place.IPlaceGeofencing#setPlaceId(com.dranero.fiz.
	 * api.common.MetaId)
	 */
	@Override
	public void setPlaceId(MetaId placeId) {
		// Only the id is replaced; a place object set earlier is left as it is and may refer to a
		// different place afterwards.
		this.placeId = placeId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#getSubscriberId()
	 */
	@Override
	public Long getSubscriberId() {
		return subscriberId;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.place.IPlaceGeofencing#setSubscriberId(java.lang.Long
	 * )
	 */
	@Override
	public void setSubscriberId(Long pSubscriberId) {
		subscriberId = pSubscriberId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#getPublisherId()
	 */
	@Override
	public Long getPublisherId() {
		return publisherId;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.place.IPlaceGeofencing#setPublisherId(java.lang.Long)
	 */
	@Override
	public void setPublisherId(Long pPublisherId) {
		publisherId = pPublisherId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#getFamilyId()
	 */
	@Override
	public MetaId getFamilyId() {
		return mFamilyId;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.dranero.fiz.api.place.IPlaceGeofencing#setFamilyId(com.dranero.fiz
	 * .api.common.MetaId)
	 */
	@Override
	public void setFamilyId(MetaId pFamilyId) {
		mFamilyId = pFamilyId;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#isIn()
	 */
	@Override
	public boolean isIn() {
		return in;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#setIn(boolean)
	 */
	@Override
	public void setIn(boolean pIn) {
		in = pIn;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#isOut()
	 */
	@Override
	public boolean isOut() {
		return out;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#setOut(boolean)
	 */
	@Override
	public void setOut(boolean pOut) {
		out = pOut;
	}

	@Override
	public PremiumRightFlagEnum getRightFlag() {
		return mRightFlag;
	}

	@Override
	public void setRightFlag(PremiumRightFlagEnum pRightFlag) {
		mRightFlag = pRightFlag;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#getSubscriptionStatus()
	 */
	@Override
	public LocationSubscriptionStatusEnum getSubscriptionStatus() {
		return subscriptionStatus;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#setSubscriptionStatus(com
	 * .dranero.fiz.api.place.LocationSubscriptionStatusEnum)
	 */
	@Override
	public void setSubscriptionStatus(LocationSubscriptionStatusEnum pSubscriptionStatus) {
		subscriptionStatus = pSubscriptionStatus;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#getGeolocSharing()
	 */
	@Override
	public GeolocSharingEnum getGeolocSharing() {
		return geolocSharing;
	}

	/*
	 * (non-Javadoc)
	 * @see com.dranero.fiz.api.place.IPlaceGeofencing#setGeolocSharing(com.
	 * dranero.fiz.api.settings.GeolocSharingEnum)
	 */
	@Override
	public void setGeolocSharing(GeolocSharingEnum pGeolocSharing) {
		geolocSharing = pGeolocSharing;
	}

	@Override
	public IPlace getPlace() {
		return place;
	}

	@Override
	public void setPlace(IPlace pPlace) {
		// Stores the place object without reading its id, so getPlaceId keeps returning whatever
		// setPlaceId last stored.
		place = pPlace;
	}

	@Override
	public String toString() {
		// Lists metaId, placeId, the subscriber and publisher ids, the in and out flags and
		// subscriptionStatus; familyId, rightFlag, geolocSharing and place are left out, so a log
		// line does not pull in the nested place's own toString.
		return "PlaceGeofencingBean [metaId=" + metaId + ", placeId=" + placeId + ", subscriberId=" + subscriberId + ", publisherId=" + publisherId
				+ ", in=" + in + ", out=" + out + ", subscriptionStatus=" + subscriptionStatus + "]";
	}
}
