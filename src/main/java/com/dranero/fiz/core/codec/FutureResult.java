package com.dranero.fiz.core.codec;

import com.dranero.fiz.core.future.ARepetableListenableFuture;

/**
 * The result of one stub call, completed when the request's answer is decoded: the decoded value,
 * or the exception the server answered.
 */
public class FutureResult<T> extends ARepetableListenableFuture<T> {

	private T result;
	private Exception exception;

	public FutureResult() {
		super(false);
	}

	@Override
	public void onResult(T value) {
		synchronized (this) {
			result = value;
		}
		super.onResult(value);
	}

	@Override
	public void onException(Exception e) {
		synchronized (this) {
			exception = e;
		}
		super.onException(e);
	}

	/**
	 * The decoded value; null before the answer or on error.
	 */
	public synchronized T getResult() {
		return result;
	}

	public synchronized Exception getException() {
		return exception;
	}

	public synchronized boolean isError() {
		return exception != null;
	}
}
