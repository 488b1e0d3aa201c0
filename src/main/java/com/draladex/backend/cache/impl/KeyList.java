/*
 * Key type used for lists, adding no fields to KeyObject. Because KeyObject.equals compares exact
 * classes, a KeyList never equals a KeyObject with the same fields.
 */
package com.draladex.backend.cache.impl;

class KeyList extends KeyObject {

	/**
	 * @param familyId
	 * @param objectType
	 * @param id
	 */
	public KeyList(String familyId, ObjectType objectType, String id) {
		super(familyId, objectType, id);
	}

	public KeyList(KeyList clonefrom) {
		super(clonefrom);
	}

	@Override
	public String toString() {
		return "KeyList [mFamilyId=" + mFamilyId + ", mObjectType=" + mObjectType + ", mId=" + mId + "]";
	}

}
