/*
 * Routes write-back job results to UI observers registered per cache key. Job callbacks call
 * requestRefresh, which picks observers whose key's cache unit matches the job's unit (or a mapped
 * parent unit) and whose lifecycle is at least STARTED. It then notifies them outside the lock. As
 * a lifecycle observer it drops every observer tied to an owner when that owner is destroyed.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.IWriteBackObserver;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.IWriteBackJobRunnerCallback;
import com.draladex.util.log.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WriteBackUIManager implements DefaultLifecycleObserver, IWriteBackJobRunnerCallback {

	/**
	 * Key to (write-back observer to UI wrapper); all access goes through lock, and inner maps are
	 * removed once empty.
	 */
	private Map<ICacheKey, Map<IWriteBackObserver, WriteBackUIObserver>> observersByKey = new HashMap<>();
	private Object lock = new Object();

	@Override
	public <T> void onJobSuccessful(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, CacheResult<T> cacheResult) {
		// Successful jobs refresh the UI only when the operation asks for a broadcast.
		if (job.getValue().isBroadcastRefreshToUi()) {
			this.requestRefresh(job.getClientModifId(), cacheResult);
		}
	}

	@Override
	public void onJobStarted(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job) {
	}

	@Override
	public void onJobFailed(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, WriteBackCacheStatusEnum status) {
		// Failures always refresh, with a null result, so only the job key's unit is matched.
		this.requestRefresh(job.getClientModifId(), null);
	}

	public void registerObservers(List<WriteBackUIObserver> wbuiObservers) {
		for (WriteBackUIObserver writeBackUIObserver : wbuiObservers) {
			registerObserver(writeBackUIObserver);
		}
	}

	public void registerObserver(WriteBackUIObserver wbuiObserver) {
		synchronized (lock) {
			for (ICacheKey key : wbuiObserver.getKeys()) {
				Map<IWriteBackObserver, WriteBackUIObserver> observers = observersByKey.get(key);
				if (observers == null) {
					observers = new HashMap<>();
					observersByKey.put(key, observers);
				}
				// Keyed by the write-back observer, so registering a second wrapper for the same
				// observer and key replaces the first.
				observers.put(wbuiObserver.getWriteBackObserver(), wbuiObserver);
			}
		}
	}


	public void unregisterObserver(WriteBackUIObserver oldObserver) {
		synchronized (lock) {
			for (ICacheKey key : oldObserver.getKeys()) {
				Map<IWriteBackObserver, WriteBackUIObserver> observers = observersByKey.get(key);
				if (observers != null) {
					// Removes whatever entry the same write-back observer holds under each key,
					// even if another wrapper registered it.
					observers.remove(oldObserver.getWriteBackObserver());
					if (observers.isEmpty()) {
						observersByKey.remove(key);
					}
				}

			}
		}
	}

	/**
	 * Matching compares cache-unit strings, not whole keys, so every observer on a matching unit
	 * is notified whichever entity changed.
	 */
	public void requestRefresh(ICacheKey cacheKey, CacheResult<?> cacheResult) {
		Set<IWriteBackObserver> notifyList = new HashSet<>();
		synchronized (lock) {
			for (Map.Entry<ICacheKey, Map<IWriteBackObserver, WriteBackUIObserver>> e : observersByKey.entrySet()) {
				ICacheKey unit = e.getKey();
				// some units are displayed through their parent unit
				String currentCacheUnit = cacheKey.getCacheUnitIdAsString();
				// For example, a MEDIA job notifies observers registered on WALL_MESSAGE keys, and
				// an IM_MESSAGE job notifies IM_THREAD observers.
				if (cacheKey.getCacheUnitIdAsString().equals("IM_MESSAGE")) {
					currentCacheUnit = "IM_THREAD";
				}
				if (cacheKey.getCacheUnitIdAsString().equals("MEDIA")) {
					currentCacheUnit = "WALL_MESSAGE";
				}
				String alternateCacheUnit = null;
				// The unit of the result's current entry is a second match, so observers of the
				// updated entry's unit also refresh.
				ICacheEntry e1 = cacheResult == null ? null : cacheResult.getCurrentWrapped();
				if (e1 != null) {
					alternateCacheUnit = e1.getKey().getCacheUnitIdAsString();
				}
				if (unit.getCacheUnitIdAsString().equals(currentCacheUnit)
					|| unit.getCacheUnitIdAsString().equals(alternateCacheUnit)) {
					for (Map.Entry<IWriteBackObserver, WriteBackUIObserver> observer : e.getValue().entrySet()) {
						// Observers whose owner is below STARTED are skipped and get no refresh
						// for this event.
						if (observer.getKey().getLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
							notifyList.add(observer.getKey());
						}
					}
				}
			}
		}

		// The set removes duplicates for observers registered under several matching keys. Calls
		// run outside the lock so observer code cannot block registration.
		for (IWriteBackObserver writeBackObserver : notifyList) {
			try {
				writeBackObserver.requestRefresh(cacheKey, cacheResult);
			} catch (Exception ex) {
				Log.e(ex, "error while requesting refresh, no need to crash or even to non-fatal for this");
			}
		}
	}

	@Override
	public void onDestroy(LifecycleOwner owner) {
		synchronized (lock) {
			Iterator<Map.Entry<ICacheKey, Map<IWriteBackObserver, WriteBackUIObserver>>> iterator = observersByKey.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<ICacheKey, Map<IWriteBackObserver, WriteBackUIObserver>> e = iterator.next();
				Iterator<Map.Entry<IWriteBackObserver, WriteBackUIObserver>> iterator2 = e.getValue().entrySet().iterator();

				while (iterator2.hasNext()) {
					Map.Entry<IWriteBackObserver, WriteBackUIObserver> e2 = iterator2.next();
					// Compares owners with equals across all keys, so one destroyed owner clears
					// each of its observers.
					if (e2.getKey().getLifecycleOwner().equals(owner)) {
						iterator2.remove();
					}
				}
				if (e.getValue().isEmpty()) {
					iterator.remove();
				}
			}
		}
	}

}
