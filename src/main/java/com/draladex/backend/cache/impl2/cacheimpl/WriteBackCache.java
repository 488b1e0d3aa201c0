package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.fwimpl.CacheKeyFactory;
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.IWriteBackJobRunnerCallback;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.future.IFunction;
import com.draladex.util.log.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

/**
 * The write-back cache: a write changes the cache at once (pending) and queues its server step; sendPending sends the
 * queued steps in order, one request each, when the network is there. A step the network could not carry stays queued
 * (and the ones after it) until MAX_TRY tries; a step the server refused is rolled back and its error reaches the
 * caller's result. Once the server made an object, the writes queued after it use its server key.
 */
public class WriteBackCache implements ICache<NetworkCacheRunnableImpl> {

	static final int MAX_TRY = 5;

	private final CacheKeyFactory cacheKeyFactory;
	private final IStorage memoryStorage;
	private final IStorage diskStorage;
	private final Map<ICacheKey, ICacheKey> serverKeys = new HashMap<>();
	private final LinkedList<Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>>> queue = new LinkedList<>();
	/**
	 * The steps the server or the network did not take and that were not undone: they may be sent again (retry) or
	 * dropped (cancel).
	 */
	private final LinkedList<Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>>> failed = new LinkedList<>();
	private final List<IWriteBackJobRunnerCallback> callbacks = new CopyOnWriteArrayList<>();
	/** Held by the one sendPending at work. */
	private final Object sending = new Object();

	public WriteBackCache(CacheKeyFactory cacheKeyFactory, IStorage memoryStorage, IStorage diskStorage) {
		this.cacheKeyFactory = cacheKeyFactory;
		this.memoryStorage = memoryStorage;
		this.diskStorage = diskStorage;
	}

	public void addCallback(IWriteBackJobRunnerCallback callback) {
		callbacks.add(callback);
	}

	public ICacheKeyFactory getCacheKeyFactory() {
		return cacheKeyFactory;
	}

	@Override
	public ICacheKeyFactory getKeyFactory() {
		return cacheKeyFactory;
	}

	@Override
	public IStorage getMemoryStorage() {
		return memoryStorage;
	}

	@Override
	public IStorage getDiskStorage() {
		return diskStorage;
	}

	// ----------------------------------------------------------------------------------------------------------- cache

