/*
 * Completion holder for a cache value and a network value. setCacheResult stores the cached value
 * as a provisional result without finishing. setNetworkResult stores the network value and
 * finishes, waking every thread blocked on mLock. Callers wait in join or a get variant, then
 * receive the last result or the exception given to onException. mIsDone is volatile so isDone can
 * read it without the lock.
 */
package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.CacheResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Result holder keeping both the cache value and the network value, along with the intermediary cache entries.
 * 
 * @param <V>
 */

class CacheResultImpl<V> implements CacheResult<V> {

	private V mCacheResult;
	private V mNetworkResult;

	private Entry<V> intermediaryCacheValue;


	private EntryList<?> intermediaryCacheValueList;
	private boolean isCacheFromMemory;

	private final Object mLock = new Object();
	private volatile boolean mIsDone = false;
	private Exception mException = null;

	private V mResult = null;
	/**
	 * The only constructor sets this to true, so the one-argument onResult never completes the
	 * holder.
	 */
	private final boolean mIsMultiple;

	public CacheResultImpl() {
		mIsMultiple = true;
	}

	public boolean isDone() {
		return mIsDone;
	}

	public Exception getException() {
		joinRuntimeExceptionIfInterrupted();
		synchronized (mLock) {
			return mException;
		}
	}

	public boolean isError() {
		synchronized (mLock) {
			return (mException != null);
		}
	}

	/**
	 * Storing the exception also completes the holder, so any later onException or onResult throws
	 * IllegalStateException.
	 */
	public void onException(Exception exception) {
		synchronized (mLock) {
			if (mIsDone) {
				throw new IllegalStateException("cannot call onException if future is already finished");
			}
			mException = exception;
			setComplete();
		}
	}

	public void onResult(V result) {
		onResult(result, !mIsMultiple);
	}

	public void onResult(V result, boolean finalResult) {
		synchronized (mLock) {
			if (mIsDone) {
				throw new IllegalStateException("cannot call onResult if future is already finished");
			}
			mResult = result;

			if (finalResult) {
				setComplete();
			}
		}
	}

	/**
	 * mIsDone is not checked here, so repeated calls are allowed. CacheTaskForIM calls this to
	 * finish on invalidation without setting a value.
	 */
	public void setComplete() {
		synchronized (mLock) {
			mIsDone = true;
			mLock.notifyAll();
		}
	}

	/**
	 * Interrupts are swallowed, and the loop keeps waiting until done or the elapsed time reaches
	 * the limit. On timeout it throws TimeoutException, as get(timeout, unit) does. A timeout of 0
	 * gives timeoutMillis 0, so it ends at once instead of calling wait(0), which would block
	 * forever.
	 */
	public void joinUninterruptibly(long timeout, TimeUnit unit) throws TimeoutException {
		synchronized (mLock) {
			final long now = System.currentTimeMillis();
			final long timeoutMillis = unit.toMillis(timeout);
			while (!mIsDone && (System.currentTimeMillis() - now) < timeoutMillis) {
				try {
					mLock.wait(Math.max(1, timeoutMillis - (System.currentTimeMillis() - now)));
				} catch (InterruptedException e) {
					// ignore
				}
			}
			if (!mIsDone)
				throw new TimeoutException();
		}
	}

	public void join() throws InterruptedException {
		synchronized (mLock) {
			while (!mIsDone) {
				mLock.wait();
			}
		}
	}

	/**
	 * On timeout this returns quietly, so callers must check mIsDone themselves, as get(timeout,
	 * unit) does. For example, with a 2 s limit and 1500 ms already elapsed, the next wait lasts
	 * at most 500 ms.
	 */
	public void join(long timeout, TimeUnit unit) throws InterruptedException {
		synchronized (mLock) {
			final long now = System.currentTimeMillis();
			final long timeoutMillis = unit.toMillis(timeout);
			while (!mIsDone && (System.currentTimeMillis() - now) < timeoutMillis) {
				mLock.wait(Math.max(1, timeoutMillis - (System.currentTimeMillis() - now)));
			}
		}
	}

