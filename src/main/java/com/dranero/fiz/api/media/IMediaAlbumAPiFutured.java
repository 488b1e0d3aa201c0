package com.dranero.fiz.api.media;

import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FutureResult;

public interface IMediaAlbumAPiFutured {

	FutureResult all(Long p0, Object p1, MoodEnum p2, PaginationRequest p3);

	FutureResult getFrontImageByCreator();

	FutureResult getQuota();
}
