/*
 * Pairs a write-back observer with the list of cache keys it covers; both are set once in the
 * constructor and returned as given, so callers share the same list.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.IWriteBackObserver;

import java.util.List;

/**
 * A screen's observer with the keys of the cache units it shows.
 */
public class WriteBackUIObserver {

	private final IWriteBackObserver writeBackObserver;
	private final List<ICacheKey> keys;

	public WriteBackUIObserver(IWriteBackObserver writeBackObserver, List<ICacheKey> keys) {
		this.writeBackObserver = writeBackObserver;
		this.keys = keys;
	}

	public IWriteBackObserver getWriteBackObserver() {
		return writeBackObserver;
	}

	public List<ICacheKey> getKeys() {
		return keys;
	}
}
