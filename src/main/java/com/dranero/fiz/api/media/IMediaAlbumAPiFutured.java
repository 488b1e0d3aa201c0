package com.dranero.fiz.api.media;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.List;

/**
 * Asynchronous mirror of IMediaAlbumAPi: each call is queued on the request and returns its FutureResult.
 */
public interface IMediaAlbumAPiFutured {

	FutureResult<MediaListBean> all(Long accountId, MetaId albumId, MoodEnum mood, PaginationRequest pagination);

	FutureResult<List<MediaFilterFrontImage>> getFrontImageByCreator();

	FutureResult<MediaQuota> getQuota();
}
