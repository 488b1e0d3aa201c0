package com.draladex.backend.cache.impl;

import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.concurrent.Callable;

/**
 * call() returns a follow-up task, which CacheRequestImpl runs in a new request, or null when
 * nothing is left to load.
 */
interface INetworkTask extends Callable<INetworkTask> {

	public void onException();

	public void registerFizRequests(IApiClientRequest request);

}
