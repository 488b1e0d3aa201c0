package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.ICacheKey;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;

/**
 * Key of the write back cache: cache unit (a {@link CacheObjectType}), partition (the family scope, null for none), the id
 * of the list the value belongs to, and the value's own id (a MetaId as a string). An id made on the client for an object
 * the server does not know yet (see {@link CacheKeyFactory#newClientModifIdKey}) has a negative object id: its key is a
 * client modification id.
 */
public class CacheKey implements ICacheKey, Serializable {

	private static final long serialVersionUID = 1L;

	private final String cacheUnitId;
	private final String partitionId;
	private final String parentListId;
	private final String id;

	public CacheKey(String cacheUnitId, String partitionId, String parentListId, String id) {
		this.cacheUnitId = cacheUnitId;
		this.partitionId = partitionId;
		this.parentListId = parentListId;
		this.id = id;
	}

	/**
	 * Key of an object known by its MetaId (made on the server or on the client).
	 */
	public static CacheKey newClientModifId(String partitionId, CacheObjectType type, MetaId id, String parentListId) {
		return new CacheKey(type.name(), partitionId, parentListId, id == null ? null : id.toString());
	}

	/**
	 * Key of a value of the given list.
	 */
	public static CacheKey newInList(String partitionId, CacheObjectType type, String id, String parentListId) {
		return new CacheKey(type.name(), partitionId, parentListId, id);
	}

	/**
	 * Key of a list.
	 */
	public static CacheKey newList(String partitionId, CacheObjectType type, String listId) {
		return new CacheKey(type.name(), partitionId, null, listId);
	}

	/**
	 * Key of the one list of a type in a family.
	 */
	public static CacheKey newSingletonList(String partitionId, CacheObjectType type) {
		return newList(partitionId, type, null);
	}

	/**
	 * Key of the one list of a type, outside any family.
	 */
	public static CacheKey newSingletonListAnyFamilies(CacheObjectType type) {
		return newList(null, type, null);
	}

	@Override
	public String getCacheUnitIdAsString() {
		return cacheUnitId;
	}

	@Override
	public String getPartitionId() {
		return partitionId;
	}

	@Override
	public String getParentListIdAsString() {
		return parentListId;
	}

	@Override
	public String getIdAsString() {
		return id;
	}

	@Override
	public boolean isClientModifId() {
		if (id == null) {
			return false;
		}
		try {
			MetaId metaId = MetaId.parse(id, true);
			return metaId != null && metaId.getObjectId() != null && metaId.getObjectId() < 0;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CacheKey)) {
			return false;
		}
		CacheKey other = (CacheKey) o;
		return same(cacheUnitId, other.cacheUnitId) && same(partitionId, other.partitionId)
				&& same(parentListId, other.parentListId) && same(id, other.id);
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		int h = cacheUnitId == null ? 0 : cacheUnitId.hashCode();
		h = 31 * h + (partitionId == null ? 0 : partitionId.hashCode());
		h = 31 * h + (parentListId == null ? 0 : parentListId.hashCode());
		return 31 * h + (id == null ? 0 : id.hashCode());
	}

	@Override
	public String toString() {
		return cacheUnitId + "*" + partitionId + "*" + parentListId + "*" + id;
	}
}
