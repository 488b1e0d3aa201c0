package com.dranero.fiz.api.wall;

import com.dranero.fiz.core.codec.FutureResult;

public interface IWallMessageApiFutured {

	FutureResult activityById();

	FutureResult activityGet(Long p0);

	FutureResult list(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, int p7, boolean p8);

	FutureResult publishTagLine(String p0);
}
