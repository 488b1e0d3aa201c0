package com.draladex.backend.cache;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * The value a {@link DataAccess} call gives once its {@link CacheRequest} runs: the cached value first, then the network
 * value, or the exception that stopped it.
 *
 * @param <V> the type of the value
 */
public interface CacheResult<V> {

	boolean isDone();

	/**
	 * Waits for the end, then gives the exception that stopped it, or null.
	 */
	Exception getException();

	boolean isError();

	/**
	 * The network value once there is one, else the cached value, else null; does not wait.
	 */
	V getCurrent();

	/**
	 * The cached value (or the network value when nothing was cached).
	 */
	V getCacheResult();

	V getNetworkResult();

	void join() throws InterruptedException;

	V get() throws InterruptedException, ExecutionException;

	V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, java.util.concurrent.TimeoutException;

	V getWithRuntimeException();

	/**
	 * The write-back cache entry behind the current value, or null where the value has none.
	 */
	default com.draladex.backend.cache.impl2.ICacheEntry<V> getCurrentWrapped() {
		return null;
	}
}
