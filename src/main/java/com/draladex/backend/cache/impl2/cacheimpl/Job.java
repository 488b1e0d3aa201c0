package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICacheKey;

import java.util.List;

/**
 * A queued write: its operation, the keys it depends on, the result its caller holds and how often it was tried.
 */
public class Job<V> {

	private final V value;
	private final ICacheKey clientModifId;
	private final List<ICacheKey> dependentKeys;
	private final CacheResult2MutableWrapper<?> callerResult;
	private int tryCount;

	public Job(V value, ICacheKey clientModifId, List<ICacheKey> dependentKeys, CacheResult2MutableWrapper<?> callerResult) {
		this.value = value;
		this.clientModifId = clientModifId;
		this.dependentKeys = dependentKeys;
		this.callerResult = callerResult;
	}

	public V getValue() {
		return value;
	}

	public ICacheKey getClientModifId() {
		return clientModifId;
	}

	List<ICacheKey> getDependentKeys() {
		return dependentKeys;
	}

	CacheResult2MutableWrapper<?> getCallerResult() {
		return callerResult;
	}

	int incrementTryCount() {
		return ++tryCount;
	}
}
