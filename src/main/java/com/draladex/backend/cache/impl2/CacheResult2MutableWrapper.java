/*
 * Tracks a write-back result that can hold two entries at once: a pending local entry and the
 * entry the server answered with. When the current value is read, the server's entry wins. A
 * one-shot latch marks completion: setDone or setException opens it, and get, join and
 * getException block on it. An exception recorded when the latch opens makes get throw
 * ExecutionException; a done result without one returns the current value.
 */
package com.draladex.backend.cache.impl2;

import com.draladex.backend.cache.CacheResult;
import com.dranero.fiz.core.FizRuntimeException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The result of a write-back operation: first the entry written locally (pending), then the entry the server answered
 * with, or the exception that ended it.
 */
public class CacheResult2MutableWrapper<T> implements CacheResult<T> {

	private final ICacheKey key;
	/**
	 * With a count of one, repeated setDone calls are harmless, but a later setException still
	 * records its exception.
	 */
	private final CountDownLatch done = new CountDownLatch(1);
	private volatile ICacheEntry<T> localEntry;
	private volatile ICacheEntry<T> serverEntry;
	private volatile Exception exception;

	public CacheResult2MutableWrapper(ICacheKey key) {
		this.key = key;
	}

	public ICacheKey getKey() {
		return key;
	}

	/**
	 * Sets the current entry: a pending one is the local value, another one the server's.
	 */
	public void setWrapped(ICacheEntry<T> entry) {
		// Every non-pending entry, null included, goes to the server slot, and a null there makes
		// getWrapped fall back to the local entry.
		if ( entry != null && entry.getWriteBackStatus() == WriteBackCacheStatusEnum.PENDING ) {
			localEntry = entry;
		} else {
			serverEntry = entry;
		}
	}

	public ICacheEntry<T> getWrapped() {
		return serverEntry != null ? serverEntry : localEntry;
	}

	@Override
	public ICacheEntry<T> getCurrentWrapped() {
		return getWrapped();
	}

	public void setDone() {
		done.countDown();
	}

	public void setException(Exception exception) {
		this.exception = exception;
		done.countDown();
	}

	@Override
	public boolean isDone() {
		return done.getCount() == 0;
	}

	@Override
	public Exception getException() {
		try {
			join();
		} catch (InterruptedException e) {
			return e;
		}
		return exception;
	}

	@Override
	public boolean isError() {
		return exception != null;
	}

	@Override
	public T getCurrent() {
		ICacheEntry<T> entry = getCurrentWrapped();
		return entry == null ? null : entry.getVal();
	}

	@Override
	public T getCacheResult() {
		// Prefers the local entry, the opposite of getWrapped, so it keeps showing the pending
		// value even after the server has answered.
		ICacheEntry<T> entry = localEntry != null ? localEntry : serverEntry;
		return entry == null ? null : entry.getVal();
	}

	@Override
	public T getNetworkResult() {
		return serverEntry == null ? null : serverEntry.getVal();
	}

	@Override
	public void join() throws InterruptedException {
		done.await();
	}

	@Override
	public T get() throws InterruptedException, ExecutionException {
		join();
		return getOrThrow();
	}

	@Override
	public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		if ( !done.await(timeout, unit) ) {
			throw new TimeoutException();
		}
		return getOrThrow();
	}

	private T getOrThrow() throws ExecutionException {
		if ( exception != null ) {
			throw new ExecutionException(exception);
		}
		return getCurrent();
	}

	@Override
	public T getWithRuntimeException() {
		try {
			return get();
		} catch (InterruptedException | ExecutionException e) {
			throw new FizRuntimeException(e);
		}
	}
}
