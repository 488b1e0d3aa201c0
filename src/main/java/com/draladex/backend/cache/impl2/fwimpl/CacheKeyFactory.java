package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes the keys of the write back cache, among them the ids of objects made on the client before the server knows them:
 * MetaIds with a negative object id, unique in this process.
 */
public class CacheKeyFactory implements ICacheKeyFactory {

	private final AtomicLong lastClientId = new AtomicLong(-System.currentTimeMillis());

	@Override
	public ICacheKey newKey(String cacheUnitId, String partitionId, String parentListId, String id) {
		return new CacheKey(cacheUnitId, partitionId, parentListId, id);
	}

	/**
	 * A new client modification id: the key of an object made on the client.
	 */
	public CacheKey newClientModifIdKey(String partitionId, CacheObjectType type, MetaIdTypeEnum metaIdType, String parentListId) {
		MetaId metaId = new MetaId(metaIdType, 0L, lastClientId.decrementAndGet());
		return CacheKey.newClientModifId(partitionId, type, metaId, parentListId);
	}

	public MetaId getMetaIdFromClientModifIdKey(ICacheKey key) {
		return MetaId.parse(key.getIdAsString(), false);
	}

	/**
	 * The id the server gets with a write, to tell which client object it made.
	 */
	public String toClientOpId(ICacheKey key) {
		return key.getIdAsString();
	}
}
