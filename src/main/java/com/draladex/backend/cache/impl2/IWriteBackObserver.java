package com.draladex.backend.cache.impl2;

import androidx.lifecycle.LifecycleOwner;

import com.draladex.backend.cache.CacheResult;

/**
 * A screen told when a write-back operation on a cache unit it shows ended (on the server, or failed), so it can
 * reload. It is told only while its lifecycle is at least STARTED.
 */
public interface IWriteBackObserver {

	LifecycleOwner getLifecycleOwner();

	/**
	 * @param cacheKey    the client modification key of the operation that ended
	 * @param cacheResult its result, or null when it failed
	 */
	void requestRefresh(ICacheKey cacheKey, CacheResult<?> cacheResult);
}
