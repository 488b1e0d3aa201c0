package com.draladex.backend.cache.impl2;

/**
 * Makes the cache keys.
 */
public interface ICacheKeyFactory {

	ICacheKey newKey(String cacheUnitId, String partitionId, String parentListId, String id);
}
