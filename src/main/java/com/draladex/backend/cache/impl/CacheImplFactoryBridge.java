package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.dranero.fiz.core.codec.IApiClientRequest;

/**
 * Internal use only.
 * 
 * Bridge to instanciate cache implementation package, so that cache impl packages stay package-private.
 */
public class CacheImplFactoryBridge {
	/**
	 * Gives callers outside this package access to the package-private implementations.
	 */
	public static DataAccess getDataAccess() {
		return DataAccessImpl.get();
	}

	public static CacheRequest newCacheRequest(IApiClientRequest request) {
		return new CacheRequestImpl(request);
	}
}
