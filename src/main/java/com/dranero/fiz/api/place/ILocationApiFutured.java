package com.dranero.fiz.api.place;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Map;

public interface ILocationApiFutured {

	FutureResult acceptPickMeUp(Long p0);

	FutureResult getByPlace(MetaId p0);

	FutureResult getGeofencingForSubscriber(MetaId p0);

	FutureResult getGeofencingsForPublisher(boolean p0);

	FutureResult getLocationDeviceFlag();

	FutureResult getPositions2();

	FutureResult publishAddressLocation(String p0, String p1, Integer p2, Integer p3, boolean p4, Object p5);

	FutureResult publishGeofencingAuto(LocationMoveTypeEnum p0, MetaId p1, String p2);

	FutureResult respondToGeolocRequest(Map<Long, Boolean> p0, Map<Long, Long> p1, Object p2, Object p3);

	FutureResult setGeofencingSetting(MetaId p0, Long p1, Boolean p2, Boolean p3);

	FutureResult setLocationDeviceFlag(LocationDeviceFlags p0);
}
