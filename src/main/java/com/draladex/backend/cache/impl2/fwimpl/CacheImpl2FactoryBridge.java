package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.cacheimpl.MemoryCache;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackCache;

/**
 * Gives the one write-back cache of the application.
 */
public class CacheImpl2FactoryBridge {

	private static WriteBackCache sCache;

	public static synchronized WriteBackCache getCache() {
		if ( sCache == null ) {
			MemoryCache memoryCache = new MemoryCache();
			sCache = new WriteBackCache(new CacheKeyFactory(), memoryCache, memoryCache);
		}
		return sCache;
	}
}
