/*
 * Builds the cache-read and network-fetch tasks that a CacheRequestImpl runs for single objects
 * (KeyObject) and lists (KeyList), and merges network answers into the db and memory layers of a
 * shared Cache. A cache task loads an intermediate value, trying memory first and then db, and
 * copies a db hit into memory; it completes the result only for CACHE. A network task then checks
 * freshness, registers a request, parses the answer and writes the parsed entries to both layers.
 * Network tasks for the same key can be deduplicated: the first is recorded in
 * ongoingNetworkTasksDedup, and later ones get a copier that copies the first task's result or
 * exception. Cache access is guarded by LOCK, and dedup map changes are guarded by the map's own
 * monitor.
 */
package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.util.log.Log;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

// don't make inner classes static, they have to access private fields
class BasicCacheTasksFactory{

	/**
	 * Held around every group of Cache calls so that a delete followed by an insert happens as one
	 * step for other tasks.
	 */
	private final Object LOCK = new Object();

	private final Cache cache;

	/**
	 * Maps a key to the first network task still in flight for it. It is filled only when
	 * deduplication is on, and it is locked on itself rather than on LOCK.
	 */
	private Map<KeyObject,OngoingTask<?>> ongoingNetworkTasksDedup = new HashMap<KeyObject,OngoingTask<?>>();

    private final boolean logNetworkTasksDeduplicator;

	BasicCacheTasksFactory(Cache cache) {
	    logNetworkTasksDeduplicator = true;
		this.cache = cache;
	}

    /**
     * Callers already hold the map's monitor, and Java monitors are reentrant. Returns null when
     * the key had no entry.
     */
    private OngoingTask<?> removeFromNetworkTasksDeduplicator(KeyObject key) {
        synchronized (ongoingNetworkTasksDedup) {
            return ongoingNetworkTasksDedup.remove(key);
        }
    }

	/**
	 * Only queues the task. The cast fails with ClassCastException for any CacheRequest that is
	 * not a CacheRequestImpl.
	 */
	public <T> void addCacheTaskForObject(CacheRequest requestInterface, CacheResultImpl<T> result, KeyObject key, CacheControl cacheControl) {
		CacheRequestImpl request = (CacheRequestImpl) requestInterface;
		CacheTaskForObject<T> cacheTask = new CacheTaskForObject<T>(key, cacheControl, result);
		request.addCacheTask(cacheTask);
	}

	/**
	 * Queues nothing for CACHE or INVALIDATE, because only the three network modes pass the check
	 * below. Deduplication needs both the flag and a request that has not disabled it.
	 */
	public <T> void addNetworkTaskForObject(CacheRequest requestInterface, CacheResultImpl<T> result, KeyObject key, CacheControl cacheControl, IRetrieverObject<T> retriever, boolean deduplicate) {
		CacheRequestImpl request = (CacheRequestImpl) requestInterface;
		deduplicate = deduplicate && !request.isDeduplicatorDisabled();
		if (cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE
			|| cacheControl == CacheControl.NETWORK
			|| cacheControl == CacheControl.CACHE_AND_NETWORK_FORCE) {
		    synchronized (ongoingNetworkTasksDedup) { // protect ongoingNetworkTasksDedup changes
                OngoingTask<T> currentResult;
                // Example: a first request uses CACHE_AND_NETWORK_IF_STALE and a second uses
                // NETWORK for the same key. The second finds the first in the map, raises the
                // first task's control to NETWORK and queues only a copier, so one network call
                // serves both.
                if (deduplicate && ongoingNetworkTasksDedup.containsKey(key)) {
                    currentResult = (OngoingTask<T>) ongoingNetworkTasksDedup.get(key);
                    overrideCacheControlIfMoreNetwork(currentResult.getOriginalTask(), cacheControl);
                    NetworkTaskResultCopier<T> networkTask = new NetworkTaskResultCopier<T>(key, currentResult, result);
                    request.addNetworkTask(networkTask);
                } else {
                    NetworkTaskForObject<T> networkTask = new NetworkTaskForObject<T>(key, cacheControl, result, retriever, deduplicate);
                    if (deduplicate) {
                        // Stored under the map's monitor, so a duplicate that is added later
                        // always finds it. Copiers read the stored request for a request-level
                        // exception.
                        ongoingNetworkTasksDedup.put(key, new OngoingTask<T>(request, result, networkTask));
                    }
                    request.addNetworkTask(networkTask);
                }
            }
		}
	}

