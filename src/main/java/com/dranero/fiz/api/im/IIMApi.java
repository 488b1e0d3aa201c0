/*
 * Declares the instant-messaging calls registered under the API name "im". They cover sending a
 * message, starting a thread, paging through or syncing messages, listing threads, and reading the
 * messaging premium rights. Each Encodable value is the name its parameter is encoded under.
 * Messages and threads come back typed as IIMMessage and IIMThread.
 */
package com.dranero.fiz.api.im;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.media.FizFile;
import java.util.Date;
import java.util.List;

/**
 * The "im" interface. Every parameter may be null.
 */
@ApiInterface(name = "im")
public interface IIMApi {

	/**
	 * Takes both a thread id and a recipient array, plus a text, an optional FizFile, a message
	 * type, an extra string and a clientOpId.
	 */
	@ApiMethod(name = "send")
	IIMMessage send(@Encodable(value = "threadId", isNullable = true) MetaId threadId, @Encodable(value = "to", isNullable = true) Long[] to, @Encodable(value = "text", isNullable = true) String text, @Encodable(value = "file", isNullable = true) FizFile file, @Encodable(value = "type", isNullable = true) IMMessageTypeEnum type, @Encodable(value = "extra", isNullable = true) String extra, @Encodable(value = "clientOpId", isNullable = true) String clientOpId);

	@ApiMethod(name = "newThread")
	IIMThread newThread(@Encodable(value = "accountIds", isNullable = true) Long[] accountIds, @Encodable(value = "name", isNullable = true) String name);

	@ApiMethod(name = "messagelist")
	PaginatedCollection<IIMMessage> messagelist(@Encodable(value = "threadId", isNullable = true) MetaId threadId, @Encodable(value = "pagination", isNullable = true) PaginationRequest pagination);

	/**
	 * Takes an array of thread ids with one shared count and returns a list of PaginatedCollection
	 * results.
	 */
	@ApiMethod(name = "messagelistgroup")
	List<PaginatedCollection<IIMMessage>> messagelistgroup(@Encodable(value = "threadIds", isNullable = true) MetaId[] threadIds, @Encodable(value = "count", isNullable = true) Integer count);

	/**
	 * Each SyncRequest pairs an item id with a last modification date, and the answers come back
	 * as a list of MessageSyncBean.
	 */
	@ApiMethod(name = "messagesyncgroup")
	List<MessageSyncBean> messagesyncgroup(@Encodable(value = "requests", isNullable = true) SyncRequest[] requests);

	@ApiMethod(name = "threadlist")
	List<IIMThread> threadlist(@Encodable(value = "since", isNullable = true) Date since, @Encodable(value = "pagination", isNullable = true) PaginationRequest pagination);

	@ApiMethod(name = "getIMPremiumBean")
	PremiumRightBean getIMPremiumBean();
}
