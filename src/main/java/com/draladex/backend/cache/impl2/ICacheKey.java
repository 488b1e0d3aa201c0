package com.draladex.backend.cache.impl2;

/**
 * Key of a cached value or list: its cache unit (the kind of object), its partition (the family), the list it belongs to
 * and its own id. A key made on the client for an object not yet on the server is a client modification id.
 */
public interface ICacheKey {

	String getCacheUnitIdAsString();

	String getPartitionId();

	String getParentListIdAsString();

	String getIdAsString();

	boolean isClientModifId();
}