    /**
     * Only widens the original task's control toward more network: CACHE takes any other value,
     * and IF_STALE takes FORCE or NETWORK. Other values are left alone, including null, which the
     * task sets once it has registered its call.
     */
    private void overrideCacheControlIfMoreNetwork(ITaskWithCacheControl original, CacheControl toDeduplicate) {
        CacheControl o = original.getCacheControl();
        if (o == CacheControl.CACHE) {
            if (toDeduplicate != CacheControl.CACHE)
                original.setCacheControl(toDeduplicate);
        } else if (o == CacheControl.CACHE_AND_NETWORK_IF_STALE) {
            if (toDeduplicate == CacheControl.CACHE_AND_NETWORK_FORCE
                    || toDeduplicate == CacheControl.NETWORK)
                original.setCacheControl(toDeduplicate);
        }
    }

    /**
     * List counterpart of addCacheTaskForObject; the element type must be Serializable.
     */
    public <T extends Serializable> void addCacheTaskForList(CacheRequest requestInterface, CacheResultImpl<List<T>> result, KeyList key, CacheControl cacheControl) {
		CacheRequestImpl request = (CacheRequestImpl) requestInterface;
		CacheTaskForList<T> cacheTask = new CacheTaskForList<T>(key, cacheControl, result);
		request.addCacheTask(cacheTask);
	}

	/**
	 * The number reaches the retriever only through the task that actually runs. A copier for the
	 * same key shares that task's list, whatever number it was asked for.
	 */
	public <T extends Serializable> void addNetworkTaskForList(CacheRequest requestInterface, CacheResultImpl<List<T>> result, KeyList key, Long number, CacheControl cacheControl, IRetrieverList<T> retriever, boolean deduplicate) {
		CacheRequestImpl request = (CacheRequestImpl) requestInterface;
		deduplicate = deduplicate && !request.isDeduplicatorDisabled();
		if (cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE
			|| cacheControl == CacheControl.NETWORK
			|| cacheControl == CacheControl.CACHE_AND_NETWORK_FORCE) {
            synchronized (ongoingNetworkTasksDedup) { // protect ongoingNetworkTasksDedup changes
                OngoingTask<List<T>> currentResult;
                if (deduplicate && ongoingNetworkTasksDedup.containsKey(key)) {
                    // ListResult ignore the number!
                    currentResult = (OngoingTask<List<T>>) ongoingNetworkTasksDedup.get(key);
                    overrideCacheControlIfMoreNetwork(currentResult.getOriginalTask(), cacheControl);
                    NetworkTaskResultCopier<List<T>> networkTask = new NetworkTaskResultCopier<List<T>>(key, currentResult, result);
                    request.addNetworkTask(networkTask);
                } else {
                    NetworkTaskForList<T> networkTask = new NetworkTaskForList<T>(key, cacheControl, result, retriever, number, deduplicate);
                    if (deduplicate) {
                        ongoingNetworkTasksDedup.put(key, new OngoingTask<List<T>>(request, result, networkTask));
                    }
                    request.addNetworkTask(networkTask);
                }
            }
		}
	}

    /**
     * Lets the dedup code raise the cache control of a network task that is already queued.
     */
    private interface ITaskWithCacheControl {
        CacheControl getCacheControl();

        void setCacheControl(CacheControl cacheControl);
    }

    /**
     * Holds the first task for a key: its request, read for a request-level exception; its result,
     * copied to duplicates; and the task itself, whose control may be widened.
     */
    private static class OngoingTask<T> {
        private final CacheRequest request;
        private final CacheResultImpl<T> result;
        final ITaskWithCacheControl originalTask;

        public OngoingTask(CacheRequest request, CacheResultImpl<T> result, ITaskWithCacheControl originalTask) {
            this.request = request;
            this.result = result;
            this.originalTask = originalTask;
        }

