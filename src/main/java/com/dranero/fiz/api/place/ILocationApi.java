/*
 * The "location" API contract, in which @ApiMethod names each call and @Encodable names each of
 * its parameters. The read calls return locations, geofencing entries and device flags. The
 * publish calls return either a wall message or a location. ILocationApiFutured declares the same
 * calls, each returning its result wrapped in FutureResult.
 */
package com.dranero.fiz.api.place;

import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import java.util.List;
import java.util.Map;

/**
 * The "location" interface. Every parameter may be null.
 */
@ApiInterface(name = "location")
public interface ILocationApi {

	@ApiMethod(name = "acceptPickMeUp")
	Boolean acceptPickMeUp(@Encodable(value = "subscriberId", isNullable = true) Long subscriberId);

	@ApiMethod(name = "getByPlace")
	List<ILocation> getByPlace(@Encodable(value = "placeId", isNullable = true) MetaId placeId);

	/**
	 * Returns a map keyed by Long, with one IPlaceGeofencing per key, for the given place;
	 * getGeofencingsForPublisher returns a plain list instead.
	 */
	@ApiMethod(name = "getGeofencingForSubscriber")
	Map<Long, IPlaceGeofencing> getGeofencingForSubscriber(@Encodable(value = "placeId", isNullable = true) MetaId placeId);

	@ApiMethod(name = "getGeofencingsForPublisher")
	List<IPlaceGeofencing> getGeofencingsForPublisher(@Encodable(value = "all", isNullable = true) Boolean all);

	@ApiMethod(name = "getLocationDeviceFlag")
	LocationDeviceFlags getLocationDeviceFlag();

	/**
	 * Returns a LocationDeviceFlags, the same type that getLocationDeviceFlag returns, rather than
	 * void.
	 */
	@ApiMethod(name = "setLocationDeviceFlag")
	LocationDeviceFlags setLocationDeviceFlag(@Encodable(value = "flags", isNullable = true) LocationDeviceFlags flags);

	@ApiMethod(name = "getPositions2")
	List<ILocation> getPositions2();

	/**
	 * The coordinates arrive as boxed Integers named latitudeE6 and longitudeE6, the same names as
	 * the int fields of GeocodedAddress; pictures is an array.
	 */
	@ApiMethod(name = "publishAddressLocation")
	IWallMessage publishAddressLocation(@Encodable(value = "text", isNullable = true) String text, @Encodable(value = "address", isNullable = true) String address, @Encodable(value = "latitudeE6", isNullable = true) Integer latitudeE6, @Encodable(value = "longitudeE6", isNullable = true) Integer longitudeE6, @Encodable(value = "notify", isNullable = true) Boolean notify, @Encodable(value = "pictures", isNullable = true) FizFile[] pictures);

	@ApiMethod(name = "publishPlaceLocation")
	IWallMessage publishPlaceLocation(@Encodable(value = "text", isNullable = true) String text, @Encodable(value = "placeId", isNullable = true) MetaId placeId, @Encodable(value = "moveType", isNullable = true) LocationMoveTypeEnum moveType, @Encodable(value = "pictures", isNullable = true) FizFile[] pictures);

	@ApiMethod(name = "publishGeofencingAuto")
	ILocation publishGeofencingAuto(@Encodable(value = "moveType", isNullable = true) LocationMoveTypeEnum moveType, @Encodable(value = "placeId", isNullable = true) MetaId placeId, @Encodable(value = "deviceId", isNullable = true) String deviceId);

	/**
	 * Takes two Long-keyed maps, one with Boolean values and one with Long values, plus a message
	 * string and a device id.
	 */
	@ApiMethod(name = "respondToGeolocRequest")
	Boolean respondToGeolocRequest(@Encodable(value = "historyEnabled", isNullable = true) Map<Long, Boolean> historyEnabled, @Encodable(value = "historyDisabledLimitSeconds", isNullable = true) Map<Long, Long> historyDisabledLimitSeconds, @Encodable(value = "message", isNullable = true) String message, @Encodable(value = "deviceId", isNullable = true) String deviceId);

	/**
	 * Here in and out are boxed Booleans, while IPlaceGeofencing stores them as primitive
	 * booleans.
	 */
	@ApiMethod(name = "setGeofencingSetting")
	IPlaceGeofencing setGeofencingSetting(@Encodable(value = "placeId", isNullable = true) MetaId placeId, @Encodable(value = "publisherId", isNullable = true) Long publisherId, @Encodable(value = "in", isNullable = true) Boolean in, @Encodable(value = "out", isNullable = true) Boolean out);
}
