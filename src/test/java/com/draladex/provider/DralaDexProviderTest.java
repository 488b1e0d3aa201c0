/*
 * Registers the provider under Robolectric and inserts two rows that differ only in type and id.
 * It then resets the fetch date through the generated DataContentValues and DataSelection helpers.
 * Reading the rows back shows that only the selected type changed.
 */
package com.draladex.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.draladex.provider.data.DataColumns;
import com.draladex.provider.data.DataContentValues;
import com.draladex.provider.data.DataCursor;
import com.draladex.provider.data.DataSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cache's table of objects: marking one type stale resets the fetch date of its rows only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DralaDexProviderTest {

	/**
	 * Every column except type and id is fixed. Both rows therefore start with fetch date 1000, a
	 * nonzero baseline that a reset to 0 visibly changes.
	 */
	private void insert(ContentResolver resolver, String type, String id) {
		ContentValues values = new ContentValues();
		values.put(DataColumns.FAMILY_ID, "family:1");
		values.put(DataColumns.OBJECT_TYPE, type);
		values.put(DataColumns.OBJECT_ID, id);
		values.put(DataColumns.LIST_ID, "nv");
		values.put(DataColumns.FETCH_DATE, 1000L);
		values.put(DataColumns.OBJECT, new byte[] { 1, 2 });
		resolver.insert(DataColumns.CONTENT_URI, values);
	}

	@Test
	public void markingATypeStaleKeepsTheOthersFresh() {
		// The resolver can only route CONTENT_URI once the provider is registered under its
		// authority.
		Robolectric.setupContentProvider(DralaDexProvider.class, DralaDexProvider.AUTHORITY);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		insert(resolver, "TASK", "task:1:1");
		insert(resolver, "EVENT", "event:1:2");

		DataContentValues stale = new DataContentValues();
		stale.putFetchDate(0L);
		// Update returns the number of rows it changed. A count of 1 shows the selection left the
		// EVENT row out.
		assertEquals(1, stale.update(resolver, new DataSelection().objectType("TASK")));

		// Sorting by object id makes "event:1:2" come before "task:1:1", since 'e' sorts before
		// 't'. This fixes which row each check reads.
		Cursor c = resolver.query(DataColumns.CONTENT_URI, new String[] { DataColumns.OBJECT_ID, DataColumns.FETCH_DATE },
				null, null, DataColumns.OBJECT_ID);
		DataCursor cursor = new DataCursor(c);
		cursor.moveToNext();
		assertEquals("event:1:2", cursor.getObjectId());
		// getFetchDate returns a boxed Long, so the expected value is boxed too.
		assertEquals(Long.valueOf(1000L), cursor.getFetchDate());
		cursor.moveToNext();
		assertEquals("task:1:1", cursor.getObjectId());
		assertEquals(Long.valueOf(0L), cursor.getFetchDate());
		cursor.close();
	}
}
