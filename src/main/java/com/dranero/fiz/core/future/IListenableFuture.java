package com.dranero.fiz.core.future;

import java.util.concurrent.ExecutionException;

import java.util.concurrent.Future;

/**
 * A Future that tells callbacks of its results and failure.
 */
public interface IListenableFuture<T> extends Future<T> {

	/**
	 * A callback added after a result or failure is told of it at once.
	 */
	void addCallback(IFutureCallback<T> callback);

	default void addCallback(final IConsumer<T> onResult, final IConsumer<Exception> onException) {
		addCallback(new IFutureCallback<T>() {
			@Override
			public void onResult(T result) {
				onResult.accept(result);
			}

			@Override
			public void onException(Exception e) {
				onException.accept(e);
			}
		});
	}

	/**
	 * The result if the future is done, else null; a failure is thrown wrapped.
	 */
	T getIfCompleted() throws ExecutionException;

	/**
	 * get, with checked exceptions rethrown unchecked.
	 */
	T getWithRuntimeException();
}
