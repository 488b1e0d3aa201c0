/*
 * Declares the "meta" interface, which acts on objects of any type through their MetaId. comment
 * and setMood target objectId, delete takes several ids, list and listforsync select by
 * MetaIdTypeEnum, and get fetches one object. IMetaApiFutured mirrors it call for call.
 */
package com.dranero.fiz.api.common;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.sync.ISyncBean;
import com.dranero.fiz.api.wall.MoodEnum;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The "meta" interface. Every parameter may be null.
 */
@ApiInterface(name = "meta")
public interface IMetaApi {

	/**
	 * clientOpId travels with the call so the answer can be matched to this operation, as
	 * IHasClientSideOperationId describes.
	 */
	@ApiMethod(name = "comment")
	IComment comment(@Encodable(value = "objectId", isNullable = true) MetaId objectId, @Encodable(value = "text", isNullable = true) String text, @Encodable(value = "picture", isNullable = true) FizFile picture, @Encodable(value = "clientOpId", isNullable = true) String clientOpId);

	/**
	 * The ids arrive as a MetaId[]; a call with no arguments passes an empty array, not null.
	 */
	@ApiMethod(name = "delete")
	Boolean delete(@Encodable(value = "ids", isNullable = true) MetaId... ids);

	@ApiMethod(name = "list")
	List<IHasMetaId> list(@Encodable(value = "type", isNullable = true) MetaIdTypeEnum type);

	/**
	 * Unlike list, this takes a since Date and wraps its result in ISyncBean rather than a plain
	 * List.
	 */
	@ApiMethod(name = "listforsync")
	ISyncBean<IHasMetaId> listforsync(@Encodable(value = "type", isNullable = true) MetaIdTypeEnum type, @Encodable(value = "since", isNullable = true) Date since);

	/**
	 * moods is a Set, so each MoodEnum counts at most once per call; commentId travels beside
	 * objectId.
	 */
	@ApiMethod(name = "setMood")
	Boolean setMood(@Encodable(value = "objectId", isNullable = true) MetaId objectId, @Encodable(value = "moods", isNullable = true) Set<MoodEnum> moods, @Encodable(value = "commentId", isNullable = true) MetaId commentId, @Encodable(value = "clientOpId", isNullable = true) String clientOpId);

	@ApiMethod(name = "get")
	IHasMetaId get(@Encodable(value = "id", isNullable = true) MetaId id);
}
