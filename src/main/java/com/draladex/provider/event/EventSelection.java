package com.draladex.provider.event;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.draladex.provider.base.AbstractSelection;

/**
 * Filter builder for event; each call adds one condition and returns this so filters chain.
 */
public class EventSelection extends AbstractSelection<EventSelection> {
	@Override
	public Uri uri() {
		return EventColumns.CONTENT_URI;
	}
	
	/**
	 * Query the given content resolver using this selection.
	 * 
	 * @param contentResolver The content resolver to query.
	 * @param projection A list of which columns to return. Passing null will return all columns, which is inefficient.
	 * @param sortOrder How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself). Passing null will use the default sort order, which may be unordered.
	 * @return A {@code EventCursor} object, which is positioned before the first entry, or null.
	 */
	public EventCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
		// Selection and arguments come from the same builder, so the placeholders and values stay
		// matched.
		Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
		// ContentResolver.query can return null; it is passed on unwrapped and callers must check
		// it.
		if(cursor == null) {
			return null;
		}
		return new EventCursor(cursor);
	}
	
	/** {@link #query(ContentResolver, String[], String)} but no sort order. **/
	public EventCursor query(ContentResolver contentResolver, String[] projection) {
		return query(contentResolver, projection, null);
	}
	
	/** {@link #query(ContentResolver, String[], String)} but no sort order and no projection.
	 * This is inefficient, better to use other method if possible. **/
	public EventCursor query(ContentResolver contentResolver) {
		return query(contentResolver, null, null);
	}
	
	public EventSelection id(long... value) {
		// Primitive longs are turned into an object array first, as the other filters already pass
		// object arrays.
		addEquals(EventColumns._ID, toObjectArray(value));
		return this;
	}
	
	public EventSelection familyId(String... value) {
		addEquals(EventColumns.FAMILY_ID, value);
		return this;
	}
	
	public EventSelection familyIdNot(String... value) {
		addNotEquals(EventColumns.FAMILY_ID, value);
		return this;
	}
	
	public EventSelection eventId(String... value) {
		addEquals(EventColumns.EVENT_ID, value);
		return this;
	}
	
	public EventSelection eventIdNot(String... value) {
		addNotEquals(EventColumns.EVENT_ID, value);
		return this;
	}
	
	/**
	 * Equality takes boxed Integer values so null can be passed, while the range filters take a
	 * primitive int and cannot receive null.
	 */
	public EventSelection startDate(Integer... value) {
		addEquals(EventColumns.START_DATE, value);
		return this;
	}
	
	public EventSelection startDateNot(Integer... value) {
		addNotEquals(EventColumns.START_DATE, value);
		return this;
	}
	
	/**
	 * Gt and Lt are strict and the Eq forms include the bound: with rows at 9, 10 and 11,
	 * startDateLt(10) keeps 9 and startDateLtEq(10) keeps 9 and 10.
	 */
	public EventSelection startDateGt(int value) {
		addGreaterThan(EventColumns.START_DATE, value);
		return this;
	}
	
	public EventSelection startDateGtEq(int value) {
		addGreaterThanOrEquals(EventColumns.START_DATE, value);
		return this;
	}
	
	public EventSelection startDateLt(int value) {
		addLessThan(EventColumns.START_DATE, value);
		return this;
	}
	
	public EventSelection startDateLtEq(int value) {
		addLessThanOrEquals(EventColumns.START_DATE, value);
		return this;
	}
	
	public EventSelection endDate(Integer... value) {
		addEquals(EventColumns.END_DATE, value);
		return this;
	}
	
	public EventSelection endDateNot(Integer... value) {
		addNotEquals(EventColumns.END_DATE, value);
		return this;
	}
	
	public EventSelection endDateGt(int value) {
		addGreaterThan(EventColumns.END_DATE, value);
		return this;
	}
	
	public EventSelection endDateGtEq(int value) {
		addGreaterThanOrEquals(EventColumns.END_DATE, value);
		return this;
	}
	
	public EventSelection endDateLt(int value) {
		addLessThan(EventColumns.END_DATE, value);
		return this;
	}
	
	public EventSelection endDateLtEq(int value) {
		addLessThanOrEquals(EventColumns.END_DATE, value);
		return this;
	}
	
	public EventSelection attendees(String... value) {
		addEquals(EventColumns.ATTENDEES, value);
		return this;
	}
	
	public EventSelection attendeesNot(String... value) {
		addNotEquals(EventColumns.ATTENDEES, value);
		return this;
	}
	
	/**
	 * toAll has the same equality and range filters as the date columns, since it is stored as an
	 * Integer too.
	 */
	public EventSelection toAll(Integer... value) {
		addEquals(EventColumns.TO_ALL, value);
		return this;
	}
	
	public EventSelection toAllNot(Integer... value) {
		addNotEquals(EventColumns.TO_ALL, value);
		return this;
	}
	
	public EventSelection toAllGt(int value) {
		addGreaterThan(EventColumns.TO_ALL, value);
		return this;
	}
	
	public EventSelection toAllGtEq(int value) {
		addGreaterThanOrEquals(EventColumns.TO_ALL, value);
		return this;
	}
	
	public EventSelection toAllLt(int value) {
		addLessThan(EventColumns.TO_ALL, value);
		return this;
	}
	
	public EventSelection toAllLtEq(int value) {
		addLessThanOrEquals(EventColumns.TO_ALL, value);
		return this;
	}
	
	/**
	 * Blob columns get only equality filters and no range filters.
	 */
	public EventSelection object(byte[]... value) {
		addEquals(EventColumns.OBJECT, value);
		return this;
	}
	
	public EventSelection objectNot(byte[]... value) {
		addNotEquals(EventColumns.OBJECT, value);
		return this;
	}
	
}