	@Override
	public <T> ICacheEntry<T> getByKey(ICacheKey key) {
		return memoryStorage.get(cacheKeyFactory, key);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public CacheEntryList getListByKey(ICacheKey listKey) {
		return memoryStorage.getList(cacheKeyFactory, listKey, null);
	}

	@Override
	public <T> ICacheEntry<T> updateByEntry(ICacheEntry<T> entry, ICacheKey listKey, boolean pending) {
		return entry == null ? null : updateByEntry(entry, entry.getVal(), listKey, pending);
	}

	@Override
	public <T> ICacheEntry<T> updateByEntry(ICacheEntry<T> entry, T newValue, ICacheKey listKey, boolean pending) {
		if ( entry == null ) {
			return null;
		}
		CacheEntry<T> updated = new CacheEntry<>(newValue, entry.getKey(), System.currentTimeMillis(), entry.getExtraInfo(),
				pending ? entry.getWriteBackState() : WriteBackCacheStateEnum.NO_OP,
				pending ? WriteBackCacheStatusEnum.PENDING : WriteBackCacheStatusEnum.NO_OP);
		memoryStorage.put(cacheKeyFactory, updated, null, true);
		if ( diskStorage != memoryStorage ) {
			diskStorage.put(cacheKeyFactory, updated, null, true);
		}
		return updated;
	}

	@Override
	public <T> void updateCache(ICacheKey key, boolean pending, IFunction<T, T> update) {
		ICacheEntry<T> entry = getByKey(key);
		if ( entry != null ) {
			updateByEntry(entry, update.apply(entry.getVal()), null, pending);
		}
	}

	@Override
	public void deleteByKey(ICacheKey key) {
		memoryStorage.remove(cacheKeyFactory, key, true);
		if ( diskStorage != memoryStorage ) {
			diskStorage.remove(cacheKeyFactory, key, true);
		}
	}

	@Override
	public void updateListWriteBackStatePending(ICacheKey listKey, boolean pending) {
		CacheEntryList<?, ?, ?> list = memoryStorage.getList(cacheKeyFactory, listKey, null);
		if ( list != null ) {
			list.setWriteBackStatus(pending ? WriteBackCacheStatusEnum.PENDING : WriteBackCacheStatusEnum.NO_OP);
		}
	}

	@Override
	public synchronized void updateWriteBackServerValue(ICacheKey clientModifIdKey, ICacheKey serverKey) {
		if ( clientModifIdKey != null && serverKey != null && !clientModifIdKey.equals(serverKey) ) {
			serverKeys.put(clientModifIdKey, serverKey);
		}
	}

	@Override
	public synchronized ICacheKey getResolvedKey(ICacheKey key) {
		ICacheKey resolved = key;
		while ( resolved != null && serverKeys.containsKey(resolved) ) {
			resolved = serverKeys.get(resolved);
		}
		return resolved;
	}

	@Override
	public <T> CacheResult2MutableWrapper<T> newCacheResult(ICacheKey key) {
		return new CacheResult2MutableWrapper<>(key);
	}

	// ------------------------------------------------------------------------------------------------------ write back

	/**
	 * Writes locally at once and queues the server step. The result holds the local value, then the server's or the
	 * error.
	 */
	public synchronized <T, R extends CacheResult2MutableWrapper<T>> R execute(ICacheWriteBackOperation<T, R, NetworkCacheRunnableImpl> operation) {
		operation.setWriteBackCache(this);
		List<ICacheKey> dependentKeys = operation.getDependentKeys();
		List<ICacheKey> resolvedKeys = new ArrayList<>();
		for ( ICacheKey key : dependentKeys ) {
			resolvedKeys.add(getResolvedKey(key));
		}
		operation.registerResolvedDependentKeys(resolvedKeys);
		R result = operation.getResult();
		operation.doPendingOp();
		ICacheWriteBackEnqueuedOperation<T, R, NetworkCacheRunnableImpl> enqueued = operation.getEnqueuedOperation();
		if ( enqueued == null ) {
			result.setDone();
		} else {
			queue.add(new Job<>(enqueued, enqueued.getClientModifIdKey(), dependentKeys, result));
		}
		return result;
	}

	public synchronized boolean hasPending() {
		return !queue.isEmpty();
	}

	/**
	 * Sends the queued server steps in order, each on a new network request of its family. One sender at a time (sending);
	 * the cache itself is held only around its own changes, not through the network call, so writes stay local at once.
	 *
	 * @return true when nothing is left queued
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public boolean sendPending(IFunction<String, NetworkCacheRunnableImpl> networkFactory) {
		synchronized ( sending ) {
			while ( true ) {
				Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job;
				Map<ICacheKey, ICacheKey> resolvedKeys;
				synchronized ( this ) {
					if ( queue.isEmpty() ) {
						return true;
					}
					job = queue.getFirst();
					resolvedKeys = resolvedKeys(job.getDependentKeys());
				}
				ICacheWriteBackEnqueuedOperation operation = job.getValue();
				for ( IWriteBackJobRunnerCallback callback : callbacks ) {
					callback.onJobStarted(job);
				}
				try {
					ICacheOperation<?, ?, NetworkCacheRunnableImpl> serverOp = operation.getServerOp(this, resolvedKeys);
					NetworkCacheRunnableImpl network = networkFactory.apply(job.getClientModifId().getPartitionId());
					if ( serverOp.prepareStep(network) ) {
						network.run();
					}
					synchronized ( this ) {
						serverOp.parseStep();
						queue.remove(job);
					}
					CacheResult2MutableWrapper callerResult = job.getCallerResult();
					Object serverResult = serverOp.getResult();
					if ( serverResult instanceof CacheResult2MutableWrapper ) {
						CacheResult2MutableWrapper<?> wrapper = (CacheResult2MutableWrapper<?>) serverResult;
						wrapper.setDone();
						if ( wrapper.getCurrentWrapped() != null ) {
							callerResult.setWrapped(wrapper.getCurrentWrapped());
						}
					}
					callerResult.setDone();
					for ( IWriteBackJobRunnerCallback callback : callbacks ) {
						callback.onJobSuccessful(job, callerResult);
					}
				} catch (IOException | FizApiCodecException e) {
					// the network did not carry it: retried on the next run, the writes after it wait
					if ( job.incrementTryCount() < MAX_TRY ) {
						Log.w(e, "write back " + operation + " not sent");
						return false;
					}
					fail(job, resolvedKeys, WriteBackCacheStatusEnum.ERROR_TOO_MUCH_RETRY, e);
				} catch (ExecutionException e) {
					// the server refused it
					Exception cause = e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
					fail(job, resolvedKeys, cause instanceof FizMediaQuotaExceededException ? WriteBackCacheStatusEnum.ERROR_QUOTA
							: WriteBackCacheStatusEnum.ERROR_TOO_MUCH_RETRY, cause);
				}
			}
		}
	}

	/**
	 * Each dependent key, and each key it went by since, to the key the server knows now.
	 */
	private Map<ICacheKey, ICacheKey> resolvedKeys(List<ICacheKey> dependentKeys) {
		Map<ICacheKey, ICacheKey> resolved = new HashMap<>();
		for ( ICacheKey key : dependentKeys ) {
			ICacheKey last = getResolvedKey(key);
			for ( ICacheKey k = key; k != null; k = k.equals(last) ? null : serverKeys.get(k) ) {
				resolved.put(k, last);
			}
		}
		return resolved;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private synchronized void fail(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, Map<ICacheKey, ICacheKey> resolvedKeys,
			WriteBackCacheStatusEnum status, Exception error) {
		queue.remove(job);
		ICacheWriteBackEnqueuedOperation operation = job.getValue();
		Log.e(error, "write back " + operation + " failed: " + status);
		if ( operation.isCallRollbackInCaseOfError() ) {
			operation.rollbackPendingOp(cacheKeyFactory, this, resolvedKeys);
		} else {
			failed.add(job);
		}
		job.getCallerResult().setException(error);
		for ( IWriteBackJobRunnerCallback callback : callbacks ) {
			callback.onJobFailed(job, status);
		}
	}

	/**
	 * The queued or failed step whose pending value has this key.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> findJob(List<Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>>> jobs, ICacheKey pendingKey) {
		for ( Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job : jobs ) {
			ICacheWriteBackEnqueuedOperation operation = job.getValue();
			if ( pendingKey.equals(job.getClientModifId())
					|| pendingKey.equals(operation.getPendingCacheKey(cacheKeyFactory, this, resolvedKeys(job.getDependentKeys()))) ) {
				return job;
			}
		}
		return null;
	}

	/**
	 * Drops the write whose pending value has this key: it is not sent, and its local change is undone (a value with no
	 * write left is removed).
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public synchronized void cancel(ICacheKey pendingKey) {
		Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job = findJob(queue, pendingKey);
		if ( job == null ) {
			job = findJob(failed, pendingKey);
		}
		if ( job == null ) {
			// nothing left to send: the value only is dropped
			deleteByKey(pendingKey);
			return;
		}
		boolean queued = queue.remove(job);
		failed.remove(job);
		ICacheWriteBackEnqueuedOperation operation = job.getValue();
		operation.rollbackPendingOp(cacheKeyFactory, this, resolvedKeys(job.getDependentKeys()));
		if ( queued ) {
			job.getCallerResult().setException(new CancellationException("write back " + operation + " cancelled"));
		}
	}

	/**
	 * Sends again the write whose pending value has this key (a failed one goes back to the queue).
	 *
	 * @return true when nothing is left queued
	 */
	public boolean retry(ICacheKey pendingKey, IFunction<String, NetworkCacheRunnableImpl> networkFactory) {
		synchronized ( this ) {
			Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job = findJob(failed, pendingKey);
			if ( job != null ) {
				failed.remove(job);
				queue.add(new Job<>(job.getValue(), job.getClientModifId(), job.getDependentKeys(), job.getCallerResult()));
			}
		}
		return sendPending(networkFactory);
	}
}