        public CacheRequest getRequest() {
            return request;
        }

        public CacheResultImpl<T> getResult() {
            return result;
        }

        public ITaskWithCacheControl getOriginalTask() {
            return originalTask;
        }

        @Override
        public String toString() {
            // Prints the result by identity hash, which tells two results apart in logs without
            // calling their toString.
            return "OngoingTask{" +
                    "request=" + request +
                    ", result=" + System.identityHashCode(result) +
                    ", cacheControl=" + originalTask.getCacheControl() +
                    '}';
        }

    }

	// used when a network task is already running
	private class NetworkTaskResultCopier<T> implements INetworkTask {
		private final KeyObject key;
        private final OngoingTask<T> originalTask;
        private final CacheResultImpl<T> targetResult;

		private NetworkTaskResultCopier(KeyObject key, OngoingTask<T> originalTask, CacheResultImpl<T> targetResult) {
            this.key = key;
            this.originalTask = originalTask;
            this.targetResult = targetResult;
		}

		/**
		 * Registers nothing, because the original task's request carries the only network call for
		 * this key.
		 */
		@Override
		public void registerFizRequests(IApiClientRequest fizRequest) {
		}

		/**
		 * Nothing to undo, since this task never registered a call or a map entry.
		 */
		@Override
		public void onException() {
		}

        /**
         * Checks in this order: a request-level exception of the first request is rethrown;
         * otherwise a result exception is copied; otherwise the network value is copied; otherwise
         * the cache value is copied. The target completes whenever nothing is thrown.
         */
        @Override
		public INetworkTask call() throws Exception {
            Exception requestException = originalTask.getRequest().getException();
            if (requestException != null) {
                Log.w("rethrow the exception of the original network call: " + requestException);
                // Throwing here skips the setComplete call below for the target result.
                throw requestException; // throw this exception from the first request to all the deduplicated requests
            }
            CacheResultImpl<T> originalResult = originalTask.getResult(); // get the result of the first call
            Exception exception = originalResult.getException();
            if (exception != null) {
                targetResult.onException(exception); // copy the exception to the result of the current call
                Log.d("exception for network result key=" + key + "for original=" + originalResult + " and target=" + targetResult + " exception=" + exception);
            } else {
                T result;
                result = originalResult.getNetworkResult();
                if (result != null) {
                    targetResult.setNetworkResult(result); // copy the network result to the result of the current call
                } else {
                    result = originalResult.getCacheResult();
                    if (result != null) {
                        // Keeps any value the target already got from its own cache task, so a
                        // copied cache value never replaces it.
                        if (targetResult.getCurrent() == null) {
                            targetResult.setCacheResult(result); // copy the cache result to the result of the current call
                        } else {
                            Log.d("finished cache result key=" + key + "for original=" + originalResult + " and target=" + targetResult + " is not required to be set");
                        }
                    } else {
                        Log.d("finished cache result key=" + key + "for original=" + originalResult + " and target=" + targetResult + " value IS NULL! in cache and network");
                    }
                }
            }
            targetResult.setComplete();
            return null;
		}
	}

	private class NetworkTaskForObject<T> implements INetworkTask, ITaskWithCacheControl {
		/**
		 * Set only when a request was registered; call() treats null as meaning that no network
		 * call was made.
		 */
		FutureResult<?> futureResult = null;
		final KeyObject key;
		CacheControl cacheControl; // may change when a task is deduplicated
		final CacheResultImpl<T> result;
		final IRetrieverObject<T> retriever;
        final boolean deduplicate;

		private NetworkTaskForObject(KeyObject key, CacheControl cacheControl, CacheResultImpl<T> result, IRetrieverObject<T> retriever, boolean deduplicate) {
			this.key = key;
			this.cacheControl = cacheControl;
			this.result = result;
			this.retriever = retriever;
            this.deduplicate = deduplicate;
		}

		@Override
        public CacheControl getCacheControl() {
            return cacheControl;
        }

        @Override
        public void setCacheControl(CacheControl cacheControl) {
            this.cacheControl = cacheControl;
        }


