package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.CacheResultList;

import java.util.List;

/**
 * The result of a list read: a {@link CacheResultImpl} of the list of the elements.
 */
class CacheResultListImpl<T> extends CacheResultImpl<List<T>> implements CacheResultList<T, List<T>> {

	public static <T> CacheResultListImpl<T> newListInstance() {
		return new CacheResultListImpl<>();
	}
}
