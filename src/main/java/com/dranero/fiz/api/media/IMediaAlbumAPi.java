/*
 * Declares the mediaalbum calls: a paginated, filterable media list, the front images per creator,
 * and the quota. IMediaAlbumAPiFutured mirrors these three calls with FutureResult returns.
 */
package com.dranero.fiz.api.media;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.wall.MoodEnum;
import java.util.List;

/**
 * The "mediaalbum" interface. Every parameter may be null.
 */
@ApiInterface(name = "mediaalbum")
public interface IMediaAlbumAPi {

	/**
	 * Filters by account, album and mood and takes a PaginationRequest; the reply wraps a
	 * PaginatedCollection of IMedia in MediaListBean.
	 */
	@ApiMethod(name = "all")
	MediaListBean all(@Encodable(value = "accountId", isNullable = true) Long accountId, @Encodable(value = "albumId", isNullable = true) MetaId albumId, @Encodable(value = "mood", isNullable = true) MoodEnum mood, @Encodable(value = "pagination", isNullable = true) PaginationRequest pagination);

	@ApiMethod(name = "getFrontImageByCreator")
	List<MediaFilterFrontImage> getFrontImageByCreator();

	@ApiMethod(name = "getQuota")
	MediaQuota getQuota();
}
