/*
 * Bundles a cached value with its key, fetch time, serialized size, extra info and write-back
 * state and status. The shorter constructor measures the size by serializing the value, so a value
 * that cannot be serialized is refused when the entry is built. The longer constructor takes a
 * size that is already known.
 */
package com.draladex.backend.cache.impl2;

import com.draladex.util.SerializationUtil;

import java.io.Serializable;

/**
 * A cached value with its key, fetch date, size and write back state. Immutable.
 */
public class CacheEntry<T> implements ICacheEntry<T>, Serializable {

	private final T value;
	private final ICacheKey key;
	private final long fetchDate;
	private final int size;
	private final String extraInfo;
	private final WriteBackCacheStateEnum writeBackState;
	private final WriteBackCacheStatusEnum writeBackStatus;

	/**
	 * The size is the length of the serialized value (0 for null).
	 */
	public CacheEntry(T value, ICacheKey key, long fetchDate, String extraInfo, WriteBackCacheStateEnum writeBackState,
			WriteBackCacheStatusEnum writeBackStatus) {
		this(value, key, fetchDate, serializedSize(value), extraInfo, writeBackState, writeBackStatus);
	}

	/**
	 * Null counts as size 0. Any other value must be Serializable, or the failed cast or
	 * serialization becomes an IllegalArgumentException whose message includes the value's
	 * toString.
	 */
	private static int serializedSize(Object value) {
		if (value == null) {
			return 0;
		}
		try {
			return SerializationUtil.serialize((Serializable) value).length;
		} catch (Exception e) {
			throw new IllegalArgumentException("value is not serializable: " + value, e);
		}
	}

	/**
	 * The given size is stored as is, with no check against the value.
	 */
	public CacheEntry(T value, ICacheKey key, long fetchDate, int size, String extraInfo, WriteBackCacheStateEnum writeBackState,
			WriteBackCacheStatusEnum writeBackStatus) {
		this.value = value;
		this.key = key;
		this.fetchDate = fetchDate;
		this.size = size;
		this.extraInfo = extraInfo;
		this.writeBackState = writeBackState;
		this.writeBackStatus = writeBackStatus;
	}

	public T getValue() {
		return value;
	}

	@Override
	public T getVal() {
		return value;
	}

	@Override
	public ICacheKey getKey() {
		return key;
	}

	@Override
	public long getFetchDate() {
		return fetchDate;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public String getExtraInfo() {
		return extraInfo;
	}

	@Override
	public WriteBackCacheStateEnum getWriteBackState() {
		return writeBackState;
	}

	@Override
	public WriteBackCacheStatusEnum getWriteBackStatus() {
		return writeBackStatus;
	}

	/**
	 * Leaves out the value and extra info, and prints the state and status together after WBS.
	 */
	@Override
	public String toString() {
		return "CacheEntry{key=" + key + ", fetchDate=" + fetchDate + ", size=" + size + ", WBS=" + writeBackState + " - "
				+ writeBackStatus + "}";
	}
}
