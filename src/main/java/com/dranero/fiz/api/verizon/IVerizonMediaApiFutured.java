package com.dranero.fiz.api.verizon;

import com.dranero.fiz.api.cloud.CloudSettings;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.core.codec.FutureResult;

public interface IVerizonMediaApiFutured {

	FutureResult getSettings();

	FutureResult list(Object p0, String p1, SimplePaginationRequest p2);

	FutureResult listAlbum(Object p0);

	FutureResult login(String p0);

	FutureResult setSettings(CloudSettings p0);
}
