package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.fwimpl.CacheKeyFactory;
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl;

/**
 * Base of the write operations: the key factory, the client modification key of the write and the cache it works on
 * (given by the runner before doPendingOp).
 */
public abstract class ACacheWriteBackOperation<T, R, N> implements ICacheWriteBackOperation<T, R, N> {

	protected final CacheKeyFactory cacheKeyFactory;

	protected ICacheKey clientModifIdKey;

	protected ICache<N> writeBackCache;

	protected IStorage memoryStorage;

	protected IStorage diskStorage;

	protected ACacheWriteBackOperation(CacheKeyFactory cacheKeyFactory) {
		this.cacheKeyFactory = cacheKeyFactory;
	}

	@Override
	public void setWriteBackCache(ICache<N> writeBackCache) {
		this.writeBackCache = writeBackCache;
		this.memoryStorage = writeBackCache.getMemoryStorage();
		this.diskStorage = writeBackCache.getDiskStorage();
	}

	@Override
	public ICacheKey getClientModifIdKey() {
		return clientModifIdKey;
	}
}
