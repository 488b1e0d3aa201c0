package com.draladex.backend.cache;

import com.dranero.fiz.core.future.IListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * A batch of {@link DataAccess} calls: their cache tasks, then their network tasks sent together in one server request. Its
 * callbacks get false when the cache answered everything, true when the network was used.
 */
public interface CacheRequest extends IListenableFuture<Boolean> {

	/**
	 * Runs the request on a background thread.
	 */
	void doIt();

	/**
	 * Runs the request and waits for its end.
	 */
	Boolean doItAndGet() throws InterruptedException, ExecutionException;

	/**
	 * Runs the request on the calling thread.
	 */
	void doItInThisThread();

	/**
	 * The exception that stopped the request, or null.
	 */
	Exception getException();
}
