package com.draladex.backend.cache;

import java.util.List;

/**
 * The result of a list read of {@link DataAccess}: its value is the list of the elements (type T) read from the cache,
 * then from the server.
 */
public interface CacheResultList<T, L extends List<T>> extends CacheResult<L> {
}
