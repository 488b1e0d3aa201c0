package com.draladex.backend.cache.impl2.cacheimpl;

/**
 * A lock of the cache, with a finer lock per cache unit.
 */
public interface CacheLock {

	void lock();

	void unlock();

	/** Locks one cache unit; the token unlocks it. */
	Object lockByCacheUnit(String cacheUnitId);

	void unlockByCacheUnit(Object token);
}
