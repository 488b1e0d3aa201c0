package com.draladex.provider.data;

import android.content.ContentResolver;
import android.net.Uri;

import com.draladex.provider.base.AbstractContentValues;

/**
 * Collects data column values for the provider; each put returns this so calls can be chained.
 */
public class DataContentValues extends AbstractContentValues {
	@Override
	public Uri uri() {
		return DataColumns.CONTENT_URI;
	}

	/**
	 * Update row(s) using the values stored by this object and the given selection.
	 *
	 * @param contentResolver The content resolver to use.
	 * @param where The selection to use (can be null).
	 */
	public int update(ContentResolver contentResolver, DataSelection where) {
		return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where != null ? where.args() : null);
	}

	/**
	 * Set the {@link com.draladex.provider.data.DataColumns#FETCH_DATE} value.
	 */
	public DataContentValues putFetchDate(Long value) {
		mContentValues.put(DataColumns.FETCH_DATE, value);
		return this;
	}
}
