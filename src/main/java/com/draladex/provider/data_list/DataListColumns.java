package com.draladex.provider.data_list;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and the content uri for the data_list table, shared by the values builder, the
 * cursor and the selection for that table.
 */
public interface DataListColumns extends BaseColumns {
	
	String TABLE_NAME = "data_list";
	
	/**
	 * The same provider authority is used for the event table, so only the trailing table name
	 * decides which table a uri reaches.
	 */
	Uri CONTENT_URI = Uri.parse("content://com.orange.familyplace.provider/" + TABLE_NAME);
	
	/** column name used as the default sort order */
	String DEFAULT_ORDER = BaseColumns._ID;
	
	/** column name for '_id' */
	String _ID = BaseColumns._ID;
	
	/** column name for familyId */
	String FAMILY_ID = "family_id";
	
	/** column name for objectType */
	String OBJECT_TYPE = "object_type";
	
	/** column name for fetchDate */
	String FETCH_DATE = "fetch_date";
	
	/** column name for listId */
	String LIST_ID = "list_id";
	
	/**
	 * Lists every column constant above; a new column must also be added here to be part of the
	 * full projection.
	 */
	String[] FULL_PROJECTION = new String[] {
		_ID,
		FAMILY_ID,
		OBJECT_TYPE,
		FETCH_DATE,
		LIST_ID
	};
	
}
