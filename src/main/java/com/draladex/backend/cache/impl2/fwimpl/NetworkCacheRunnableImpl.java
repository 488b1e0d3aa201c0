package com.draladex.backend.cache.impl2.fwimpl;

import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.io.IOException;

/**
 * The network request the server steps of the write-back cache queue their calls on; run sends them together.
 */
public class NetworkCacheRunnableImpl {

	private final IApiClientRequest request;

	public NetworkCacheRunnableImpl(IApiClientRequest request) {
		this.request = request;
	}

	public IApiClientRequest getRequest() {
		return request;
	}

	/**
	 * Sends the queued calls (if any) and waits for the answer; the server's errors go to the calls' futures.
	 */
	public void run() throws IOException, FizApiCodecException {
		if ( !request.isEmpty() ) {
			request.doRequest();
		}
	}
}
