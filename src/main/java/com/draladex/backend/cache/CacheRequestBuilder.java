package com.draladex.backend.cache;

import com.draladex.backend.cache.impl.CacheImplFactoryBridge;
import com.dranero.fiz.core.codec.IApiClientRequest;

/**
 * Builds a {@link CacheRequest} on a server request.
 */
public class CacheRequestBuilder {

	private final IApiClientRequest request;
	private boolean forceNetworkCall;

	CacheRequestBuilder(IApiClientRequest request) {
		this.request = request;
	}

	/**
	 * The server request is sent even when the cache answers everything (calls registered straight on it go out).
	 */
	public CacheRequestBuilder forceNetworkCall() {
		forceNetworkCall = true;
		return this;
	}

	public CacheRequest build() {
		return forceNetworkCall ? CacheImplFactoryBridge.newCacheRequestForcingNetwork(request) : CacheImplFactoryBridge.newCacheRequest(request);
	}
}
