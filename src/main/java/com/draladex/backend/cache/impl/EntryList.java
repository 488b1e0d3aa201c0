/*
 * A KeyList that also carries the cached entries stored under that key and the date of the last
 * sync. Callers can sort the entries in place, flag the list for appending to the cache, and
 * flatten entries to their values with convertEntryList.
 */
package com.draladex.backend.cache.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List of cache entries with its key, as same as {@link Entry}
 */
class EntryList<V> extends KeyList {
	private final List<Entry<V>> list;

	private final Long lastSyncDate;

	private boolean appendtoCache = false;

	public static <T> EntryList<T> emptyList() {
		// All key fields are null, and the backing list is a new mutable ArrayList.
		return new EntryList<T>(null, null, null, new ArrayList<Entry<T>>(), null);
	}

	/**
	 * @param key
	 * @param list
	 * @param lastSyncDate
	 */
	public EntryList(KeyList key, List<Entry<V>> list, Long lastSyncDate) {
		super(key);
		this.list = list;
		this.lastSyncDate = lastSyncDate;
	}

	/**
	 * @param familyId
	 * @param objectType
	 * @param ownerId
	 * @param list
	 * @param lastSyncDate
	 */
	public EntryList(String familyId, ObjectType objectType, String ownerId, List<Entry<V>> list, Long lastSyncDate) {
		super(familyId, objectType, ownerId);
		this.list = list;
		this.lastSyncDate = lastSyncDate;
	}

	public List<Entry<V>> getList() {
		return list;
	}

	public Long getLastSyncDate() {
		return lastSyncDate;
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	public boolean isAppendToCache() {
		return appendtoCache;
	}

	public void setAppendToCache(boolean appendtoCache) {
		this.appendtoCache = appendtoCache;
	}

	@Override
	public String toString() {
		return "EntryList [lastSyncDate=" + lastSyncDate + ", mFamilyId=" + mFamilyId + ", mObjectType=" + mObjectType + ", mId=" + mId + "]";
	}

	public void sortList(Comparator<Entry<V>> comparator) {
		// The list given at construction is sorted in place, so every holder of that list
		// reference sees the new order.
		Collections.sort(list, comparator);

	}

	public static <T> List<T> convertEntryList(List<Entry<T>> input) {
		List<T> result = new ArrayList<T>();
		for (Entry<T> one : input) {
			result.add(one.getValue());
		}
		return result;
	}

}
