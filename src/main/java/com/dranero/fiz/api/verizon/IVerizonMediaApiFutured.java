/*
 * Each method has the name and parameter order of its twin in IVerizonMediaApi, without the
 * annotations, which sit only there. Each returns a FutureResult whose getResult stays null until
 * the request's answer arrives, so read it after doRequest.
 */
package com.dranero.fiz.api.verizon;

import com.dranero.fiz.api.cloud.CloudSettings;
import com.dranero.fiz.api.cloud.ICloudAlbum;
import com.dranero.fiz.api.cloud.ICloudFile;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.List;

/**
 * Asynchronous mirror of IVerizonMediaApi: each call is queued on the request and returns its FutureResult.
 */
public interface IVerizonMediaApiFutured {

	FutureResult<CloudSettings> getSettings();

	FutureResult<CloudSettings> setSettings(CloudSettings settings);

	FutureResult<Boolean> login(String login);

	FutureResult<PaginatedCollection<ICloudFile>> list(String filter, String albumId, SimplePaginationRequest pagination);

	FutureResult<List<ICloudAlbum>> listAlbum(String filter);
}
