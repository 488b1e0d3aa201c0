/*
 * Gives the seven instant-messaging calls of IIMApi with the same parameters in the same order,
 * each returning its result inside a FutureResult instead of directly. send keeps all seven
 * arguments, so callers pass null for the ones they leave out.
 */
package com.dranero.fiz.api.im;

import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.PaginatedCollection;
import com.dranero.fiz.api.common.PaginationRequest;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;
import java.util.List;

/**
 * Asynchronous mirror of IIMApi: each call is queued on the request and returns its FutureResult.
 */
public interface IIMApiFutured {

	FutureResult<IIMMessage> send(MetaId threadId, Long[] to, String text, FizFile file, IMMessageTypeEnum type, String extra, String clientOpId);

	FutureResult<IIMThread> newThread(Long[] accountIds, String name);

	FutureResult<PaginatedCollection<IIMMessage>> messagelist(MetaId threadId, PaginationRequest pagination);

	FutureResult<List<PaginatedCollection<IIMMessage>>> messagelistgroup(MetaId[] threadIds, Integer count);

	FutureResult<List<MessageSyncBean>> messagesyncgroup(SyncRequest[] requests);

	FutureResult<List<IIMThread>> threadlist(Date since, PaginationRequest pagination);

	FutureResult<PremiumRightBean> getIMPremiumBean();
}
