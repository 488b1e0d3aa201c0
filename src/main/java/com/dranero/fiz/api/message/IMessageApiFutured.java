/*
 * Asynchronous mirror of the message API: each method takes the same arguments as its IMessageApi
 * counterpart and wraps the result in a FutureResult. Varargs there become plain arrays here.
 * Primitive boolean results become Boolean, because generic type arguments cannot be primitives.
 */
package com.dranero.fiz.api.message;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IMessageApiFutured {

	FutureResult<IMessage> get(MetaId messageId);

	FutureResult<IMessage> getLastBySender(Long senderId);

	FutureResult<List<? extends MessageThread>> listThread(List<Long> senderIds, PaginationRequest pg, Integer pgMessage);

	FutureResult<IMessage> send(Long[] to, MetaId threadToken, String content, FizFile file);

	FutureResult<IMessage> sendToFamily(MetaId threadToken, String content, FizFile file);

	FutureResult<List<? extends MessageThread>> listUsersThread(List<Long> senderIds, PaginationRequest pg, Integer pgMessage);

	/**
	 * There is no varargs form here, so callers build the id array themselves.
	 */
	FutureResult<Boolean> delete(MetaId[] messageIds);

	FutureResult<Boolean> mark(Boolean read, MetaId[] threadTokens);

	FutureResult<Boolean> deleteThread(MetaId[] threadTokens);

	public FutureResult<List<? extends IMessage>> getByThreadToken(MetaId threadToken, Boolean read, PaginationRequest pg);

	FutureResult<MessageCount> getMessageCount(Date date);

	FutureResult<Map<Long, MessageCount>> getMessageCountByUsers(Date date);

	FutureResult<MessageThreadSyncBean> threadsync(Date date);

	FutureResult<MessageThreadSyncBean> threaduserssync(Date date);

}
