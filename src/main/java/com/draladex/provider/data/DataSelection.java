package com.draladex.provider.data;

import android.net.Uri;

import com.draladex.provider.base.AbstractSelection;

/**
 * Filter builder for data; each call adds one condition and returns this so filters chain.
 */
public class DataSelection extends AbstractSelection<DataSelection> {
	@Override
	public Uri uri() {
		return DataColumns.CONTENT_URI;
	}

	public DataSelection objectType(String... value) {
		addEquals(DataColumns.OBJECT_TYPE, value);
		return this;
	}
}