	public void joinRuntimeExceptionIfInterrupted() {
		try {
			join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Blocks with no limit. A stored exception is rethrown wrapped in ExecutionException.
	 * Otherwise the last onResult value is returned, which is null if only setComplete ran.
	 */
	public V get() throws InterruptedException, ExecutionException {
		join();
		if (mException != null)
			throw new ExecutionException(mException);

		return mResult;
	}

	public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		join(timeout, unit);
		if (!mIsDone)
			throw new TimeoutException();
		if (mException != null)
			throw new ExecutionException(mException);

		return mResult;
	}

	public V getUninterruptibly(long timeout, TimeUnit unit) throws ExecutionException, TimeoutException {
		joinUninterruptibly(timeout, unit);
		if (mException != null)
			throw new ExecutionException(mException);

		return mResult;
	}

	/**
	 * Unwrapping the ExecutionException makes the original exception the RuntimeException's cause.
	 */
	public V getWithRuntimeException() {
		try {
			return get();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		} catch (ExecutionException e) {
			throw new RuntimeException(e.getCause());
		}
	}

	public static <T> CacheResultImpl<T> newInstance() {
		return new CacheResultImpl<T>();
	}

	/**
	 * Only one cache value may be set. It becomes the current result without completing, so
	 * waiters keep blocking until a network value or an exception arrives.
	 */
	public void setCacheResult(V result) {
		synchronized (mLock) {
			if (mCacheResult != null) {
				throw new RuntimeException("cache result already set");
			}
			mCacheResult = result;
			onResult(result, false);
		}
	}

	/**
	 * When no cache value came first, the network value fills mCacheResult too, so getCacheResult
	 * then returns it as well.
	 */
	public void setNetworkResult(V result) {
		synchronized (mLock) {
			if (mCacheResult == null) {
				mCacheResult = result;
			}

			if (mNetworkResult != null) {
				throw new RuntimeException("network result already set");
			}
			mNetworkResult = result;
			onResult(result, true);
		}
	}

	public V getCacheResult() {
		return mCacheResult;
	}

	/**
	 * Prefers the network value and falls back to the cache value, without taking the lock or
	 * waiting.
	 */
	@Override
	public V getCurrent() {
		if (mNetworkResult != null) {
			return mNetworkResult;
		}
		return mCacheResult;
	}

	public V getNetworkResult() {
		return mNetworkResult;
	}

	public Entry<V> getIntermediaryCacheValue() {
		return intermediaryCacheValue;
	}

	/**
	 * This setter and the list setter write the same isCacheFromMemory flag, so the flag reflects
	 * whichever was called last.
	 */
	public void setIntermediaryCacheValue(Entry<V> intermediaryValue, boolean isFromMemory) {
		this.isCacheFromMemory = isFromMemory;
		this.intermediaryCacheValue = intermediaryValue;
	}

	public EntryList<?> getIntermediaryCacheValueList() {
		return intermediaryCacheValueList;
	}

	public void setIntermediaryCacheValueList(EntryList<?> intermediaryCacheValueList, boolean isFromMemory) {
		this.isCacheFromMemory = isFromMemory;
		this.intermediaryCacheValueList = intermediaryCacheValueList;
	}

	public boolean isCacheFromMemory() {
		return isCacheFromMemory;
	}

	@Override
	public String toString() {
		return "CacheResult{" + "mCacheResult=" + mCacheResult + ", mNetworkResult=" + mNetworkResult + ", intermediaryCacheValue=" + intermediaryCacheValue
				+ ", intermediaryCacheValueList=" + intermediaryCacheValueList + ", isCacheFromMemory=" + isCacheFromMemory + ", isDone=" + mIsDone
				+ ", identity=" + System.identityHashCode(this) + '}';
	}
}
