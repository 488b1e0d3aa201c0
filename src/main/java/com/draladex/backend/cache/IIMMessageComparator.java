/*
 * A stateless, serializable comparator, so sorted collections holding it can be serialized; equal
 * dates compare as zero.
 */
package com.draladex.backend.cache;

import com.dranero.fiz.api.im.IIMMessage;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders messages oldest first, by creation date.
 */
public class IIMMessageComparator implements Comparator<IIMMessage>, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public int compare(IIMMessage lhs, IIMMessage rhs) {
		// A null creation date on either side throws NullPointerException.
		return lhs.getCreationDate().compareTo(rhs.getCreationDate());
	}
}
