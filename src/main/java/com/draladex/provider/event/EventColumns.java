package com.draladex.provider.event;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and the content uri for the event table, shared by the values builder, the cursor
 * and the selection for that table.
 */
public interface EventColumns extends BaseColumns {
	
	String TABLE_NAME = "event";
	
	/**
	 * Same authority as data_list; the table name segment alone picks this table.
	 */
	Uri CONTENT_URI = Uri.parse("content://com.orange.familyplace.provider/" + TABLE_NAME);
	
	/** column name used as the default sort order */
	String DEFAULT_ORDER = BaseColumns._ID;
	
	/** column name for '_id' */
	String _ID = BaseColumns._ID;
	
	/** column name for familyId */
	String FAMILY_ID = "family_id";
	
	/** column name for eventId */
	String EVENT_ID = "event_id";
	
	/** column name for startDate */
	String START_DATE = "start_date";
	
	/** column name for endDate */
	String END_DATE = "end_date";
	
	/** column name for attendees */
	String ATTENDEES = "attendees";
	
	/** column name for toAll */
	String TO_ALL = "to_all";
	
	/** column name for object */
	String OBJECT = "object";
	
	/**
	 * Every column constant must appear here; a column left out is not part of the full
	 * projection.
	 */
	String[] FULL_PROJECTION = new String[] {
		_ID,
		FAMILY_ID,
		EVENT_ID,
		START_DATE,
		END_DATE,
		ATTENDEES,
		TO_ALL,
		OBJECT
	};
	
}
