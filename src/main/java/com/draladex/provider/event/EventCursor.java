/*
 * Wraps a query cursor over the event table and reads the current row's columns as typed values.
 * Identifiers and attendees come back as strings, the dates and to-all column as nullable
 * integers, and the object column as raw bytes.
 */
package com.draladex.provider.event;

import android.database.Cursor;

import com.draladex.provider.base.AbstractCursor;

public class EventCursor extends AbstractCursor {
	public EventCursor(Cursor cursor) {
		super(cursor);
	}
	
	public String getFamilyId() {
		final Integer index = getCachedColumnIndexOrThrow(EventColumns.FAMILY_ID);
		return getString(index);
	}
	
	public String getEventId() {
		final Integer index = getCachedColumnIndexOrThrow(EventColumns.EVENT_ID);
		return getString(index);
	}
	
	/** Can be {@code null}. */
	public Integer getStartDate() {
		return getIntegerOrNull(EventColumns.START_DATE);
	}
	
	/** Can be {@code null}. */
	public Integer getEndDate() {
		return getIntegerOrNull(EventColumns.END_DATE);
	}
	
	public String getAttendees() {
		final Integer index = getCachedColumnIndexOrThrow(EventColumns.ATTENDEES);
		return getString(index);
	}
	
	/** Can be {@code null}. */
	public Integer getToAll() {
		return getIntegerOrNull(EventColumns.TO_ALL);
	}
	
	public byte[] getObject() {
		final Integer index = getCachedColumnIndexOrThrow(EventColumns.OBJECT);
		// Returns the stored blob bytes as the cursor yields them; interpreting them is left to
		// the caller.
		return getBlob(index);
	}
	
}
