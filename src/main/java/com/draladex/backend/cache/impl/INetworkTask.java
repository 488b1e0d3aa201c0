package com.draladex.backend.cache.impl;

import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.concurrent.Callable;

/**
 * call() returns the task itself, so the caller gets the same task back when it completes.
 */
interface INetworkTask extends Callable<INetworkTask> {

	public void onException();

	public void registerFizRequests(IApiClientRequest request);

}