		/**
		 * Skips the network call when the cached value counts as fresh. The key leaves the map so
		 * that later requests for it start their own task.
		 */
		@Override
		public void registerFizRequests(IApiClientRequest fizRequest) {
            synchronized (ongoingNetworkTasksDedup) { // protect ongoingNetworkTasksDedup changes
                if (isIntermediaryCacheValueFresh()) {
                    // it's ok, we don't perform a network call
                    if (deduplicate) {
                        removeFromNetworkTasksDeduplicator(key); // authorize new network tasks, already fresh exists
                    }
                    return;
                }
                // Null marks a registered call for onException and stops
                // overrideCacheControlIfMoreNetwork from changing the control. Doing this inside
                // the monitor means no duplicate can widen the control between the freshness check
                // and this mark.
                cacheControl = null; // set it to null within the same synchronize
            }
			// Runs outside the map monitor, so dedup for other keys is not held up while the
			// retriever registers.
			futureResult = retriever.registerRequestForObject(fizRequest, key, result.getIntermediaryCacheValue());
		}

        /**
         * Drops the map entry only when the call was registered, which the null control marks.
         */
        @Override
        public void onException() {
            synchronized (ongoingNetworkTasksDedup) { // protect ongoingNetworkTasksDedup changes
                // a null cacheControl means the network call was registered
                if (cacheControl == null && deduplicate) {
                    removeFromNetworkTasksDeduplicator(key); // authorize new network tasks
                }
            }
        }

		/**
		 * With no future, because the cache was fresh or nothing was registered, it only completes
		 * the result. Otherwise it removes the key before parsing, so requests arriving from then
		 * on start a new task instead of copying this one.
		 */
		@Override
		public INetworkTask call() throws Exception {
			if (futureResult != null) {
                synchronized (ongoingNetworkTasksDedup) { // protect ongoingNetworkTasksDedup changes
                    if (deduplicate) {
                        removeFromNetworkTasksDeduplicator(key); // stop allowing new network tasks
                    }
                }
                Entry<T> entryFromNetwork;
				try {
					entryFromNetwork = retriever.parseObject(futureResult, key, result.getIntermediaryCacheValue());
				} catch (Exception e) {
					Log.w(e, "Exception while retrieving " + key);
					result.onException(e);
					// The exception is stored on the result first so that copiers see it, then
					// rethrown; setComplete is skipped.
					throw e;
				}
				if (entryFromNetwork != null) {
                    // A deleted entry is removed from both layers. Otherwise the old row and
                    // memory copy are deleted before the insert, so each layer holds only the
                    // network version.
                    if (entryFromNetwork.isDeleted()) {
                        synchronized (LOCK) {
                            cache.deleteFromDb(key);
                            cache.deleteFromMemory(key);
                        }
                    } else {
                        synchronized (LOCK){
                            cache.deleteFromDb(key);
                            cache.insertIntoDb(entryFromNetwork);
                            cache.deleteFromMemory(key);
                            cache.insertIntoMemory(entryFromNetwork);
                        }
                    }
				    // A deleted entry's value is the server's answer to the delete, and it becomes
				    // the network result.
				    result.setNetworkResult(entryFromNetwork.getValue());
				}
			}
			result.setComplete();
			return null; // no network tasks to return as new tasks
		}

        /**
         * Types managed by RetrieverSyncList count as fresh only when read from memory. Other
         * types need a fetch date under 2 hours old: fetched 90 minutes ago gives 5,400,000 ms,
         * which is below 7,200,000, so it is fresh; 3 hours ago is not. Only IF_STALE can be
         * fresh, so NETWORK and FORCE always register a call.
         */
        private boolean isIntermediaryCacheValueFresh() {
            Entry<T> intermediaryCacheValue = result.getIntermediaryCacheValue();
            boolean isFresh;
            if (RetrieverSyncList.isObjectTypeManaged(key.getObjectType())) {
                // return true when cacheControl=CACHE_AND_NETWORK_IF_STALE and value is in memory
                isFresh = cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE && result.isCacheFromMemory();
            } else {
                // return true when cacheControl=CACHE_AND_NETWORK_IF_STALE and value is fresh
                isFresh = cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE
                    && intermediaryCacheValue != null
                    && intermediaryCacheValue.getFetchdate() != null
                    && System.currentTimeMillis() - intermediaryCacheValue.getFetchdate() < 120 * 60 * 1000; // 2h

            }
            return isFresh;
        }

	}

