/*
 * Each method takes the same arguments as its IMetaApi namesake and wraps that method's return
 * type in FutureResult. For example, delete gives FutureResult<Boolean> and listforsync gives
 * FutureResult<ISyncBean<IHasMetaId>>. The @Encodable keys are declared only on IMetaApi.
 */
package com.dranero.fiz.api.common;

import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.sync.ISyncBean;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Asynchronous mirror of IMetaApi: each call is queued on the request and returns its FutureResult.
 */
public interface IMetaApiFutured {

	FutureResult<IComment> comment(MetaId objectId, String text, FizFile picture, String clientOpId);

	FutureResult<Boolean> delete(MetaId... ids);

	FutureResult<List<IHasMetaId>> list(MetaIdTypeEnum type);

	FutureResult<ISyncBean<IHasMetaId>> listforsync(MetaIdTypeEnum type, Date since);

	FutureResult<Boolean> setMood(MetaId objectId, Set<MoodEnum> moods, MetaId commentId, String clientOpId);

	FutureResult<IHasMetaId> get(MetaId id);
}
