package com.draladex.backend.cache.impl;

import com.draladex.DralaDexApplication;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackCache;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.backend.cache.impl2.fwimpl.CacheImpl2FactoryBridge;
import com.draladex.backend.cache.impl2.fwimpl.CacheKey;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFunction;
import com.dranero.fiz.api.common.PaginatedCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Joins the write-back cache (impl2), where the objects that are written offline live (tasks, task lists, meal planner,
 * events, families), to a {@link CacheRequest}: a list read takes its cache part from the write-back cache and stores
 * what the server answers there; a write runs its operation on the write-back cache (the cache changes at once) and
 * sends its server step before the other calls of the request, so that the reads of the same request see it.
 */
final class WriteBackTasks {

	/** What was fetched before this time (DataAccess.markEverythingAsStale) is stale: read again from the server. */
	static volatile long sStaleBefore;

	private WriteBackTasks() {
	}

	/**
	 * The server call giving a list.
	 */
	interface ListFetch {

		FutureResult<?> register(IApiClientRequest request);
	}

	static WriteBackCache cache() {
		return CacheImpl2FactoryBridge.getCache();
	}

	/**
	 * Reads the list of listKey: its elements are stored under keys of type itemType in the list (parentListId).
	 */
	static <T> CacheResultListImpl<T> addListTasks(CacheRequest cacheRequest, CacheControl cacheControl, final ICacheKey listKey,
			final CacheObjectType itemType, final String parentListId, final IFunction<T, MetaId> idOf, final ListFetch fetch) {
		final CacheResultListImpl<T> result = CacheResultListImpl.newListInstance();
		CacheRequestImpl request = (CacheRequestImpl) cacheRequest;
		request.addWriteBackKey(listKey);
		final WriteBackCache cache = cache();
		if ( cacheControl == CacheControl.INVALIDATE ) {
			// the next read goes to the server (a list with writes not sent yet stays)
			request.addCacheTask(() -> {
				CacheEntryList<?, ?, ?> list = cache.getListByKey(listKey);
				if ( list != null && list.getWriteBackStatus() != WriteBackCacheStatusEnum.PENDING ) {
					cache.getMemoryStorage().removeList(cache.getKeyFactory(), listKey, true);
				}
				result.setComplete();
				return true;
			});
			return result;
		}
		final boolean cacheOnly = cacheControl == CacheControl.CACHE;
		if ( cacheControl == CacheControl.NETWORK ) {
			// a network read misses the cache, as the cache's own reads do: the request answers once it has run
			request.addCacheTask(() -> false);
		} else {
			request.addCacheTask(() -> {
				List<T> cached = unwrap(cache.getListByKey(listKey));
				if ( cached != null ) {
					result.setCacheResult(cached);
				}
				if ( cacheOnly ) {
					result.setComplete();
				}
				return cached != null;
			});
		}
		if ( cacheOnly ) {
			return result;
		}
		final boolean onlyIfMissing = cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE;
		request.addNetworkTask(new INetworkTask() {
			private FutureResult<?> futureResult;

			@Override
			public void registerFizRequests(IApiClientRequest fizRequest) {
				CacheEntryList<?, ?, ?> cached = cache.getListByKey(listKey);
				if ( onlyIfMissing && cached != null && cached.getFetchDate() > sStaleBefore ) {
					return;
				}
				fizRequest.setScope(listKey.getPartitionId() == null ? null : MetaId.parse(listKey.getPartitionId(), true));
				futureResult = fetch.register(fizRequest);
			}

			@Override
			public void onException() {
			}

			@Override
			@SuppressWarnings({"unchecked", "rawtypes"})
			public INetworkTask call() throws Exception {
				if ( futureResult == null ) {
					// not fetched: the list came into the cache after the cache task read it
					List<T> cached = unwrap(cache.getListByKey(listKey));
					if ( result.getCurrent() == null && cached != null ) {
						result.setCacheResult(cached);
					}
					result.setComplete();
					return null;
				}
				Object answer;
				try {
					answer = futureResult.get();
				} catch (Exception e) {
					result.onException(e);
					throw e;
				}
				Collection<T> values = answer instanceof PaginatedCollection ? ((PaginatedCollection<T>) answer).getDatas() : (Collection<T>) answer;
				synchronized ( cache ) {
					CacheEntryList<?, ?, ?> cached = cache.getListByKey(listKey);
					// a list holding writes the server did not take yet keeps them: they are sent first
					if ( cached == null || cached.getWriteBackStatus() != WriteBackCacheStatusEnum.PENDING ) {
						long now = System.currentTimeMillis();
						List<CacheEntry<T>> entries = new ArrayList<>();
						if ( values != null ) {
							for ( T value : values ) {
								MetaId id = idOf.apply(value);
								entries.add(new CacheEntry<>(value, CacheKey.newInList(listKey.getPartitionId(), itemType, id == null ? null : id.toString(), parentListId),
										now, null, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP));
							}
						}
						CacheEntryList list = new CacheEntryList(listKey, entries, now, null, true, null, 0L, WriteBackCacheStateEnum.NO_OP,
								WriteBackCacheStatusEnum.NO_OP);
						cache.getMemoryStorage().putAll(cache.getKeyFactory(), list, true);
						// the answer is the whole list (putAll merges): what the server no longer has leaves it, the
						// values made here and not sent yet stay
						for ( Object key : new ArrayList<>(cache.getListByKey(listKey).getMap().keySet()) ) {
							if ( !list.getMap().containsKey(key) ) {
								cache.getMemoryStorage().remove(cache.getKeyFactory(), (ICacheKey) key, false);
							}
						}
					}
					List<T> current = unwrap(cache.getListByKey(listKey));
					result.setNetworkResult(current != null ? current : values == null ? null : new ArrayList<>(values));
				}
				result.setComplete();
				return null;
			}
		});
		return result;
	}

