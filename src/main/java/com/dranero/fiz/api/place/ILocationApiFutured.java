/*
 * Each method keeps the name and parameter order of its ILocationApi counterpart and wraps that
 * counterpart's return type in FutureResult, without the @Encodable names. Changing a signature in
 * one interface therefore needs the same change in the other for the two to stay in step.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous mirror of ILocationApi: each call is queued on the request and returns its FutureResult.
 */
public interface ILocationApiFutured {

	FutureResult<Boolean> acceptPickMeUp(Long subscriberId);

	FutureResult<List<ILocation>> getByPlace(MetaId placeId);

	FutureResult<Map<Long, IPlaceGeofencing>> getGeofencingForSubscriber(MetaId placeId);

	FutureResult<List<IPlaceGeofencing>> getGeofencingsForPublisher(Boolean all);

	FutureResult<LocationDeviceFlags> getLocationDeviceFlag();

	FutureResult<LocationDeviceFlags> setLocationDeviceFlag(LocationDeviceFlags flags);

	FutureResult<List<ILocation>> getPositions2();

	/**
	 * The parameter order is text, address, latitudeE6, longitudeE6, notify, pictures; swapping
	 * the two Integers or the two Strings would still compile.
	 */
	FutureResult<IWallMessage> publishAddressLocation(String text, String address, Integer latitudeE6, Integer longitudeE6, Boolean notify, FizFile[] pictures);

	FutureResult<IWallMessage> publishPlaceLocation(String text, MetaId placeId, LocationMoveTypeEnum moveType, FizFile[] pictures);

	FutureResult<ILocation> publishGeofencingAuto(LocationMoveTypeEnum moveType, MetaId placeId, String deviceId);

	FutureResult<Boolean> respondToGeolocRequest(Map<Long, Boolean> historyEnabled, Map<Long, Long> historyDisabledLimitSeconds, String message, String deviceId);

	FutureResult<IPlaceGeofencing> setGeofencingSetting(MetaId placeId, Long publisherId, Boolean in, Boolean out);
}
