package com.draladex.backend.cache.impl2;

import java.util.concurrent.ExecutionException;

/**
 * One server step of the cache: prepareStep queues its calls on the network request, parseStep reads their answers
 * once the request was sent and puts them in the cache.
 *
 * @param <T> the value
 * @param <R> the result the caller gets
 * @param <N> the network request the calls go on
 */
public interface ICacheOperation<T, R, N> {

	/**
	 * @return true when calls were queued on the network request
	 */
	boolean prepareStep(N networkAccessRequest);

	void parseStep() throws ExecutionException;

	R getResult();
}
