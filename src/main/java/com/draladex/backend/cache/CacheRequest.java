package com.draladex.backend.cache;

import com.draladex.backend.cache.impl2.IWriteBackObserver;
import com.dranero.fiz.core.future.IConsumer;
import com.dranero.fiz.core.future.IFunction;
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
	default Exception getException() {
		try {
			getIfCompleted();
			return null;
		} catch (ExecutionException e) {
			return e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/**
	 * Asks the observer to load its data again when a write-back of what this request reads reaches the server (or
	 * fails), for as long as the observer's lifecycle lasts.
	 */
	void addObserver(IWriteBackObserver observer);

	boolean isStopAtFirstError();

	boolean isDeduplicatorDisabled();

	/**
	 * Each call of this request reaches the network, even when another running request already asks the same.
	 */
	void forceDeduplicatorDisabled();

	/**
	 * Once this request has its result, the provider builds a request of what depends on it (given the cache control to
	 * read it with); the request returned ends when both have ended.
	 */
	CacheRequest setNestedRequest(IFunction<CacheControl, CacheRequest> cacheRequestProvider);

	/**
	 * Runs once the request has ended (with its last result or an exception).
	 */
	void onComplete(Runnable onComplete);

	default void addCallback(IConsumer<Boolean> onResult) {
		addCallback(onResult, exception -> {
		});
	}

	default void onResult(IConsumer<Boolean> onResult) {
		addCallback(onResult);
	}

	default void onException(IConsumer<Exception> onException) {
		addCallback(result -> {
		}, onException);
	}
}
