package com.draladex.backend.cache.impl2;

import java.util.Collection;
import java.util.Comparator;

/**
 * Where cached entries are kept, by list. Without force, entries and lists waiting for a server write are kept as they are.
 */
public interface IStorage {

	/** Drops everything cached under a key prefix (cache unit, then partition). */
	void markAsStale(String cacheUnitAndPartitionId, boolean totally);

	/** Clears the write back state and status of every list. */
	void unsetAllListNotPending();

	<T> CacheEntry<T> get(ICacheKeyFactory keyFactory, ICacheKey key);

	<TC, T extends TC, C extends Collection<T>> CacheEntryList<TC, T, C> getList(ICacheKeyFactory keyFactory, ICacheKey key,
			Comparator<TC> comparator);

	<TC, T extends TC> void put(ICacheKeyFactory keyFactory, CacheEntry<T> toCache, Comparator<TC> comparator);

	<TC, T extends TC> void put(ICacheKeyFactory keyFactory, CacheEntry<T> toCache, Comparator<TC> comparator, boolean forceCache);

	<TC, T extends TC, C extends Collection<T>> void putAll(ICacheKeyFactory keyFactory, CacheEntryList<TC, T, C> listToCache);

	<TC, T extends TC, C extends Collection<T>> void putAll(ICacheKeyFactory keyFactory, CacheEntryList<TC, T, C> listToCache,
			boolean forceCache);

	void removeList(ICacheKeyFactory keyFactory, ICacheKey listKey);

	void removeList(ICacheKeyFactory keyFactory, ICacheKey listKey, boolean forceCache);

	void remove(ICacheKeyFactory keyFactory, ICacheKey key);

	void remove(ICacheKeyFactory keyFactory, ICacheKey key, boolean forceCache);

	void deleteAll();
}
