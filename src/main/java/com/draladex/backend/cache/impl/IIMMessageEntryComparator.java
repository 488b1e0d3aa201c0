/*
 * Sorts message entries ascending by the creation date of their values. CacheTaskForIM uses it to
 * order each thread's message list.
 */
package com.draladex.backend.cache.impl;

import com.draladex.backend.cache.IMMessageBean;

import java.io.Serializable;
import java.util.Comparator;

class IIMMessageEntryComparator implements Serializable, Comparator<Entry<IMMessageBean>> {
	
	private static final long serialVersionUID = -1547781882839071058L;

	public int compare(Entry<IMMessageBean> lhs, Entry<IMMessageBean> rhs) {
		return lhs.getValue().getCreationDate().compareTo(rhs.getValue().getCreationDate());
	}
}
