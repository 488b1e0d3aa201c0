package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.cacheimpl.MemoryCache;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackCache;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackUIManager;

/**
 * Gives the one write-back cache of the application.
 */
public class CacheImpl2FactoryBridge {

	private static WriteBackCache sCache;

	private static WriteBackUIManager sUIManager;

	public static synchronized WriteBackCache getCache() {
		if ( sCache == null ) {
			MemoryCache memoryCache = new MemoryCache();
			sCache = new WriteBackCache(new CacheKeyFactory(), memoryCache, memoryCache);
		}
		return sCache;
	}

	/**
	 * Tells the screens that observe what a write-back changed (see CacheRequest.addObserver).
	 */
	public static synchronized WriteBackUIManager getUIManager() {
		if ( sUIManager == null ) {
			sUIManager = new WriteBackUIManager();
			getCache().addCallback(sUIManager);
		}
		return sUIManager;
	}
}
