/*
 * Creates an instant message in the local cache at once and sends it to the server later. The
 * constructor derives a client-side message key, plus a media key when media is attached, from one
 * uuid. The thread id is the only dependency, resolved through getDependentKeys and
 * registerResolvedDependentKeys before doPendingOp runs. doPendingOp stores a pending message
 * under the thread's message list and sets the thread's sorting date. getEnqueuedOperation hands
 * the text and media to SendIMMessageEnqueueOperation, whose server step calls the send API and
 * replaces the pending entry with the server's copy.
 */
package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.IIMMessageComparator;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.draladex.util.media.Media;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IIMMessage;
import com.dranero.fiz.api.im.IMMessageTypeEnum;
import com.dranero.fiz.core.future.IListenableFuture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.zip.DataFormatException;

public class SendIMMessageOperation extends ACacheWriteBackOperation<IIMMessage, CacheResult2MutableWrapper<IIMMessage>, NetworkCacheRunnableImpl>
	implements ICacheWriteBackOperation<IIMMessage, CacheResult2MutableWrapper<IIMMessage>, NetworkCacheRunnableImpl>
{


	/**
	 * Concrete factory type, needed for getMetaIdFromClientModifIdKey in doPendingOp.
	 */
	protected CacheKeyFactory cacheKeyFactory;

	/**
	 * Holds the id given by the caller until registerResolvedDependentKeys replaces it with the
	 * resolved one.
	 */
	private MetaId threadId;

	private String message;

	/**
	 * Null when no media was given or when wrapping it threw DataFormatException.
	 */
	private WriteBackMedia media;

	private Long loggedAccountId;

	/**
	 * Created on the first getResult call; doPendingOp puts the pending entry into it.
	 */
	private CacheResult2MutableWrapper<IIMMessage> result;

	/**
	 * Resolved thread key, set in registerResolvedDependentKeys and used by doPendingOp to update
	 * the thread.
	 */
	private ICacheKey resolvedThreadKey;

	public SendIMMessageOperation(CacheKeyFactory cacheKeyFactory, MetaId threadId, String message, Long loggedAccountId, Media media, String uuid)
	{
		super(cacheKeyFactory);
		this.cacheKeyFactory = cacheKeyFactory;
		// The message key and the media key come from the same uuid and differ only in object type
		// and id type.
		this.clientModifIdKey = cacheKeyFactory.newClientModifIdKey(uuid, CacheObjectType.IM_MESSAGE, MetaIdTypeEnum.message, null);
		this.threadId = threadId;
		this.message = message;
		this.loggedAccountId = loggedAccountId;
		if (media != null)
		{
			CacheKey mediaKey = cacheKeyFactory.newClientModifIdKey(uuid, CacheObjectType.MEDIA, MetaIdTypeEnum.media, null);
			try
			{
				this.media = new WriteBackMedia.WriteBackMediaForMedia(mediaKey, media.getType(), media);
			}
			catch (DataFormatException e)
			{
				// ignored: the message is sent without media
			}
		}
		else
		{
			this.media = null;
		}
	}

	@Override
	public CacheResult2MutableWrapper<IIMMessage> getResult()
	{
		// Created once and then reused, so every caller gets the same wrapper that doPendingOp
		// later fills.
		if (result == null)
		{
			result = this.writeBackCache.newCacheResult(clientModifIdKey);
		}
		return result;
	}

	@Override
	public List<ICacheKey> getDependentKeys()
	{
		// The thread is the single dependency, keyed by the id given to the constructor; its
		// resolved form arrives in registerResolvedDependentKeys.
		return Collections.unmodifiableList(Collections.singletonList(CacheKey.newClientModifId(null, CacheObjectType.IM_THREAD, this.threadId, null)));
	}

	@Override
	public void registerResolvedDependentKeys(List<ICacheKey> resolvedIds)
	{
		// Only the first key is read, matching the one key from getDependentKeys; an empty list
		// throws NoSuchElementException.
		this.resolvedThreadKey = resolvedIds.iterator().next();
		// The id is parsed again from the resolved key, so the pending entry and its list are
		// keyed by the resolved thread.
		this.threadId = MetaId.parse(this.resolvedThreadKey.getIdAsString(), false);
	}

	@Override
	public void doPendingOp()
	{
		IMMessageBean beanToSave = new IMMessageBean();
		// The message id is the client-side id derived from the uuid; parseStep later keys the
		// message by the id the server returns.
		MetaId messageId = this.cacheKeyFactory.getMetaIdFromClientModifIdKey(this.clientModifIdKey);
		beanToSave.setMetaId(messageId);
		beanToSave.setText(this.message);
		beanToSave.setFromId(this.loggedAccountId);
		beanToSave.setThreadId(this.threadId);
		beanToSave.setCreationDate(new Date());
		beanToSave.setType(IMMessageTypeEnum.Text);
		if (this.media != null)
		{
			beanToSave.setMedias(Collections.singletonList(this.media.getMediaBean(messageId, this.loggedAccountId)));
		}

		MetaId metaId = this.cacheKeyFactory.getMetaIdFromClientModifIdKey(this.clientModifIdKey);
		ICacheKey keyToSave = CacheKey.newClientModifId(null, CacheObjectType.IM_MESSAGE, metaId, this.threadId.toString());

		long fetchDate = System.currentTimeMillis();
		// The state PENDING_CREATE and status PENDING mark the message as not yet created on the
		// server.
		CacheEntry<IIMMessage> cacheEntry = new CacheEntry<IIMMessage>(beanToSave, keyToSave, fetchDate, null, WriteBackCacheStateEnum.PENDING_CREATE, WriteBackCacheStatusEnum.PENDING);

		// The one-entry list is written under this thread's message list key; the list itself
		// stays NO_OP, so only the message is pending.
		ICacheKey listKey = CacheKey.newList(null, CacheObjectType.IM_MESSAGE, this.threadId.toString());
		ArrayList<CacheEntry<IIMMessage>> list = new ArrayList<>();
		list.add(cacheEntry);
		CacheEntryList<IIMMessage, IIMMessage, List<IIMMessage>> myList = new CacheEntryList<>(
			listKey,
			list,
			fetchDate,
			new IIMMessageComparator(),
			true,
			null,
			0L,
			WriteBackCacheStateEnum.NO_OP,
			WriteBackCacheStatusEnum.NO_OP);

		// Stored in memory and on disk.
		memoryStorage.putAll(this.cacheKeyFactory, myList);
		diskStorage.putAll(this.cacheKeyFactory, myList);

		// Publishes the pending entry through the wrapper created by getResult.
		this.result.setWrapped(cacheEntry);

		// Sets the resolved thread's sorting date to the current time.
		this.writeBackCache.<IMThreadBean>updateCache(this.resolvedThreadKey, false, thread -> {
			thread.setSortingDate(new Date());
			return thread;
		});

	}

	@Override
	public ICacheWriteBackEnqueuedOperation<IIMMessage, CacheResult2MutableWrapper<IIMMessage>, NetworkCacheRunnableImpl> getEnqueuedOperation()
	{
		// No thread id is passed; the enqueued operation reads the resolved thread from the map
		// given to getServerOp.
		return new SendIMMessageEnqueueOperation(getClientModifIdKey(), message, this.media);
	}

	@Override
	public String toString()
	{
		return "SendIMMessageOperation{" + "threadId=" + threadId + ", message='" + message + '\'' + ", media=" + media + ", loggedAccountId=" + loggedAccountId + '}';
	}

	public static class SendIMMessageEnqueueOperation extends ACacheWriteBackEnqueuedOperation<IIMMessage, CacheResult2MutableWrapper<IIMMessage>, NetworkCacheRunnableImpl>
		implements ICacheWriteBackEnqueuedOperation<IIMMessage, CacheResult2MutableWrapper<IIMMessage>, NetworkCacheRunnableImpl>

	{

		private final String message;

		private final WriteBackMedia media;

		public SendIMMessageEnqueueOperation(ICacheKey clientModifIdKey, String message, WriteBackMedia media)
		{
			super(clientModifIdKey);
			this.message = message;
			this.media = media;
		}

		@Override
		public ICacheOperation<IIMMessage, CacheResult2MutableWrapper<IIMMessage>, NetworkCacheRunnableImpl> getServerOp(
			ICache<NetworkCacheRunnableImpl> cache,
			Map<ICacheKey, ICacheKey> resolvedIds)
		{

			// The first map value is taken as the thread key, the operation's one dependency; an
			// empty map throws NoSuchElementException.
			ICacheKey resolvedThreadKey = resolvedIds.entrySet().iterator().next().getValue();
			final MetaId resolvedThreadId = MetaId.parse(resolvedThreadKey.getIdAsString(), false);
			MetaId resolvedMessageId = ((CacheKeyFactory) cache.getKeyFactory()).getMetaIdFromClientModifIdKey(this.clientModifIdKey);
			// Same client-side message id as in doPendingOp, now scoped to the resolved thread.
			final ICacheKey newResolvedClientModifIdKey = CacheKey.newClientModifId(null, CacheObjectType.IM_MESSAGE, resolvedMessageId, resolvedThreadId.toString());

			return new AWriteBackPendingOperation<IIMMessage, NetworkCacheRunnableImpl>(cache, newResolvedClientModifIdKey, new IIMMessageComparator())
			{
				IListenableFuture<IIMMessage> result;

				@Override
				public boolean prepareStep(NetworkCacheRunnableImpl runnable)
				{
					// Sends a Text message with the media file only when media is present, and
					// passes the message key as the client op id.
					result = runnable.getRequest().getStub(IIMApiFutured.class)
						.send(
							resolvedThreadId,
							null,
							message,
							media == null ? null : media.getFizFileFromMedia(),
							IMMessageTypeEnum.Text,
							null,
							cacheKeyFactory.toClientOpId(newResolvedClientModifIdKey));
					return true;
				}

				@Override
				public void parseStep() throws ExecutionException
				{

					// The server's copy of the message; its id replaces the client-side id in the
					// keys below.
					IIMMessage IMMessage = result.getIfCompleted();
					ICacheKey cacheKeyPending = CacheKey.newInList(null, CacheObjectType.IM_MESSAGE, SendIMMessageEnqueueOperation.this.clientModifIdKey.getIdAsString(), resolvedThreadId.toString());
					// The entry under the client-side id is removed from both storages first, so
					// the list does not hold the message twice.
					memoryStorage.remove(cacheKeyFactory, cacheKeyPending, true);
					diskStorage.remove(cacheKeyFactory, cacheKeyPending, true);
					ICacheKey cacheKey = CacheKey.newInList(null, CacheObjectType.IM_MESSAGE, IMMessage.getMetaId().toString(), resolvedThreadId.toString());

					// Stored as NO_OP because the server now has the message.
					CacheEntry<IIMMessage> cacheEntry = new CacheEntry<IIMMessage>(IMMessage, cacheKey, System.currentTimeMillis(), null, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
					this.getResult().setWrapped(cacheEntry);
					memoryStorage.put(cacheKeyFactory, cacheEntry, this.getCacheControlBean().getComparator());
					diskStorage.put(cacheKeyFactory, cacheEntry, this.getCacheControlBean().getComparator());

					if (media != null)
					{
						// On success media is cleaned up here; rollbackPendingOp cleans it up on
						// the other path.
						media.cleanUp();
					}
				}
			};
		}

		@Override
		public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedIds)
		{
			IStorage memoryStorage = cache.getMemoryStorage();
			IStorage diskStorage = cache.getDiskStorage();

			// Null when the message id or the resolved thread key is missing, and then nothing is
			// removed.
			ICacheKey pendingKey = getPendingCacheKey(cacheKeyFactory, cache, resolvedIds);

			if (pendingKey == null)
			{
				return;
			}

			memoryStorage.remove(cacheKeyFactory, pendingKey, true);
			diskStorage.remove(cacheKeyFactory, pendingKey, true);

			if (this.media != null)
			{
				this.media.cleanUp();
			}
		}

		@Override
		public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedIds)
		{
			MetaId pendingId = ((CacheKeyFactory) cacheKeyFactory).getMetaIdFromClientModifIdKey(this.clientModifIdKey);
			if (pendingId == null)
			{
				return null;
			}
			// An empty map throws NoSuchElementException; a null value gives a null pending key.
			ICacheKey resolvedThreadKey = resolvedIds.entrySet().iterator().next().getValue();
			if (resolvedThreadKey == null)
			{
				return null;
			}
			MetaId resolvedThreadId = MetaId.parse(resolvedThreadKey.getIdAsString(), false);
			return CacheKey.newClientModifId(null, CacheObjectType.IM_MESSAGE, pendingId, resolvedThreadId.toString());
		}

		@Override
		public String toString()
		{
			return "SendIMMessageEnqueueOperation{" + "clientModifIdKey=" + this.clientModifIdKey + ", message='" + message + '\'' + ", media=" + media + '}';
		}

		@Override
		public boolean isCallRollbackInCaseOfError()
		{
			// Returns false, so on error the pending message is not passed to rollbackPendingOp.
			return false;
		}

		@Override
		public boolean isBroadcastRefreshToUi()
		{
			return true;
		}
	}

}
