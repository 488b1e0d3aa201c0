package com.draladex.provider.event;

import android.content.ContentResolver;
import android.net.Uri;

import com.draladex.provider.base.AbstractContentValues;

/**
 * Collects event column values for the provider; each put returns this so calls chain.
 */
public class EventContentValues extends AbstractContentValues {
	@Override
	public Uri uri() {
		return EventColumns.CONTENT_URI;
	}
	
	/**
	 * Update row(s) using the values stored by this object and the given selection.
	 * 
	 * @param contentResolver The content resolver to use.
	 * @param where The selection to use (can be null).
	 */
	public int update(ContentResolver contentResolver, EventSelection where) {
		// A null where sends neither a selection nor arguments, so the update is not narrowed to
		// any row.
		return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where != null ? where.args() : null);
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#FAMILY_ID} value.
	 */
	public EventContentValues putFamilyId(String value) {
		// Unlike data_list, no column here rejects null, and every column has a matching Null
		// setter to clear it.
		mContentValues.put(EventColumns.FAMILY_ID, value);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#FAMILY_ID} value to null.
	 */
	public EventContentValues putFamilyIdNull() {
		mContentValues.putNull(EventColumns.FAMILY_ID);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#EVENT_ID} value.
	 */
	public EventContentValues putEventId(String value) {
		mContentValues.put(EventColumns.EVENT_ID, value);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#EVENT_ID} value to null.
	 */
	public EventContentValues putEventIdNull() {
		mContentValues.putNull(EventColumns.EVENT_ID);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#START_DATE} value.
	 */
	public EventContentValues putStartDate(Integer value) {
		// The dates are Integer here, while data_list fetch_date is Long; this setter, EventCursor
		// and EventSelection must keep the same type for each column.
		mContentValues.put(EventColumns.START_DATE, value);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#START_DATE} value to null.
	 */
	public EventContentValues putStartDateNull() {
		mContentValues.putNull(EventColumns.START_DATE);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#END_DATE} value.
	 */
	public EventContentValues putEndDate(Integer value) {
		mContentValues.put(EventColumns.END_DATE, value);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#END_DATE} value to null.
	 */
	public EventContentValues putEndDateNull() {
		mContentValues.putNull(EventColumns.END_DATE);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#ATTENDEES} value.
	 */
	public EventContentValues putAttendees(String value) {
		mContentValues.put(EventColumns.ATTENDEES, value);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#ATTENDEES} value to null.
	 */
	public EventContentValues putAttendeesNull() {
		mContentValues.putNull(EventColumns.ATTENDEES);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#TO_ALL} value.
	 */
	public EventContentValues putToAll(Integer value) {
		// toAll is stored as an Integer, and EventSelection offers range filters on it as it does
		// for the dates.
		mContentValues.put(EventColumns.TO_ALL, value);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#TO_ALL} value to null.
	 */
	public EventContentValues putToAllNull() {
		mContentValues.putNull(EventColumns.TO_ALL);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#OBJECT} value.
	 */
	public EventContentValues putObject(byte[] value) {
		// Stored as a blob; EventSelection compares it only for equality.
		mContentValues.put(EventColumns.OBJECT, value);
		return this;
	}
	
	/**
	 * Set the {@link com.draladex.provider.event.EventColumns#OBJECT} value to null.
	 */
	public EventContentValues putObjectNull() {
		mContentValues.putNull(EventColumns.OBJECT);
		return this;
	}
	
}
