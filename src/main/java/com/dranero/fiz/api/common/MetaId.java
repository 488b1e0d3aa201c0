package com.dranero.fiz.api.common;

import java.io.Serializable;

/**
 * Names a server object: its type, the id of its owner and, for objects below the owner, its own
 * id, and for a part of an object (an occurrence of a recurrent event) the content naming that part.
 * Written "type:owner", "type:owner:object" or "type:owner:object:content"; $EMPTY, written "$empty",
 * names no object.
 */
public class MetaId implements Serializable, Comparable<MetaId> {

	private static final long serialVersionUID = 1L;

	private static final String EMPTY = "$empty";

	public static final MetaId $EMPTY = new MetaId(null, null, null);

	private final MetaIdTypeEnum type;
	private final Long ownerId;
	private final Long objectId;
	private final String metaContent;

	public MetaId(MetaIdTypeEnum type, Long ownerId) {
		this(type, ownerId, null);
	}

	public MetaId(MetaIdTypeEnum type, Long ownerId, Long objectId) {
		this(type, ownerId, objectId, null);
	}

	public MetaId(MetaIdTypeEnum type, Long ownerId, Long objectId, String metaContent) {
		this.type = type;
		this.ownerId = ownerId;
		this.objectId = objectId;
		this.metaContent = metaContent;
	}

	/**
	 * Reads the form toString writes. A null or empty string gives null (callers pass unset
	 * preferences with either flag and test for null); a malformed one an IllegalArgumentException.
	 */
	public static MetaId parse(String value, boolean nullable) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		if (EMPTY.equals(value)) {
			return $EMPTY;
		}
		String[] parts = value.split(":", 4);
		if (parts.length < 2) {
			throw new IllegalArgumentException("not a MetaId: " + value);
		}
		MetaIdTypeEnum type;
		try {
			type = MetaIdTypeEnum.valueOf(parts[0]);
		} catch (IllegalArgumentException e) {
			type = MetaIdTypeEnum.SOMETHING_ELSE;
		}
		try {
			Long owner = Long.valueOf(parts[1]);
			Long object = parts.length >= 3 && !parts[2].isEmpty() ? Long.valueOf(parts[2]) : null;
			return new MetaId(type, owner, object, parts.length == 4 ? parts[3] : null);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("not a MetaId: " + value, e);
		}
	}

	public MetaIdTypeEnum getType() {
		return type;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public Long getObjectId() {
		return objectId;
	}

	public String getMetaContent() {
		return metaContent;
	}

	public boolean isEmpty() {
		return type == null && ownerId == null;
	}

	@Override
	public String toString() {
		if (isEmpty()) {
			return EMPTY;
		}
		return type + ":" + ownerId + (objectId == null && metaContent == null ? "" : ":" + (objectId == null ? "" : objectId))
				+ (metaContent == null ? "" : ":" + metaContent);
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof MetaId && toString().equals(obj.toString());
	}

	@Override
	public int compareTo(MetaId o) {
		return toString().compareTo(o.toString());
	}
}
