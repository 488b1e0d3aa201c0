/*
 * Mirrors the orangecloud API as non-blocking calls, each returning a FutureResult of the result
 * type the direct interface returns. It declares no checked exceptions, carries no Encodable keys
 * and extends nothing. Parameter names differ in places: login takes authorizationCode, and
 * getFolder and upload take folderId where the direct API uses uid or id.
 */
package com.dranero.orange;

import com.dranero.fiz.api.cloud.CloudSettings;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.SimplePaginationRequest;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

public interface IOrangeCloudApiFutured {

    FutureResult<CloudSettings> getSettings();

    FutureResult<CloudSettings> setSettings(CloudSettings settings);

    FutureResult<Boolean> login(String authorizationCode);

    FutureResult<Boolean> logout();

    /**
     * 
     * @param folderParentId
     * @param folderName
     * @return the created folder
     */
    FutureResult<IOrangeCloudFolder> create(String folderParentId, String folderName);

    FutureResult<IOrangeCloudFile> getFile(String fileId);

    FutureResult<IOrangeCloudFolder> getFolder(String folderId);

    FutureResult<IOrangeCloudFile> upload(FizFile file, String folderId);

    FutureResult<PaginatedCollection<? extends IOrangeCloudFile>> list(String filter,  String folderId,  SimplePaginationRequest pagination);

	FutureResult<List<? extends IOrangeCloudFolder>> listAlbum(String filter);

	FutureResult<String> getId();

}
