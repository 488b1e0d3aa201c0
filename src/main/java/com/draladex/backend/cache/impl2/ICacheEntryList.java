package com.draladex.backend.cache.impl2;

import java.util.Collection;

/**
 * A cached list: its entries, their values, the time it was fetched and the state of its write to the server.
 */
public interface ICacheEntryList<T, C extends Collection<T>> {

	ICacheKey getKey();

	Collection<CacheEntry<T>> getCacheResultWrappedList();

	C getVal();

	long getFetchDate();

	String getExtraInfo();

	long getExtraLong();

	WriteBackCacheStateEnum getWriteBackState();

	WriteBackCacheStatusEnum getWriteBackStatus();
}
