package com.draladex.backend.cache;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders messages oldest first, by creation date.
 */
public class IIMMessageComparator implements Comparator<IMMessageBean>, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public int compare(IMMessageBean lhs, IMMessageBean rhs) {
		return lhs.getCreationDate().compareTo(rhs.getCreationDate());
	}
}
