package com.draladex.provider.data_list;

import android.content.ContentResolver;
import android.net.Uri;

import com.draladex.provider.base.AbstractContentValues;

/**
 * Collects data_list column values for the provider; each put returns this so calls can be
 * chained.
 */
public class DataListContentValues extends AbstractContentValues {
	@Override
	public Uri uri() {
		return DataListColumns.CONTENT_URI;
	}
	
	/**
	 * Update row(s) using the values stored by this object and the given selection.
	 * 
	 * @param contentResolver The content resolver to use.
	 * @param where The selection to use (can be null).
	 */
	public int update(ContentResolver contentResolver, DataListSelection where) {
		// A null where sends neither a selection nor arguments, so the update is not narrowed to
		// any row.
		return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where != null ? where.args() : null);
	}
	
	/**
	 * Set the {@link com.draladex.provider.data_list.DataListColumns#FAMILY_ID} value.
	 * Cannot be {@code null}.
	 */
	public DataListContentValues putFamilyId(String value) {
		// Only familyId and objectType refuse null, and neither has a putXNull setter, so these
		// two columns cannot be cleared through this class.
		if(value == null) {
			throw new IllegalArgumentException("value for familyId must not be null");
		}
		mContentValues.put(DataListColumns.FAMILY_ID, value);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.data_list.DataListColumns#OBJECT_TYPE} value.
	 * Cannot be {@code null}.
	 */
	public DataListContentValues putObjectType(String value) {
		if(value == null) {
			throw new IllegalArgumentException("value for objectType must not be null");
		}
		mContentValues.put(DataListColumns.OBJECT_TYPE, value);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.data_list.DataListColumns#FETCH_DATE} value.
	 */
	public DataListContentValues putFetchDate(Long value) {
		// Passing null here stores a SQL NULL, the same result as putFetchDateNull.
		mContentValues.put(DataListColumns.FETCH_DATE, value);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.data_list.DataListColumns#FETCH_DATE} value to null.
	 */
	public DataListContentValues putFetchDateNull() {
		mContentValues.putNull(DataListColumns.FETCH_DATE);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.data_list.DataListColumns#LIST_ID} value.
	 */
	public DataListContentValues putListId(String value) {
		mContentValues.put(DataListColumns.LIST_ID, value);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.data_list.DataListColumns#LIST_ID} value to null.
	 */
	public DataListContentValues putListIdNull() {
		mContentValues.putNull(DataListColumns.LIST_ID);
		return this;
	}
	
}
