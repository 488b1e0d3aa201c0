package com.draladex.backend.cache.impl2;

import com.dranero.fiz.core.future.IFunction;

/**
 * The write-back cache the operations work on: entries and lists by key, with their pending state, and the server keys
 * that replaced client modification keys.
 *
 * @param <N> the network request the server steps go on
 */
public interface ICache<N> {

	ICacheKeyFactory getKeyFactory();

	IStorage getMemoryStorage();

	IStorage getDiskStorage();

	<T> ICacheEntry<T> getByKey(ICacheKey key);

	/**
	 * The cached list, or null when it is not (completely) cached.
	 */
	@SuppressWarnings("rawtypes")
	CacheEntryList getListByKey(ICacheKey listKey);

	/**
	 * Stores the entry again (in the list it belongs to), pending or not.
	 */
	<T> ICacheEntry<T> updateByEntry(ICacheEntry<T> entry, ICacheKey listKey, boolean pending);

	/**
	 * Stores a new value under the key of the entry, pending or not.
	 */
	<T> ICacheEntry<T> updateByEntry(ICacheEntry<T> entry, T newValue, ICacheKey listKey, boolean pending);

	/**
	 * Changes the cached value under the key (if cached) with the function.
	 */
	<T> void updateCache(ICacheKey key, boolean pending, IFunction<T, T> update);

	void deleteByKey(ICacheKey key);

	void updateListWriteBackStatePending(ICacheKey listKey, boolean pending);

	/**
	 * Records that the server knows the object of a client modification key under serverKey.
	 */
	void updateWriteBackServerValue(ICacheKey clientModifIdKey, ICacheKey serverKey);

	/**
	 * The key the server knows for this key (itself when it has none other).
	 */
	ICacheKey getResolvedKey(ICacheKey key);

	<T> CacheResult2MutableWrapper<T> newCacheResult(ICacheKey key);
}