	/**
	 * Reads one object of the write-back cache (key, in the list of its type): the cache part reads its entry, the
	 * network part stores what the server answers there (an entry with a write not sent yet stays).
	 */
	static <T> CacheResultImpl<T> addObjectTasks(CacheRequest cacheRequest, CacheControl cacheControl, final ICacheKey key, final ListFetch fetch) {
		final CacheResultImpl<T> result = CacheResultImpl.newInstance();
		CacheRequestImpl request = (CacheRequestImpl) cacheRequest;
		request.addWriteBackKey(key);
		final WriteBackCache cache = cache();
		final boolean cacheOnly = cacheControl == CacheControl.CACHE;
		if ( cacheControl == CacheControl.NETWORK ) {
			request.addCacheTask(() -> false);
		} else if ( cacheControl != CacheControl.INVALIDATE ) {
			request.addCacheTask(() -> {
				ICacheEntry<T> cached = cache.getByKey(key);
				if ( cached != null ) {
					result.setCacheResult(cached.getVal());
				}
				if ( cacheOnly ) {
					result.setComplete();
				}
				return cached != null;
			});
		}
		if ( cacheOnly || cacheControl == CacheControl.INVALIDATE ) {
			if ( cacheControl == CacheControl.INVALIDATE ) {
				// the next read goes to the server (an entry with a write not sent yet stays)
				request.addCacheTask(() -> {
					ICacheEntry<T> cached = cache.getByKey(key);
					if ( cached != null && cached.getWriteBackStatus() != WriteBackCacheStatusEnum.PENDING ) {
						cache.getMemoryStorage().remove(cache.getKeyFactory(), key, true);
					}
					result.setComplete();
					return true;
				});
			}
			return result;
		}
		final boolean onlyIfMissing = cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE;
		request.addNetworkTask(new INetworkTask() {
			private FutureResult<?> futureResult;

			@Override
			public void registerFizRequests(IApiClientRequest fizRequest) {
				ICacheEntry<?> cached = cache.getByKey(key);
				if ( onlyIfMissing && cached != null && cached.getFetchDate() > sStaleBefore ) {
					return;
				}
				fizRequest.setScope(key.getPartitionId() == null ? null : MetaId.parse(key.getPartitionId(), true));
				futureResult = fetch.register(fizRequest);
			}

			@Override
			public void onException() {
			}

			@Override
			@SuppressWarnings("unchecked")
			public INetworkTask call() throws Exception {
				if ( futureResult == null ) {
					result.setComplete();
					return null;
				}
				T value;
				try {
					value = (T) futureResult.get();
				} catch (Exception e) {
					result.onException(e);
					throw e;
				}
				synchronized ( cache ) {
					ICacheEntry<T> cached = cache.getByKey(key);
					if ( cached == null || cached.getWriteBackStatus() != WriteBackCacheStatusEnum.PENDING ) {
						cache.getMemoryStorage().put(cache.getKeyFactory(), new CacheEntry<>(value, key, System.currentTimeMillis(), null,
								WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP), null, true);
						result.setNetworkResult(value);
					} else {
						result.setNetworkResult(cached.getVal());
					}
				}
				result.setComplete();
				return null;
			}
		});
		return result;
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> unwrap(CacheEntryList<?, ?, ?> list) {
		if ( list == null ) {
			return null;
		}
		List<T> values = new ArrayList<>();
		for ( CacheEntry<?> entry : list.getList() ) {
			values.add((T) entry.getVal());
		}
		return values;
	}

	/**
	 * Writes through the write-back cache when the request runs.
	 */
	static <T, R extends CacheResult2MutableWrapper<T>> CacheResult<T> addWriteTask(CacheRequest cacheRequest,
			final ICacheWriteBackOperation<T, R, NetworkCacheRunnableImpl> operation) {
		final CacheResultImpl<T> result = CacheResultImpl.newInstance();
		((CacheRequestImpl) cacheRequest).addNetworkTask(new INetworkTask() {
			private R written;

			@Override
			public void registerFizRequests(IApiClientRequest fizRequest) {
				WriteBackCache cache = cache();
				written = cache.execute(operation);
				if ( !cache.sendPending(familyScope -> new NetworkCacheRunnableImpl(ApiClientRequestFactory.newRequest(familyScope))) ) {
					// the network did not carry it: sent again when it is back
					WriteCacheAndroidJobService.onApplicationStarted(DralaDexApplication.getApplication());
				}
			}

			@Override
			public void onException() {
			}

			@Override
			public INetworkTask call() throws Exception {
				if ( written.isDone() && written.isError() ) {
					Exception exception = written.getException();
					result.onException(exception);
					throw exception;
				}
				if ( written.isDone() ) {
					result.setNetworkResult(written.getCurrent());
				} else {
					Log.d("write back " + operation + " waits for the network");
					result.setCacheResult(written.getCurrent());
				}
				result.setComplete();
				return null;
			}
		});
		return result;
	}

	/**
	 * The current value of a key written offline, once the server has given it its own key; null until then.
	 */
	static <T> CacheResult<T> getServerValue(ICacheKey clientModifIdKey) {
		WriteBackCache cache = cache();
		ICacheKey serverKey = cache.getResolvedKey(clientModifIdKey);
		if ( serverKey == null || serverKey.equals(clientModifIdKey) ) {
			return null;
		}
		ICacheEntry<T> entry = cache.getByKey(serverKey);
		if ( entry == null ) {
			return null;
		}
		CacheResult2MutableWrapper<T> result = cache.newCacheResult(serverKey);
		result.setWrapped(entry);
		result.setDone();
		return result;
	}
}
