/*
 * Declares the synchronous "msg" API. ApiMethod binds each method to a wire name, and Encodable
 * binds each parameter to a key, with isNullable marking keys that may be absent. It covers
 * reading single messages and threads, sending with an optional attached file, deleting and
 * marking threads, counting messages, and date-based thread synchronisation. IMessageApiFutured
 * mirrors these fourteen methods one for one with FutureResult returns.
 */
package com.dranero.fiz.api.message;

import com.dranero.fiz.api.FizApiPremiumRequiredException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.media.AcceptMimeType;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.util.Date;
import java.util.List;
import java.util.Map;

@ApiInterface(name = "msg")
public interface IMessageApi {

	@ApiMethod(name = "get")
	IMessage get(@Encodable(value = "messageId") MetaId messageId);

	@ApiMethod(name = "getlastbysender")
	IMessage getLastBySender(@Encodable(value = "accountId") Long senderId);

	/**
	 * listThread and listUsersThread take the same three parameters: an optional list of account
	 * ids, an optional PaginationRequest and an optional Integer pgMessage.
	 */
	@ApiMethod(name = "listThread")
	List<? extends MessageThread> listThread(@Encodable(value = "accountId", isNullable = true) List<Long> senders, @Encodable(value = "pg", isNullable = true) PaginationRequest pg,
			@Encodable(value = "pgMessage", isNullable = true) Integer pgMessage);

	/**
	 * Both to and threadToken are nullable keys. The 5000 limit on text is a maxUTF8length, so it
	 * applies to the UTF-8 encoding rather than to the character count. The file must match one of
	 * the listed MIME entries.
	 */
	@ApiMethod(name = "send")
	IMessage send(@Encodable(value = "to", isNullable = true) Long to[], @Encodable(value = "threadToken", isNullable = true) MetaId threadToken,
			@Encodable(value = "text", maxUTF8length = 5000) String text,
			@Encodable(value = "file", isNullable = true) @AcceptMimeType({ "image/", "video/", "audio/m4a", "audio/x-m4a", "audio/mp4" }) FizFile file)
			throws FizMessageInvalidRecipient, FizMediaQuotaExceededException, FizApiPremiumRequiredException;

	/**
	 * Takes the same text limit and MIME list as send but has no recipient array, and it declares
	 * no FizMessageInvalidRecipient.
	 */
	@ApiMethod(name = "sendfamily")
	IMessage sendToFamily(@Encodable(value = "threadToken", isNullable = true) MetaId threadToken, @Encodable(value = "text", maxUTF8length = 5000) String text,
			@Encodable(value = "file", isNullable = true) @AcceptMimeType({ "image/", "video/", "audio/m4a", "audio/x-m4a", "audio/mp4" }) FizFile file)
			throws FizMediaQuotaExceededException, FizApiPremiumRequiredException;

	@ApiMethod(name = "listUsersThread")
	List<? extends MessageThread> listUsersThread(@Encodable(value = "accountId", isNullable = true) List<Long> senderIds,
			@Encodable(value = "pg", isNullable = true) PaginationRequest pg, @Encodable(value = "pgMessage", isNullable = true) Integer pgMessage);

	/**
	 * Varargs, so callers pass any number of ids, all sent under the single key "messageId".
	 */
	@ApiMethod(name = "delete")
	boolean delete(@Encodable(value = "messageId") MetaId... messageIds);

	/**
	 * Returns a boxed Boolean, unlike delete and deleteThread, so the result type admits null;
	 * read is required here, while getthread treats it as nullable.
	 */
	@ApiMethod(name = "markThread")
	Boolean mark(@Encodable(value = "read") Boolean read, @Encodable(value = "threadToken") MetaId... threadTokens);

	@ApiMethod(name = "deleteThread")
	boolean deleteThread(@Encodable(value = "threadToken") MetaId... threadToken);

	@ApiMethod(name = "getthread")
	public List<? extends IMessage> getByThreadToken(@Encodable(value = "threadToken") MetaId threadToken, @Encodable(value = "read", isNullable = true) Boolean read,
			@Encodable(value = "pg", isNullable = true) PaginationRequest pg);

	@ApiMethod(name = "count")
	MessageCount getMessageCount(@Encodable(value = "date", isNullable = true) Date date);

	@ApiMethod(name = "countByUser")
	Map<Long, MessageCount> getMessageCountByUsers(@Encodable(value = "date", isNullable = true) Date date);

	/**
	 * The date key may be absent; the returned bean holds updated or created threads and deleted
	 * ids, along with its own date.
	 */
	@ApiMethod(name = "threadsync")
	MessageThreadSyncBean threadsync(@Encodable(value = "date", isNullable = true) Date date);

	@ApiMethod(name = "threaduserssync")
	MessageThreadSyncBean threaduserssync(@Encodable(value = "date", isNullable = true) Date date);

}
