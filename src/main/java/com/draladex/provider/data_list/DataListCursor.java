/*
 * Wraps a query cursor over the data_list table and turns the current row's columns into typed
 * values, looking each column up by name. Every getter reads whichever row the cursor is
 * positioned on, so the caller moves the cursor first.
 */
package com.draladex.provider.data_list;

import android.database.Cursor;

import com.draladex.provider.base.AbstractCursor;

public class DataListCursor extends AbstractCursor {
	public DataListCursor(Cursor cursor) {
		super(cursor);
	}
	
	public String getFamilyId() {
		final Integer index = getCachedColumnIndexOrThrow(DataListColumns.FAMILY_ID);
		return getString(index);
	}
	
	public String getObjectType() {
		final Integer index = getCachedColumnIndexOrThrow(DataListColumns.OBJECT_TYPE);
		return getString(index);
	}
	
	/** Can be {@code null}. */
	public Long getFetchDate() {
		// The fetch date goes through the base class's nullable long reader, so the result is a
		// boxed Long rather than a string.
		return getLongOrNull(DataListColumns.FETCH_DATE);
	}
	
	/** Can be {@code null}. */
	public String getListId() {
		final Integer index = getCachedColumnIndexOrThrow(DataListColumns.LIST_ID);
		return getString(index);
	}
	
}
