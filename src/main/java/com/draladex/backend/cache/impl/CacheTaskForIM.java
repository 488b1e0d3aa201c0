/*
 * Reads the cached IM thread list and each thread's message list from the database into one result
 * object, or removes those lists, depending on the cache control mode. call runs the thread step
 * first because the message step reads the thread list that step stored in result. It then builds
 * the plain message maps and hands the result to the shared CacheResultImpl.
 */
package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMThreadBean;
import com.dranero.fiz.api.common.MetaId;

import java.util.Map;

class CacheTaskForIM implements ICacheTask {
	private final IMThreadsAndMessagesImpl result;
	private final Cache cache;
	private final CacheControl cacheControl;
	private final CacheResultImpl<IMThreadsAndMessagesImpl> cacheResult;

	CacheTaskForIM(Cache cache, CacheControl cacheControl, CacheResultImpl<IMThreadsAndMessagesImpl> cacheResult) {
		this.cache = cache;
		this.cacheControl = cacheControl;
		this.cacheResult = cacheResult;
		result = new IMThreadsAndMessagesImpl();
	}

	public Boolean call() throws Exception {
		boolean hashit = false;

		// both steps always run, so that invalidation also clears the message lists
		hashit = callForThreadsList() & callForMessagesLists();

		result.initThreadContentPlain();

		// Invalidation completes the holder with no value. The three cache modes set only the
		// provisional cache result and leave completion to the network value. Any other mode
		// touches neither.
		if (cacheControl == CacheControl.INVALIDATE) {
			cacheResult.setComplete();
		} else if (cacheControl == CacheControl.CACHE || cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE
				|| cacheControl == CacheControl.CACHE_AND_NETWORK_FORCE) {
			cacheResult.setCacheResult(result);
		}

		return hashit;
	}

	public boolean callForThreadsList() throws Exception {
		boolean hashit = false;
		// A null family id and a null id with the IM_THREAD type name the single list of all
		// threads.
		KeyList keyListForThreads = new KeyList(null, ObjectType.IM_THREAD, null);

		if (cacheControl == CacheControl.INVALIDATE) {
			cache.removeList(keyListForThreads, false);
		} else if (cacheControl == CacheControl.CACHE || cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE
				|| cacheControl == CacheControl.CACHE_AND_NETWORK_FORCE) {
			EntryList<IMThreadBean> listResultFromCache = cache.getListFromDb(keyListForThreads);
			if (listResultFromCache != null) {
				result.setThreadListAsEntry(listResultFromCache);
				hashit = true;
			}

		}

		return hashit;

	}

	public boolean callForMessagesLists() throws Exception {
		boolean hashit = false;
		// This list stays empty unless callForThreadsList found a stored list, and in that case
		// the loop below does nothing.
		EntryList<IMThreadBean> listResultFromCache = result.getThreadListAsEntry();

		if (cacheControl == CacheControl.INVALIDATE) {
			cache.removeList(new KeyList(null, ObjectType.IM_MESSAGE, null), false);
		} else if (cacheControl == CacheControl.CACHE || cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE
				|| cacheControl == CacheControl.CACHE_AND_NETWORK_FORCE) {
			Map<MetaId, EntryList<IMMessageBean>> allMsgs = this.result.getThreadsContent();

			for (Entry<IMThreadBean> onethread : listResultFromCache.getList()) {
				KeyList keyListForMessages = new KeyList(null, ObjectType.IM_MESSAGE, onethread.getKey().getId());
				EntryList<IMMessageBean> messagelist = cache.getListFromDb(keyListForMessages);
				// A thread with no stored message list gets no map entry. A found list is sorted
				// by creation date, then keyed by the thread's MetaId.
				if (messagelist != null) {
					messagelist.sortList(new IIMMessageEntryComparator());
					allMsgs.put(onethread.getValue().getMetaId(), messagelist);
				}
			}
			// hashit is true in every cache mode, even when no thread had a message list.
			hashit = true;
		}

		return hashit;
	}

}
