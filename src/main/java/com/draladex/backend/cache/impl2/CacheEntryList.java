package com.draladex.backend.cache.impl2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * List of cache entry (along their key, a fetch date and with some meta info).<br>
 * Always call onMapModified() if you modify the map returned by getModifiableMap()
 */
public class CacheEntryList<TC, T extends TC, C extends Collection<T>> implements ICacheEntryList<T, C> {

	private final ICacheKey listKey;

	/**
	 * Need to be sorted, so it's a List
	 */
	private volatile List<CacheEntry<T>> list;

	/**
	 * A LinkedHashMap when a comparator is given (so iteration keeps the sorted order), a HashMap otherwise
	 */
	private volatile Map<ICacheKey, CacheEntry<T>> map;

	/**
	 * Timestamp when data has been fetched from the server.
	 */
	private volatile long fetchDate;

	/**
	 * Comparator used to sort the list (and construct the internal map for ordered searchs)
	 */
	private final Comparator<TC> comparator;

	/**
	 * The whole list unwrapped and unmodifiable.<br>
	 * Holds the values of the entries, in list order
	 */
	private volatile List<T> unwrappedUnmodifiableValue;

	/**
	 * Size of all values (summing every CacheEntry.getSize()).
	 */
	private volatile int size;

	/**
	 * @see CacheEntryList#getList()
	 */
	private volatile List<CacheEntry<T>> unmodifiableList;

	/**
	 * @see CacheEntryList#getMap()
	 */
	private volatile Map<ICacheKey, CacheEntry<T>> unmodifiableMap;

	/**
	 * Contains all values cached in memory
	 */
	private volatile boolean memoryComplete;

	/**
	 * Meta info about the list (can be used for storing other useful info that's not directly linked to the list
	 * content)
	 */
	private volatile String extra;

	/**
	 * Long meta info about the list
	 */
	private volatile long extraLong;

	/**
	 * State of the eventual WriteBack on the list
	 */
	private volatile WriteBackCacheStateEnum writeBackState;

	/**
	 * status of the eventual WriteBack on the list
	 */
	private volatile WriteBackCacheStatusEnum writeBackStatus;

	/**
	 * Create a new list.
	 * 
	 * @warning list mustn't be null (set an empty list at least !)
	 * @warning a given List is sorted in place and used directly
	 * @param listKey
	 * @param list
	 *            List of entries
	 * @param fetchDate
	 * @param comparator
	 *            Can be null (then map will be a HashMap instead of a LinkedHashMap and the list is not sorted)
	 * @param extra
	 *            Can be null
	 * @param extraLong
	 * @param writeBackState
	 * @param writeBackStatus
	 */
	public CacheEntryList(ICacheKey listKey, Collection<CacheEntry<T>> list, long fetchDate,
			final Comparator<TC> comparator, boolean memoryComplete, String extra, long extraLong,
			WriteBackCacheStateEnum writeBackState, WriteBackCacheStatusEnum writeBackStatus) {
		this.listKey = listKey;
		// A List argument is kept as the backing list, so getList() stays a view of the caller's
		// list until onMapModified() swaps in a new one.
		if (list instanceof List<?>) {
			this.list = (List<CacheEntry<T>>) list;
		}
		else {
			// Any other collection is copied, so the caller's collection is left untouched.
			this.list = new ArrayList<CacheEntry<T>>(list);
		}
		if (comparator != null) {
			// Entries are ordered by their values, not their keys. The comparator is typed on TC,
			// a supertype of T, so one comparator can serve several value types.
			Collections.sort(this.list, new Comparator<CacheEntry<T>>() {

				@Override
				public int compare(CacheEntry<T> entry1, CacheEntry<T> entry2) {
					return comparator.compare(entry1.getValue(), entry2.getValue());
				}

			});
			// The LinkedHashMap's insertion order follows the sorted list, because the loop below
			// fills it in list order.
			map = new LinkedHashMap<ICacheKey, CacheEntry<T>>();
		}
		else {
			map = new HashMap<ICacheKey, CacheEntry<T>>();
		}
		this.fetchDate = fetchDate;
		this.comparator = comparator;

		// collect the values and index the entries by key
		List<T> values = new ArrayList<T>();
		int size = 0;
		for (CacheEntry<T> cachedValue : this.list) {
			values.add(cachedValue.getValue());
			// With duplicate keys, the later entry replaces the earlier one in the map, but both
			// stay in the list and in the values. The map can then hold fewer entries than the
			// list.
			map.put(cachedValue.getKey(), cachedValue);
			// Entries of sizes 2, 5 and 1 give a total size of 8.
			size += cachedValue.getSize();
		}

		unwrappedUnmodifiableValue = Collections.unmodifiableList(values);
		this.size = size;
		// lists have already been sorted or map + list are empty
		unmodifiableList = Collections.unmodifiableList(this.list);
		unmodifiableMap = Collections.unmodifiableMap(map);

		this.memoryComplete = memoryComplete;
		this.extra = extra;
		this.extraLong = extraLong;
		this.writeBackState = writeBackState;
		this.writeBackStatus = writeBackStatus;
	}

	/**
	 * Creates an empty, memory complete list without write back.
	 * 
	 * @param key
	 * @return
	 */
	public static <XC, X extends XC, C extends Collection<X>> CacheEntryList<XC, X, C> emptyList(ICacheKey key) {
		// Fetch date 0 and no comparator, so the map is a HashMap and the order is not defined.
		return new CacheEntryList<XC, X, C>(key, new ArrayList<CacheEntry<X>>(), 0, null, true,
				null, 0, WriteBackCacheStateEnum.NO_OP, WriteBackCacheStatusEnum.NO_OP);
	}

