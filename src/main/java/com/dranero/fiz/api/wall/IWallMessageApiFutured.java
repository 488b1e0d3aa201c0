package com.dranero.fiz.api.wall;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Asynchronous mirror of IWallMessageApi: each call is queued on the request and returns its FutureResult.
 */
public interface IWallMessageApiFutured {

	FutureResult<Map<Long, AccountActivityBean>> activityById();

	FutureResult<AccountActivityBean> activityGet(Long accountId);

	FutureResult<List<IWallMessage>> list(Long accountId, MetaId placeId, Set<RefObjectTypeEnum> objectTypes, MoodEnum mood, Date since, Date until, MetaId afterId, Integer count, Boolean withComments);

	FutureResult<IWallMessage> publishTagLine(String tagLine);
}