	private class NetworkTaskForList<T extends Serializable> implements INetworkTask, ITaskWithCacheControl {
		FutureResult<?> futureResult = null;
        final boolean deduplicate;
        /**
         * Count passed to the retriever on registration and again on parsing.
         */
        final Long number;
		final KeyList key;
		CacheControl cacheControl;// may change when a task is deduplicated
		final CacheResultImpl<List<T>> result;
		final IRetrieverList<T> retriever;

		private NetworkTaskForList(KeyList key, CacheControl cacheControl, CacheResultImpl<List<T>> result, IRetrieverList<T> retriever, Long number, boolean deduplicate) {
            this.deduplicate = deduplicate;
            this.number = number;
			this.key = key;
			this.cacheControl = cacheControl;
			this.result = result;
			this.retriever = retriever;
		}

        @Override
        public CacheControl getCacheControl() {
            return cacheControl;
        }

        @Override
        public void setCacheControl(CacheControl cacheControl) {
            this.cacheControl = cacheControl;
        }

		@SuppressWarnings({"unchecked"})
		@Override
		public void registerFizRequests(IApiClientRequest fizRequest) {
            synchronized (ongoingNetworkTasksDedup) { // protect ongoingNetworkTasksDedup changes
                if (isIntermediaryCacheValueFresh()) {
                    // it's ok, we don't perform a network call
                    if (deduplicate) {
                        removeFromNetworkTasksDeduplicator(key); // authorize new network tasks, already fresh exists
                    }
                    return;
                }
                cacheControl = null; // set it to null within the same synchronize
            }
			// Unchecked cast of the stored intermediate list; it may be null when neither memory
			// nor db had the list.
			futureResult = retriever.registerRequestForList(fizRequest, key, (EntryList<T>) result.getIntermediaryCacheValueList(), number);
		}

        @Override
        public void onException() {
            synchronized (ongoingNetworkTasksDedup) { // protect ongoingNetworkTasksDedup changes
                // a null cacheControl means the network call was registered
                if (cacheControl == null && deduplicate) {
                    removeFromNetworkTasksDeduplicator(key); // authorize new network tasks
                }
            }
        }

