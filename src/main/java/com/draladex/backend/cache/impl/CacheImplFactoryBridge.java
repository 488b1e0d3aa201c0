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

	/**
	 * A request that sends its server request even when no task of the cache needs the network (for calls registered
	 * straight on it).
	 */
	public static CacheRequest newCacheRequestForcingNetwork(IApiClientRequest request) {
		CacheRequestImpl cacheRequest = new CacheRequestImpl(request);
		cacheRequest.addNetworkTask(new INetworkTask() {
			@Override
			public void onException() {
			}

			@Override
			public void registerFizRequests(IApiClientRequest fizRequest) {
			}

			@Override
			public INetworkTask call() {
				return null;
			}
		});
		return cacheRequest;
	}

	public static IApiClientRequest getClientRequest(CacheRequest cacheRequest) {
		return ((CacheRequestImpl) cacheRequest).getFizRequest();
	}
}
