package com.draladex.backend.cache.impl;

import androidx.annotation.Nullable;

import com.draladex.util.SerializationUtil;

import java.io.IOException;
import java.io.Serializable;

/**
 * Cache entry wrapping a value with its key, and its serialized form computed only when needed.
 */
class Entry<V> {
	private final KeyObject key;

	private final V value;

	private final Long fetchdate;// date of caching

	private final Integer size;

	private byte[] serialized;

	private final String parentListId;

	private boolean deleted;

	/**
	 * Keeps the given size and leaves serialized null, so a copy made here holds no bytes until
	 * getSerialized is called.
	 */
	public Entry(V value, KeyObject key, Long fetchdate, Integer size, String parentListId) {
		this.value = value;
		this.key = key;
		this.fetchdate = fetchdate;
		this.size = size;
		this.serialized = null;
		this.parentListId = parentListId;
	}

	/**
	 * @param value
	 * @param key
	 * @param fetchdate
	 * @param parentListId
	 */
	public Entry(V value, KeyObject key, Long fetchdate, String parentListId) {
		this.value = value;
		this.key = key;
		this.fetchdate = fetchdate;
		// A non-Serializable value throws IllegalArgumentException, and an IOException is rethrown
		// unchecked. The size is the length of the serialized bytes.
		if (value != null && !(value instanceof Serializable)) {
			throw new IllegalArgumentException("value is not Serializable");
		} else {
			try {
				serialized = SerializationUtil.serialize((Serializable) value);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		this.size = serialized.length;
		this.parentListId = parentListId;
	}

	/**
	 * @param value
	 * @param key
	 * @param fetchdate
	 * @param parentListId
	 * @throws IOException
	 */
	@SuppressWarnings("unchecked")
	public Entry(byte[] value, KeyObject key, Long fetchdate, String parentListId) throws IOException {
		// Size is the length of the input bytes. Those bytes are not kept, so getSerialized
		// serializes the value again.
		this.value = (V) SerializationUtil.deserialize(value);
		this.key = key;
		this.fetchdate = fetchdate;
		this.size = value.length;
		this.parentListId = parentListId;
	}

	/**
	 * @return the value
	 */
	public V getValue() {
		return value;
	}

	/**
	 * @return the key
	 */
	public KeyObject getKey() {
		return key;
	}

	public Long getFetchdate() {
		return fetchdate;
	}

	/**
	 * @return the size
	 */
	public Integer getSize() {
		return size;
	}

	@Nullable
	public String getParentListId() {
		return parentListId;
	}

	public byte[] getSerialized() {
		// Computed once and cached, so later calls return the same array.
		if (serialized == null) {
			// A null value also fails this check, because null is not an instance of any type.
			if (!(value instanceof Serializable))
				throw new IllegalArgumentException("value is not Serializable");
			try {
				serialized = SerializationUtil.serialize((Serializable) value);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return serialized;
	}

	/**
	 * do not share the serialized value with the copy
	 * 
	 * @return
	 */
	public Entry<V> cloneForMemoryCache() {

		// The copy shares the value and key references but not the serialized bytes.
		return new Entry<V>(value, key, fetchdate, size, parentListId);
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isDeleted() {
		return deleted;
	}

	@Override
	public String toString() {
		return "Entry [value=" + value + ", key=" + key + ", fetchdate=" + fetchdate + ", size=" + size + ", parentListId=" + parentListId + ", deleted="
				+ deleted;
	}

}
