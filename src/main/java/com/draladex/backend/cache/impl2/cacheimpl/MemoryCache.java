/*
 * Keeps cache entries in memory, grouped into lists held in an Android LruCache whose capacity is
 * measured by each list's getSize. Every entry lives in the list keyed by its cache unit,
 * partition and parent list id, so single-entry and whole-list reads and writes meet in the same
 * slot. Every read-modify-write runs inside a lock on the LruCache object. A changed list is taken
 * out before the change and put back after it, so the cache recounts its size. Write-back state
 * and status decide whether incoming data may overwrite what is cached, and unforced removals keep
 * keys whose isClientModifId is true.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import android.util.LruCache;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MemoryCache implements IStorage {

	/**
	 * Capacity passed to LruCache, compared against the sum of getSize over all stored lists (25 *
	 * 1024 * 1024 = 26214400).
	 */
	private static final int MAX_SIZE_MEMORY = 25 * 1024 * 1024;

	private static final String CACHE_UNIT_SEPARATOR = "*";
	/**
	 * Written into a key in place of a null partition or parent list id, so every key has three
	 * separator-joined parts.
	 */
	private static final String NULL_VALUE_IN_MAP = "nv-null-shit-grrr";
	private LruCache<String, CacheEntryList<?, ?, ?>> mMemoryLruCache;

	// -----------------------------------------------------------------------------------------------------------------

	public MemoryCache() {
		// LruCache reads sizeOf when a list is put and again when it is removed, so a list must
		// not change size while stored; the methods below remove it first and put it back after
		// changing it.
		mMemoryLruCache = new LruCache<String, CacheEntryList<?, ?, ?>>(MAX_SIZE_MEMORY) {
			@Override
			protected int sizeOf(String key, CacheEntryList<?, ?, ?> cacheEntryList) {
				return cacheEntryList.getSize();
			}
		};
	}

	/**
	 * Joins the three ids with the separator and writes the null marker for a null partition or
	 * parent id; for example unit "u", partition null and parent "L" give u, marker, L joined by
	 * "*". A null cacheUnitId becomes the text null through string concatenation.
	 */
	private String constructKey(String cacheUnitId, String partitionId, String parentListId) {
		if ( partitionId == null && parentListId == null ) {
			return cacheUnitId + CACHE_UNIT_SEPARATOR + NULL_VALUE_IN_MAP + CACHE_UNIT_SEPARATOR + NULL_VALUE_IN_MAP;
		}
		return partitionId == null ?
				cacheUnitId + CACHE_UNIT_SEPARATOR + NULL_VALUE_IN_MAP + CACHE_UNIT_SEPARATOR + parentListId :
				parentListId == null ?
						cacheUnitId + CACHE_UNIT_SEPARATOR + partitionId + CACHE_UNIT_SEPARATOR + NULL_VALUE_IN_MAP :
						cacheUnitId + CACHE_UNIT_SEPARATOR + partitionId + CACHE_UNIT_SEPARATOR + parentListId;
	}

	@Override
	public void markAsStale(String cacheUnitAndPartitionId, boolean totally) {
		// Matches keys by prefix, so passing just a cache unit id drops every list of that unit.
		// The totally flag does not change what is removed here. Iterating a snapshot lets entries
		// be removed from the live cache during the loop.
		synchronized ( mMemoryLruCache ) {
			for ( Map.Entry<String, CacheEntryList<?, ?, ?>> entry : mMemoryLruCache.snapshot().entrySet() ) {
				if ( entry.getKey().startsWith(cacheUnitAndPartitionId) ) {
					mMemoryLruCache.remove(entry.getKey());
				}
			}
		}
	}

	@Override
	public void unsetAllListNotPending() {
		// Resets only each list's own state and status to NO_OP; the entries inside keep theirs.
		synchronized ( mMemoryLruCache ) {
			for ( Map.Entry<String, CacheEntryList<?, ?, ?>> entry : mMemoryLruCache.snapshot().entrySet() ) {
				CacheEntryList<?, ?, ?> list = entry.getValue();
				if ( list.getWriteBackState() != WriteBackCacheStateEnum.NO_OP ) {
					list.setWriteBackState(WriteBackCacheStateEnum.NO_OP);
				}
				if ( list.getWriteBackStatus() != WriteBackCacheStatusEnum.NO_OP ) {
					list.setWriteBackStatus(WriteBackCacheStatusEnum.NO_OP);
				}
			}
		}
	}

	@Override
	public <T> CacheEntry<T> get(ICacheKeyFactory keyFactory, ICacheKey key) {
		// An entry is found through the list of its parent: the key's parent list id selects the
		// list, then the key itself selects the entry in the list's map.
		String loadingKey = constructKey(key.getCacheUnitIdAsString(), key.getPartitionId(), key.getParentListIdAsString());

		CacheEntryList<?, ?, ?> castedList;
		synchronized ( mMemoryLruCache ) {
			castedList = mMemoryLruCache.get(loadingKey);
		}
		// Returns null both when no list is cached and when the list lacks this key; unlike
		// getList, an incomplete list is still searched.
		if ( castedList != null ) {
			return (CacheEntry<T>) castedList.getMap().get(key);
		}

		return null;
	}

	@Override
	public <TC, T extends TC, C extends Collection<T>> //
	CacheEntryList<TC, T, C> getList(ICacheKeyFactory keyFactory, ICacheKey key, Comparator<TC> comparator) {
		// Here the key names the list itself, so its own id fills the third part, matching the
		// parent list id stored in its entries.
		String loadingKey = constructKey(key.getCacheUnitIdAsString(), key.getPartitionId(), key.getIdAsString());

		synchronized ( mMemoryLruCache ) {
			CacheEntryList<TC, T, C> castedList = (CacheEntryList<TC, T, C>) mMemoryLruCache.get(loadingKey);

			// A list built only from single puts is not memory complete, so it is reported as
			// missing and the caller has to load the full list.
			if ( castedList != null && castedList.isMemoryComplete() ) {
				// A list cached without a comparator is rebuilt with the caller's comparator and
				// replaces the cached one, so later callers get it too; a list that already has a
				// comparator keeps it even if another is passed.
				if ( castedList.getComparator() == null && comparator != null ) {
					castedList = new CacheEntryList(key, new ArrayList<>(castedList.getCacheResultWrappedList()),
							castedList.getFetchDate(), comparator, castedList.isMemoryComplete(), castedList.getExtraInfo(),
							castedList.getExtraLong(), castedList.getWriteBackState(), castedList.getWriteBackStatus());
					mMemoryLruCache.put(loadingKey, castedList);
				}
				return castedList;
			}
		}
		return null;
	}

	@Override
	public <TC, T extends TC> void put(ICacheKeyFactory keyFactory, CacheEntry<T> toCache, Comparator<TC> comparator) {
		put(keyFactory, toCache, comparator, false);
	}

	@Override
	public <TC, T extends TC> void put(ICacheKeyFactory keyFactory, CacheEntry<T> toCache, Comparator<TC> comparator,
			boolean forceCache) {
		ICacheKey key = toCache.getKey();
		String cacheUnitId = key.getCacheUnitIdAsString();
		String partitionId = key.getPartitionId();
		String loadingKey = constructKey(cacheUnitId, partitionId, key.getParentListIdAsString());
		synchronized ( mMemoryLruCache ) {
			CacheEntryList<TC, T, ?> castedList = (CacheEntryList<TC, T, ?>) mMemoryLruCache.get(loadingKey);
			if ( castedList == null ) {
				// No list cached yet: create one holding only this entry
				ICacheKey listKey = keyFactory.newKey(cacheUnitId, partitionId, key.getParentListIdAsString(), null);
				List<CacheEntry<T>> listToCache = new ArrayList<>();
				listToCache.add(toCache);
				// The new list holds one entry, so it is marked not memory complete and getList
				// will not return it; it takes the entry's extra info, its write-back state and
				// status, and the current time as fetch date.
				castedList = new CacheEntryList<>(listKey, listToCache, System.currentTimeMillis(), comparator, false, toCache.getExtraInfo(),
						0L, toCache.getWriteBackState(), toCache.getWriteBackStatus());
				mMemoryLruCache.put(loadingKey, castedList);
			} else if ( forceCache || castedList.getWriteBackStatus() == WriteBackCacheStatusEnum.NO_OP ) {
				// Reached only when forced or when the list has no pending write-back; otherwise
				// the new entry is dropped and the cached list stays as it is. Removing before the
				// change and putting after it makes LruCache subtract the old size and add the new
				// one.
				mMemoryLruCache.remove(loadingKey);
				castedList.getModifiableMap().put(key, toCache);
				castedList.onMapModified();
				mMemoryLruCache.put(loadingKey, castedList);
			}
		}
	}

	@Override
	public <TC, T extends TC, C extends Collection<T>> void putAll(ICacheKeyFactory keyFactory, CacheEntryList<TC, T, C> listToCache) {
		putAll(keyFactory, listToCache, false);
	}

	@Override
	public <TC, T extends TC, C extends Collection<T>> void putAll(ICacheKeyFactory keyFactory, CacheEntryList<TC, T, C> listToCache,
			boolean forceCache) {
		ICacheKey key = listToCache.getKey();
		// The list key's own id selects the slot, the same one that put and get reach through an
		// entry's parent list id.
		String loadingKey = constructKey(key.getCacheUnitIdAsString(), key.getPartitionId(), key.getIdAsString());
		synchronized ( mMemoryLruCache ) {
			CacheEntryList<TC, T, C> castedList = (CacheEntryList<TC, T, C>) mMemoryLruCache.get(loadingKey);
			if ( castedList == null ) {
				// New list: default the write back status and state to NO_OP
				if ( listToCache.getWriteBackStatus() == null ) {
					listToCache.setWriteBackStatus(WriteBackCacheStatusEnum.NO_OP);
				}
				if ( listToCache.getWriteBackState() == null ) {
					listToCache.setWriteBackState(WriteBackCacheStateEnum.NO_OP);
				}
				// The incoming list object itself is stored, so later changes the caller makes to
				// it also change the cached list.
				mMemoryLruCache.put(loadingKey, listToCache);
			} else {
				Map<ICacheKey, CacheEntry<T>> map = listToCache.getMap();
				if ( !forceCache ) {
					// Keep the cached entries that are still in a WriteBack state
					map = new HashMap<>();
					map.putAll(listToCache.getMap());
					// Cached entries whose status is not NO_OP overwrite incoming ones with the
					// same key; for example, a pending cached A with incoming A and B leaves the
					// pending A and the new B.
					for ( Map.Entry<ICacheKey, ? extends CacheEntry<?>> value : castedList.getMap().entrySet() ) {
						if ( value.getValue().getWriteBackStatus() != WriteBackCacheStatusEnum.NO_OP ) {
							map.put(value.getKey(), (CacheEntry<T>) value.getValue());
						}
					}
				}
				mMemoryLruCache.remove(loadingKey);

				// List metadata comes from the incoming list only when forced or when the cached
				// list has no pending write-back, and null write-back values in the incoming list
				// never overwrite.
				if ( forceCache || castedList.getWriteBackStatus() == WriteBackCacheStatusEnum.NO_OP ) {
					castedList.setFetchDate(listToCache.getFetchDate());
					castedList.setExtraInfo(listToCache.getExtraInfo());
					castedList.setExtraLong(listToCache.getExtraLong());
					if ( listToCache.getWriteBackStatus() != null ) {
						castedList.setWriteBackStatus(listToCache.getWriteBackStatus());
					}
					if ( listToCache.getWriteBackState() != null ) {
						castedList.setWriteBackState(listToCache.getWriteBackState());
					}
				}
				// Entries are added on top of the cached map, so cached entries missing from the
				// incoming list are kept.
				castedList.getModifiableMap().putAll(map);
				// a whole list merged into one built up by single puts completes it
				if ( listToCache.isMemoryComplete() ) {
					castedList.setMemoryComplete(true);
				}
				castedList.onMapModified();
				mMemoryLruCache.put(loadingKey, castedList);
			}
		}
	}

	@Override
	public void removeList(ICacheKeyFactory keyFactory, ICacheKey listKey) {
		removeList(keyFactory, listKey, false);
	}

	@Override
	public void removeList(ICacheKeyFactory keyFactory, ICacheKey listkey, boolean forceCache) {
		String loadingKey = constructKey(listkey.getCacheUnitIdAsString(), listkey.getPartitionId(), listkey.getIdAsString());
		synchronized ( mMemoryLruCache ) {
			// A forced call drops the whole list. Otherwise the list stays cached, possibly empty,
			// keeps its metadata and loses only the entries whose key is not a client modification
			// id.
			if ( forceCache ) {
				mMemoryLruCache.remove(loadingKey);
			} else {
				CacheEntryList<?, ?, ?> list = mMemoryLruCache.get(loadingKey);
				if ( list != null ) {
					mMemoryLruCache.remove(loadingKey);
					Iterator<? extends Map.Entry<ICacheKey, ? extends CacheEntry<?>>> it = list.getModifiableMap().entrySet().iterator();
					boolean changed = false;
					while ( it.hasNext() ) {
						Map.Entry<ICacheKey, ? extends CacheEntry<?>> entry = it.next();
						if ( forceCache || !entry.getKey().isClientModifId() ) {
							changed = true;
							it.remove();
						}
					}
					if ( changed ) {
						list.onMapModified();
					}
					mMemoryLruCache.put(loadingKey, list);
				}
			}
		}
	}

	@Override
	public void remove(ICacheKeyFactory keyFactory, ICacheKey key) {
		remove(keyFactory, key, false);
	}

	@Override
	public void remove(ICacheKeyFactory keyFactory, ICacheKey key, boolean forceCache) {
		// An unforced removal of a key that is a client modification id does nothing. As in get,
		// the entry is looked up in the list of its parent.
		if ( forceCache || !key.isClientModifId() ) {
			String loadingKey = constructKey(key.getCacheUnitIdAsString(), key.getPartitionId(), key.getParentListIdAsString());
			synchronized ( mMemoryLruCache ) {
				CacheEntryList<?, ?, ?> castedList = mMemoryLruCache.get(loadingKey);
				if ( castedList != null ) {
					mMemoryLruCache.remove(loadingKey);
					CacheEntry<?> entry = castedList.getModifiableMap().remove(key);
					// onMapModified runs only when something was removed, but the list is put back
					// either way.
					if ( entry != null ) {
						castedList.onMapModified();
					}
					mMemoryLruCache.put(loadingKey, castedList);
				}
			}
		}
	}

	@Override
	public void deleteAll() {
		// evictAll empties the cache, including lists with a pending write-back.
		synchronized ( mMemoryLruCache ) {
			mMemoryLruCache.evictAll();
		}
	}

}
