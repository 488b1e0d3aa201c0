/*
 * Lets several readers work at once while a writer waits for all of them to leave, and blocks new
 * readers while a writer holds it. Readers only count themselves in readWaiters under
 * internalLock. The writer keeps internalLock from lock to unlock, so readers calling lock
 * meanwhile block on it. Readers can also take a per-cache-unit lock.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ReadWriteLock {

	private final boolean log = false;

	private final ReentrantLock internalLock = new ReentrantLock();
	private final Condition writeCondition = internalLock.newCondition();
	/**
	 * Readers currently inside; ReadLock.lock lets it grow to at most 101.
	 */
	private int readWaiters = 0;

	private final ReadLock readLock = new ReadLock();
	private final WriteLock writeLock = new WriteLock();
	private final Object cacheUnitSynchronized = new Object();
	private final Map<String, ReentrantLock> lockByCacheUnit = new HashMap<>();

	public ReadLock getReadLock() {
		return readLock;
	}

	public WriteLock getWriteLock() {
		return writeLock;
	}

	public class ReadLock implements CacheLock {

		@Override
		public void lock() {
			internalLock.lock();
			try {
				if ( readWaiters > 100 ) {
                    throw new RuntimeException("ReadLock Overflow " + readWaiters);
                }
				readWaiters++;
			} finally {
				internalLock.unlock();
			}
		}

		@Override
		public void unlock() {
			internalLock.lock();
			try {
				if ( readWaiters < 1 ) {
					throw new RuntimeException("ReadLock underflow " + readWaiters);
				}
				--readWaiters;
				// Wakes waiting writers, which then check the count again.
				writeCondition.signalAll();
			} finally {
				internalLock.unlock();
			}
		}

		@Override
		public Object lockByCacheUnit(String cacheUnitId) {
			ReentrantLock lock;
			synchronized ( cacheUnitSynchronized ) {
				lock = lockByCacheUnit.get(cacheUnitId);
				if ( lock == null ) {
					lock = new ReentrantLock();
					lockByCacheUnit.put(cacheUnitId, lock);
				}
			}
			lock.lock();
			return lock;
		}

		@Override
		public void unlockByCacheUnit(Object token) {
			ReentrantLock lock = (ReentrantLock) token;
			lock.unlock();
		}

		@Override
		public String toString() {
			return "ReadLock{" + readWaiters + "}";
		}
	}

	public class WriteLock implements CacheLock {

		@Override
		public void lock() {
			internalLock.lock();
			// Wait until no reader holds the lock
			while ( readWaiters != 0 ) {
				try {
					// await releases internalLock while waiting, so readers can unlock, and takes
					// it back before the count is checked again.
					writeCondition.await();
				} catch (InterruptedException e) {
				}
			}
		}

		@Override
		public void unlock() {
			// Must be called by the thread that called lock, since it releases the ReentrantLock
			// held since then.
			internalLock.unlock();
		}

		@Override
		public Object lockByCacheUnit(String cacheUnitId) {
			// Writers get no per-unit lock, and null is their token.
			return null;
		}

		@Override
		public void unlockByCacheUnit(Object token) {

		}

		@Override
		public String toString() {
			return "WriteLock{" + internalLock.isLocked() + '}';
		}
	}

}