        /**
         * With no future it only completes the result. Otherwise it parses the network list and
         * rebuilds the cached list under LOCK before setting the network result.
         */
        @Override
		public INetworkTask call() throws Exception {
            removeFromNetworkTasksDeduplicator(key); // stop allowing new network tasks
            if (futureResult == null) {
                result.setComplete();
            } else {
                synchronized (ongoingNetworkTasksDedup) { // protect ongoingNetworkTasksDedup changes
                    if (deduplicate) {
                        removeFromNetworkTasksDeduplicator(key); // stop allowing new network tasks
                    }
                }
                EntryList<T> listResultFromNetwork;
                EntryList<T> intermediaryCacheValue = (EntryList<T>) result.getIntermediaryCacheValueList();
                EntryList<T> finalListAggregated = EntryList.emptyList();
                try {
                    listResultFromNetwork = retriever.parseList(futureResult, key, intermediaryCacheValue, number);
                } catch (Exception e) {
                    Log.w(e, "Exception while retrieving list " + key);
                    result.onException(e);
                    throw e; // don't continue cache mechanism if network returned an error
                }
                List<T> finalListResult;
                synchronized (LOCK){

                    // The memory copy is dropped first and rebuilt from finalListAggregated at the
                    // end of this locked block.
                    cache.deleteListFromMemory(key, false);

                    List<Entry<T>> toInsertDb = new ArrayList<Entry<T>>();
                    List<Entry<T>> toDeleteDb = new ArrayList<Entry<T>>();
                    // A LinkedHashMap keeps the cached order, so old entries are appended in the
                    // order they were cached.
                    Map<KeyObject, Entry<T>> existing = new LinkedHashMap<KeyObject, Entry<T>>();

                    // Append mode keeps the cached entries and merges the network ones into them.
                    // Otherwise the old list is cleared from db and replaced.
                    if (listResultFromNetwork.isAppendToCache()) {
                        // keep old entries
                        if (intermediaryCacheValue != null) {
                            List<Entry<T>> list = intermediaryCacheValue.getList();
                            for (Entry<T> one : list) {
                                existing.put(one.getKey(), one);
                            }
                        }
                    } else {
                        boolean skipAlreadyAllDeleted = false;
                        cache.deleteListFromDb(listResultFromNetwork, skipAlreadyAllDeleted);
                    }

                    // Example in append mode: cached A and B; the network returns B changed and C
                    // deleted. B is in existing, so it goes to toDeleteDb and toInsertDb and
                    // leaves existing. C is not in existing and is only dropped from the list. The
                    // final list is B followed by A, and db deletes the old B row and then inserts
                    // the new one.
                    final ListIterator<Entry<T>> networkIterator = listResultFromNetwork.getList().listIterator();
                    while (networkIterator.hasNext()) {
                        Entry<T> received = networkIterator.next();
                        if (received.isDeleted()) {
                            if (existing.containsKey(received.getKey())) {
                                toDeleteDb.add(received);
                                existing.remove(received.getKey()); // already inserted in db, don't merge with intermediaryCacheValue
                            }
                            // remove that entry
                            networkIterator.remove();
                        } else {
                            if (existing.containsKey(received.getKey())) {
                                toDeleteDb.add(received);
                                existing.remove(received.getKey()); // already inserted in db, don't insert twice
                            }
                            toInsertDb.add(received);
                        }
                    }

                    if (listResultFromNetwork.isAppendToCache()) {
                        // delete the received entries that is duplicated in the request
                        for(Entry<T> del : toDeleteDb) {
                            cache.deleteFromDb(del.getKey());
                        }
                    }

                    cache.insertListIntoDb(toInsertDb, listResultFromNetwork);

                    // Reuses the network list itself, already stripped of deleted entries. Network
                    // entries come first and the cached ones still in existing follow.
                    finalListAggregated = new EntryList<T>(key, listResultFromNetwork.getList(), listResultFromNetwork.getLastSyncDate());
                    if (listResultFromNetwork.isAppendToCache()) {
                        finalListAggregated.getList().addAll(existing.values());
                    }
                    cache.insertListIntoMemory(finalListAggregated.getList(), listResultFromNetwork);

                    // The unwrapped values are set as the network result after LOCK is released.
                    finalListResult = EntryList.convertEntryList(finalListAggregated.getList());
                }
                result.setNetworkResult(finalListResult);
                result.setComplete();
			}
			return null; // no network tasks to return as new tasks
		}

        /**
         * Same freshness rule as for objects, but based on the list's last sync date.
         */
        private boolean isIntermediaryCacheValueFresh() {
            EntryList<T> intermediaryCacheValue = (EntryList<T>) result.getIntermediaryCacheValueList();
            boolean isFresh;
            if (RetrieverSyncList.isObjectTypeManaged(key.getObjectType())) {
                // return true when cacheControl=CACHE_AND_NETWORK_IF_STALE and value is in memory
                isFresh = cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE && result.isCacheFromMemory();
            }
            else {
                // return true when cacheControl=CACHE_AND_NETWORK_IF_STALE and value is fresh
                isFresh = cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE
                    && intermediaryCacheValue != null
                    && intermediaryCacheValue.getLastSyncDate() != null
                    && System.currentTimeMillis() - intermediaryCacheValue.getLastSyncDate() < 120 * 60 * 1000; // 2h

            }
            return isFresh;
        }
	}

	/**
	 * Reads one object for the network modes and CACHE, or clears it for INVALIDATE. call()
	 * returns true only when a cached value reached the result; it returns false for INVALIDATE,
	 * NETWORK and a cache miss.
	 */
	private class CacheTaskForObject<T> implements ICacheTask {
		final KeyObject key;
		final CacheControl cacheControl;
		final CacheResultImpl<T> result;

