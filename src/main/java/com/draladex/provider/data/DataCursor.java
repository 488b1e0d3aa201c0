package com.draladex.provider.data;

import android.database.Cursor;

import com.draladex.provider.base.AbstractCursor;

/**
 * Typed getters over a data cursor; each column is looked up by name, so it must be in the query projection.
 */
public class DataCursor extends AbstractCursor {
	public DataCursor(Cursor cursor) {
		super(cursor);
	}

	public String getObjectId() {
		final Integer index = getCachedColumnIndexOrThrow(DataColumns.OBJECT_ID);
		return getString(index);
	}

	/** Can be {@code null}. */
	public Long getFetchDate() {
		return getLongOrNull(DataColumns.FETCH_DATE);
	}

	public byte[] getObject() {
		final Integer index = getCachedColumnIndexOrThrow(DataColumns.OBJECT);
		return getBlob(index);
	}

	public String getListId() {
		final Integer index = getCachedColumnIndexOrThrow(DataColumns.LIST_ID);
		return getString(index);
	}
}
