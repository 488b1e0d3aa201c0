package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.fwimpl.CacheKeyFactory;

import java.util.Comparator;

/**
 * The server step of a queued write on the value under key: once the server answered, the pending cached value is
 * replaced by the server's.
 */
public abstract class AWriteBackPendingOperation<T, N> implements ICacheOperation<T, CacheResult2MutableWrapper<T>, N> {

	protected final ICache<N> cache;
	protected final ICacheKey key;
	protected final Comparator<? super T> comparator;
	protected final CacheKeyFactory cacheKeyFactory;
	protected final IStorage memoryStorage;
	protected final IStorage diskStorage;
	private final CacheResult2MutableWrapper<T> result;

	protected AWriteBackPendingOperation(ICache<N> cache, ICacheKey key, Comparator<? super T> comparator) {
		this.cache = cache;
		this.key = key;
		this.comparator = comparator;
		this.cacheKeyFactory = (CacheKeyFactory) cache.getKeyFactory();
		this.memoryStorage = cache.getMemoryStorage();
		this.diskStorage = cache.getDiskStorage();
		this.result = cache.newCacheResult(key);
	}

	@Override
	public CacheResult2MutableWrapper<T> getResult() {
		return result;
	}

	/**
	 * The server updated the value: it replaces the pending one under the same key.
	 */
	protected void impactCacheWhenUpdateOperationIsFinished(T serverValue) {
		if ( key == null || serverValue == null ) {
			return;
		}
		ICacheEntry<T> entry = cache.getByKey(key);
		if ( entry == null ) {
			entry = newEntry(serverValue, key);
		}
		result.setWrapped(cache.updateByEntry(entry, serverValue, null, false));
	}

	/**
	 * The server made the object: the pending value under the client modification key is replaced by the server's
	 * under newKey, and later writes depending on the client key use newKey.
	 */
	protected void impactCacheWhenCreateOperationIsFinished(T serverValue, ICacheKey newKey) {
		if ( key != null ) {
			cache.deleteByKey(key);
			cache.updateWriteBackServerValue(key, newKey);
		}
		if ( serverValue != null ) {
			result.setWrapped(cache.updateByEntry(newEntry(serverValue, newKey), null, false));
		}
	}

	private CacheEntry<T> newEntry(T value, ICacheKey entryKey) {
		return new CacheEntry<>(value, entryKey, System.currentTimeMillis(), null, WriteBackCacheStateEnum.NO_OP,
				WriteBackCacheStatusEnum.NO_OP);
	}

	/**
	 * How the values of this operation are kept in their list: their order.
	 */
	public CacheControlBean<T> getCacheControlBean() {
		return new CacheControlBean<>(comparator);
	}

	public static class CacheControlBean<T> {

		private final Comparator<? super T> comparator;

		CacheControlBean(Comparator<? super T> comparator) {
			this.comparator = comparator;
		}

		public Comparator<? super T> getComparator() {
			return comparator;
		}
	}
}