	@Override
	public ICacheKey getKey() {
		return listKey;
	}

	/**
	 * @warning List is unmodifiable
	 * @return
	 */
	public List<CacheEntry<T>> getList() {
		return unmodifiableList;
	}

	/**
	 * @return unmodifiable view of the internal list
	 */
	@Override
	public Collection<CacheEntry<T>> getCacheResultWrappedList() {
		return unmodifiableList;
	}

	/**
	 * @return unmodifiable list of unwrapped values
	 */
	public <C extends List<T> & Serializable> C getUnwrappedValue() {
		// The cast is unchecked, so a caller asking for an incompatible type fails where the
		// result is used, not here.
		return (C) unwrappedUnmodifiableValue;
	}

	@Override
	public C getVal() {
		return (C) unwrappedUnmodifiableValue;
	}

	/**
	 * @warning Map is unmodifiable (use getModifiableMap() and onMapModified() to modify it)
	 * @return
	 */
	public Map<ICacheKey, CacheEntry<T>> getMap() {
		return unmodifiableMap;
	}

	@Override
	public long getFetchDate() {
		return fetchDate;
	}

	public void setFetchDate(long fetchDate) {
		this.fetchDate = fetchDate;
	}

	@Override
	public String getExtraInfo() {
		return extra;
	}

	public void setExtraInfo(String extra) {
		this.extra = extra;
	}

	@Override
	public long getExtraLong() {
		return extraLong;
	}

	public void setExtraLong(long extraLong) {
		this.extraLong = extraLong;
	}

	public int getSize() {
		return size;
	}

	/**
	 * After you done with the modifiable map, you <b>must</b> call onMapModified()
	 * 
	 * @return map that can be modified (don't forget to call onMapModified)
	 */
	public Map<ICacheKey, CacheEntry<T>> getModifiableMap() {
		// Changes to this live map reach getList(), getVal(), getSize() and getMap() only after
		// onMapModified().
		return map;
	}

	/**
	 * @return comparator to sort list (and map) or null
	 */
	public Comparator<TC> getComparator() {
		return comparator;
	}

	//@formatter:off
	/**
	 * Must be called after modifying map
	 * 
	 * 	used to update list (and order it by the comparator), unwrappedList, size, list and map
	 *	from the current map.
	 */
	//@formatter:on
	public synchronized void onMapModified() {
		// synchronised because a hashmap isn't thread safe and because list, unmodifiableList, ... are updated one
		// after the other

		List<T> modifiedList = new ArrayList<T>();
		// A new list is built instead of clearing the old one, so views returned earlier keep
		// their old content.
		list = new ArrayList<CacheEntry<T>>();
		int size = 0;
		for (CacheEntry<T> cachedValue : map.values()) {
			list.add(cachedValue);
			// Without a comparator, values follow the map's iteration order.
			if (comparator == null) {
				modifiedList.add(cachedValue.getValue());
			}
			size += cachedValue.getSize();

		}
		if (comparator != null) {
			Collections.sort(list, new Comparator<CacheEntry<T>>() {

				@Override
				public int compare(CacheEntry<T> o1, CacheEntry<T> o2) {
					return comparator.compare(o1.getValue(), o2.getValue());
				}

			});
			// rebuild map by order of list
			map.clear();
			// The clear above is needed because re-putting an existing key into a LinkedHashMap
			// keeps its old position. Re-inserting into the emptied map makes iteration follow the
			// sorted list.
			for (CacheEntry<T> cachedValue : list) {
				map.put(cachedValue.getKey(), cachedValue);
				modifiedList.add(cachedValue.getValue());
			}
		}
		// copy so the exposed map isn't backed by the modifiable one
		unmodifiableMap = Collections.unmodifiableMap(new LinkedHashMap<ICacheKey, CacheEntry<T>>(map));

		unwrappedUnmodifiableValue = Collections.unmodifiableList(modifiedList);

		// Each volatile field is published on its own. Readers don't take this lock, so they may
		// see the new list together with the old size.
		this.size = size;

		// list already been sorted or map + list are empty
		unmodifiableList = Collections.unmodifiableList(list);
	}

	public boolean isMemoryComplete() {
		return memoryComplete;
	}

	public void setMemoryComplete(boolean memoryComplete) {
		this.memoryComplete = memoryComplete;
	}

	@Override
	public WriteBackCacheStateEnum getWriteBackState() {
		return writeBackState;
	}

	@Override
	public WriteBackCacheStatusEnum getWriteBackStatus() {
		return writeBackStatus;
	}

	public void setWriteBackState(WriteBackCacheStateEnum writeBackState) {
		this.writeBackState = writeBackState;
	}

	public void setWriteBackStatus(WriteBackCacheStatusEnum writeBackStatus) {
		this.writeBackStatus = writeBackStatus;
	}

	@Override
	public String toString() {
		// listsize counts entries, while size is the sum of entry sizes.
		return "CacheEntryList{"
			+ "listKey=" + listKey
			+ ", listsize=" + list.size()
			+ ", fetchDate=" + fetchDate
			+ ", size=" + size
			+ ", extra=" + extra
			+ ", extraLong=" + extraLong
			+ ", memoryComplete=" + memoryComplete
			+ ", WBS=" + writeBackState + " - " + writeBackStatus
			+ "}";
	}

}
