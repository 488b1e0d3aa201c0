package com.draladex.backend.cache.impl2;

/**
 * A cached value with its key, the time it was fetched and the state of its write to the server.
 */
public interface ICacheEntry<T> {

	ICacheKey getKey();

	T getVal();

	long getFetchDate();

	/** Size of the value (its serialized bytes). */
	int getSize();

	String getExtraInfo();

	WriteBackCacheStateEnum getWriteBackState();

	WriteBackCacheStatusEnum getWriteBackStatus();
}