		public CacheTaskForObject(KeyObject key, CacheControl cacheControl, CacheResultImpl<T> cacheResult) {
			this.key = key;
			this.cacheControl = cacheControl;
			this.result = cacheResult;
		}

		@Override
		public Boolean call() throws Exception {
			if (cacheControl == CacheControl.INVALIDATE) { // remove in memory
				synchronized (LOCK) {
					// Managed types lose only their memory copy; other types go through
					// cache.remove.
					if (RetrieverSyncList.isObjectTypeManaged(key.getObjectType())) {
						cache.deleteFromMemory(key);
					} else {
						cache.remove(key);
					}
				}
				result.setComplete(); // this callback has no result
				return false;
			}

			if (cacheControl == CacheControl.CACHE
				|| cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE
				|| cacheControl == CacheControl.CACHE_AND_NETWORK_FORCE) {
				Entry<T> entry;
				// Tells the freshness check for managed types whether the value came from memory.
				boolean fromMemory = true;
				synchronized (LOCK) {
					entry = cache.getFromMemory(key);
					if (entry == null) { // fallback to db
						fromMemory = false;
						entry = cache.getFromDb(key);
						// A db hit is copied into memory, so the next read takes the memory path.
						if (entry != null)
							cache.insertIntoMemory(entry);
					}
				}
				result.setIntermediaryCacheValue(entry, fromMemory);
				if (entry != null) {
					result.setCacheResult(entry.getValue());
				}

				// Only CACHE completes here. The other modes leave completion to the network task,
				// which completes the result even when it decides that no call is needed.
				if (cacheControl == CacheControl.CACHE) {
					result.setComplete();
				}

				return entry != null; // value returned in the callback
			}
			return false;
		}
	}

	private class CacheTaskForList<T extends Serializable> implements ICacheTask {
		final KeyList key;
		final CacheControl cacheControl;
		final CacheResultImpl<List<T>> result;

		public CacheTaskForList(KeyList key, CacheControl cacheControl, final CacheResultImpl<List<T>> cacheResult) {
			this.key = key;
			this.cacheControl = cacheControl;
			this.result = cacheResult;
		}

		/**
		 * @return false if the refresher has to do a network call if no cache
		 */
		@SuppressWarnings({"unchecked"})
		@Override
		public Boolean call() throws Exception {
			// Unlike the object task, INVALIDATE here returns true.
			if (cacheControl == CacheControl.INVALIDATE) { // remove in memory
				synchronized (LOCK) {
					if (RetrieverSyncList.isObjectTypeManaged(key.getObjectType())) {
						cache.deleteListFromMemory(key, true);
					} else {
						cache.removeList(key, true);
					}
				}
				result.setComplete(); // this callback has no result
				return true;
			}

			if (cacheControl == CacheControl.CACHE
				|| cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE
				|| cacheControl == CacheControl.CACHE_AND_NETWORK_FORCE) {
				// The empty list is replaced at once by the memory read.
				EntryList<T> listResultFromCache = EntryList.emptyList();
				boolean fromMemory = true;
				synchronized (LOCK) {
					listResultFromCache = cache.getListFromMemory(key);
					if (listResultFromCache == null) {
						fromMemory = false;
						listResultFromCache = cache.getListFromDb(key);
						if (listResultFromCache != null) {
							cache.insertListIntoMemory(listResultFromCache.getList(), listResultFromCache);
						}
					}
				}
				// Stored even when null; the network task then treats the list as absent for both
				// freshness and append merging.
				result.setIntermediaryCacheValueList(listResultFromCache, fromMemory);

				if (listResultFromCache == null) {
					if (cacheControl == CacheControl.CACHE) {
						result.setComplete();
					}
					// A cache miss completes only for CACHE; the network modes still complete
					// through the network task.
					return false; // no value returned in the callback
				}
				List<T> listResultFromCacheUnwrapped = EntryList.convertEntryList(listResultFromCache.getList());
				result.setCacheResult(listResultFromCacheUnwrapped);
				// As for an object: only CACHE completes here, the network task completes the others.
				if (cacheControl == CacheControl.CACHE) {
					result.setComplete();
				}

				return true; // complete or fallback on network
			}
			return false;
		}
	}

}
