package com.draladex.backend.cache;

import com.draladex.backend.cache.impl.CacheImplFactoryBridge;
import com.dranero.fiz.core.codec.IApiClientRequest;

/**
 * Entry point of the data layer: the {@link DataAccess} and the {@link CacheRequest}s its calls are added to.
 */
public class DataAccessFactory {

	private DataAccessFactory() {
	}

	public static DataAccess getDataAccess() {
		return CacheImplFactoryBridge.getDataAccess();
	}

	/**
	 * A request whose network tasks are sent through the given server request.
	 */
	public static CacheRequest newCacheRequest(IApiClientRequest request) {
		return CacheImplFactoryBridge.newCacheRequest(request);
	}

	public static CacheRequestBuilder newCacheRequestBuilder(IApiClientRequest request) {
		return new CacheRequestBuilder(request);
	}

	/**
	 * The server request the calls of the given request go on: calls registered on it are sent with them.
	 */
	public static IApiClientRequest getClientRequestFromCacheRequest(CacheRequest cacheRequest) {
		return CacheImplFactoryBridge.getClientRequest(cacheRequest);
	}
}
