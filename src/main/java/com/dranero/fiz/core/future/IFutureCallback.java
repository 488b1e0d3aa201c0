package com.dranero.fiz.core.future;

/**
 * Told of each result of a future, or of the failure that ended it.
 */
public interface IFutureCallback<T> {

	void onResult(T result);

	void onException(Exception e);
}
