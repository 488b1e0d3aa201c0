/*
 * Immutable three-part cache key made of a family id, an object type and an id, any of which may
 * be null. equals and hashCode use all three fields and treat two nulls as equal, so keys can be
 * used in hash maps.
 */
package com.draladex.backend.cache.impl;

class KeyObject {

	protected final String mFamilyId;

	protected final ObjectType mObjectType;

	protected final String mId;

	public KeyObject(String familyId, ObjectType objectType, String id) {
		this.mFamilyId = familyId;
		this.mObjectType = objectType;
		this.mId = id;
	}

	/**
	 * clone action
	 * 
	 * @param clonefrom
	 */
	public KeyObject(KeyObject clonefrom) {
		this.mFamilyId = clonefrom.mFamilyId;
		this.mObjectType = clonefrom.mObjectType;
		this.mId = clonefrom.mId;
	}

	public String getFamilyId() {
		return mFamilyId;
	}

	public ObjectType getObjectType() {
		return mObjectType;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return mId;
	}

	@Override
	public int hashCode() {
		// Null fields hash to 0. For example, all-null fields give 31*(31*(31*1+0)+0)+0 = 29791.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mFamilyId == null) ? 0 : mFamilyId.hashCode());
		result = prime * result + ((mId == null) ? 0 : mId.hashCode());
		result = prime * result + ((mObjectType != null) ? mObjectType.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Classes must match exactly, so a KeyList and a KeyObject with the same fields are not
		// equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		KeyObject other = (KeyObject) obj;
		if (mFamilyId == null) {
			if (other.mFamilyId != null) {
				return false;
			}
		} else if (!mFamilyId.equals(other.mFamilyId)) {
			return false;
		}
		if (mId == null) {
			if (other.mId != null) {
				return false;
			}
		} else if (!mId.equals(other.mId)) {
			return false;
		}
		if (mObjectType != other.mObjectType) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "KeyObject [mFamilyId=" + mFamilyId + ", mObjectType=" + mObjectType + ", mId=" + mId + "]";
	}
}
