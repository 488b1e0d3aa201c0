/*
 * A mutable geofencing entry linking a place to a subscriber account and a publisher account. It
 * also holds in and out flags, a right flag, a subscription status, a sharing value and the IPlace
 * itself.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.settings.GeolocSharingEnum;

public interface IPlaceGeofencing {

	MetaId getMetaId();

	void setMetaId(MetaId metaId);

	MetaId getPlaceId();

	void setPlaceId(MetaId placeId);

	Long getSubscriberId();

	void setSubscriberId(Long pSubscriberId);

	Long getPublisherId();

	void setPublisherId(Long pPublisherId);

	MetaId getFamilyId();

	void setFamilyId(MetaId pFamilyId);

	/**
	 * These are primitive booleans, so an entry always reads true or false for in and out.
	 */
	boolean isIn();

	void setIn(boolean pIn);

	boolean isOut();

	void setOut(boolean pOut);

	PremiumRightFlagEnum getRightFlag();

	void setRightFlag(PremiumRightFlagEnum pRightFlag);

	LocationSubscriptionStatusEnum getSubscriptionStatus();

	void setSubscriptionStatus(LocationSubscriptionStatusEnum pSubscriptionStatus);

	GeolocSharingEnum getGeolocSharing();

	void setGeolocSharing(GeolocSharingEnum pGeolocSharing);

	IPlace getPlace();

	void setPlace(IPlace pPlace);
}
