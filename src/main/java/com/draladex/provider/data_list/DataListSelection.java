package com.draladex.provider.data_list;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.draladex.provider.base.AbstractSelection;

/**
 * Filter builder for data_list; each call adds one condition and returns this so filters chain.
 */
public class DataListSelection extends AbstractSelection<DataListSelection> {
	@Override
	public Uri uri() {
		return DataListColumns.CONTENT_URI;
	}
	
	/**
	 * Query the given content resolver using this selection.
	 * 
	 * @param contentResolver The content resolver to query.
	 * @param projection A list of which columns to return. Passing null will return all columns, which is inefficient.
	 * @param sortOrder How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself). Passing null will use the default sort order, which may be unordered.
	 * @return A {@code DataListCursor} object, which is positioned before the first entry, or null.
	 */
	public DataListCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
		// Selection and arguments come from the same builder, so the placeholders and values stay
		// matched.
		Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
		// ContentResolver.query can return null, for instance when the provider cannot be reached;
		// null is passed on unwrapped and callers must check it.
		if(cursor == null) {
			return null;
		}
		return new DataListCursor(cursor);
	}
	
	/** {@link #query(ContentResolver, String[], String)} but no sort order. **/
	public DataListCursor query(ContentResolver contentResolver, String[] projection) {
		return query(contentResolver, projection, null);
	}
	
	/** {@link #query(ContentResolver, String[], String)} but no sort order and no projection.
	 * This is inefficient, better to use other method if possible. **/
	public DataListCursor query(ContentResolver contentResolver) {
		return query(contentResolver, null, null);
	}
	
	public DataListSelection id(long... value) {
		// Primitive longs are turned into an object array first, as the other filters already pass
		// object arrays.
		addEquals(DataListColumns._ID, toObjectArray(value));
		return this;
	}
	
	public DataListSelection familyId(String... value) {
		addEquals(DataListColumns.FAMILY_ID, value);
		return this;
	}
	
	public DataListSelection familyIdNot(String... value) {
		addNotEquals(DataListColumns.FAMILY_ID, value);
		return this;
	}
	
	public DataListSelection objectType(String... value) {
		addEquals(DataListColumns.OBJECT_TYPE, value);
		return this;
	}
	
	public DataListSelection objectTypeNot(String... value) {
		addNotEquals(DataListColumns.OBJECT_TYPE, value);
		return this;
	}
	
	/**
	 * Equality takes boxed Long values so null can be passed, while the range filters below take a
	 * primitive long and cannot receive null.
	 */
	public DataListSelection fetchDate(Long... value) {
		addEquals(DataListColumns.FETCH_DATE, value);
		return this;
	}
	
	public DataListSelection fetchDateNot(Long... value) {
		addNotEquals(DataListColumns.FETCH_DATE, value);
		return this;
	}
	
	/**
	 * Gt and Lt are strict and the Eq forms include the bound: with rows at 99, 100 and 101,
	 * fetchDateGt(100) keeps only 101 and fetchDateGtEq(100) keeps 100 and 101.
	 */
	public DataListSelection fetchDateGt(long value) {
		addGreaterThan(DataListColumns.FETCH_DATE, value);
		return this;
	}
	
	public DataListSelection fetchDateGtEq(long value) {
		addGreaterThanOrEquals(DataListColumns.FETCH_DATE, value);
		return this;
	}
	
	public DataListSelection fetchDateLt(long value) {
		addLessThan(DataListColumns.FETCH_DATE, value);
		return this;
	}
	
	public DataListSelection fetchDateLtEq(long value) {
		addLessThanOrEquals(DataListColumns.FETCH_DATE, value);
		return this;
	}
	
	public DataListSelection listId(String... value) {
		addEquals(DataListColumns.LIST_ID, value);
		return this;
	}
	
	public DataListSelection listIdNot(String... value) {
		addNotEquals(DataListColumns.LIST_ID, value);
		return this;
	}
	
}
