package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;

/**
 * Base of the queued writes: the client modification key of the write.
 */
public abstract class ACacheWriteBackEnqueuedOperation<T, R, N> implements ICacheWriteBackEnqueuedOperation<T, R, N> {

	protected final ICacheKey clientModifIdKey;

	protected ACacheWriteBackEnqueuedOperation(ICacheKey clientModifIdKey) {
		this.clientModifIdKey = clientModifIdKey;
	}

	@Override
	public ICacheKey getClientModifIdKey() {
		return clientModifIdKey;
	}

	/**
	 * The list no longer waits for this write.
	 *
	 * @return the cached list, or null
	 */
	@SuppressWarnings("rawtypes")
	protected CacheEntryList clearCacheListPending(ICache<?> cache, ICacheKey listKey) {
		cache.updateListWriteBackStatePending(listKey, false);
		return cache.getListByKey(listKey);
	}

	@Override
	public boolean isBroadcastRefreshToUi() {
		return false;
	}

	@Override
	public boolean isCallRollbackInCaseOfError() {
		return true;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + clientModifIdKey + "}";
	}
}
