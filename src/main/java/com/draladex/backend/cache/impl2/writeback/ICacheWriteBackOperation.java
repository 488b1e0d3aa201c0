package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;

import java.util.List;

/**
 * A write the user made: it changes the cache at once (doPendingOp, marked pending), then gives the operation that
 * takes the change to the server later (getEnqueuedOperation, null when there is nothing to send).
 */
public interface ICacheWriteBackOperation<T, R, N> {

	void setWriteBackCache(ICache<N> writeBackCache);

	ICacheKey getClientModifIdKey();

	/**
	 * The keys the operation reads; some may be client modification keys of objects not yet on the server.
	 */
	List<ICacheKey> getDependentKeys();

	/**
	 * The dependent keys, each replaced by the server key once the server made its object.
	 */
	void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys);

	R getResult();

	void doPendingOp();

	ICacheWriteBackEnqueuedOperation<T, R, N> getEnqueuedOperation();
}
