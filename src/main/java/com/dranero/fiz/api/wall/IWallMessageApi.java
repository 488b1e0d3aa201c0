/*
 * Declares the synchronous wall calls: activity per account, a filtered list of messages and
 * publishing a tag line. IWallMessageApiFutured mirrors each call.
 */
package com.dranero.fiz.api.wall;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The "wall" interface. Every parameter may be null.
 */
@ApiInterface(name = "wall")
public interface IWallMessageApi {

	@ApiMethod(name = "activityById")
	Map<Long, AccountActivityBean> activityById();

	@ApiMethod(name = "activityGet")
	AccountActivityBean activityGet(@Encodable(value = "accountId", isNullable = true) Long accountId);

	@ApiMethod(name = "list")
	List<IWallMessage> list(@Encodable(value = "accountId", isNullable = true) Long accountId, @Encodable(value = "placeId", isNullable = true) MetaId placeId, @Encodable(value = "objectTypes", isNullable = true) Set<RefObjectTypeEnum> objectTypes, @Encodable(value = "mood", isNullable = true) MoodEnum mood, @Encodable(value = "since", isNullable = true) Date since, @Encodable(value = "until", isNullable = true) Date until, @Encodable(value = "afterId", isNullable = true) MetaId afterId, @Encodable(value = "count", isNullable = true) Integer count, @Encodable(value = "withComments", isNullable = true) Boolean withComments);

	@ApiMethod(name = "publishTagLine")
	IWallMessage publishTagLine(@Encodable(value = "tagLine", isNullable = true) String tagLine);
}
