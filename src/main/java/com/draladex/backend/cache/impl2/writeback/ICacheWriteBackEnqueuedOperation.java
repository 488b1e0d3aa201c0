package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;

import java.util.Map;

/**
 * The queued part of a write: it makes the server step once the keys it depends on are known by the server, and undoes
 * the local change when the write fails for good. The maps given map each dependent key to its server key.
 */
public interface ICacheWriteBackEnqueuedOperation<T, R, N> {

	ICacheKey getClientModifIdKey();

	ICacheOperation<T, R, N> getServerOp(ICache<N> cache, Map<ICacheKey, ICacheKey> resolvedKeys);

	void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<N> cache, Map<ICacheKey, ICacheKey> resolvedKeys);

	/**
	 * The key of the cached value this write keeps pending, or null.
	 */
	ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<N> cache, Map<ICacheKey, ICacheKey> resolvedKeys);

	/**
	 * True when the screens showing this cache unit are to reload once the write is on the server.
	 */
	boolean isBroadcastRefreshToUi();

	boolean isCallRollbackInCaseOfError();
}
