/*
 * Keeps cached objects and lists in two layers: two in-memory LRU maps, one keyed by KeyObject and
 * one by KeyList, and two content-provider tables, one for object rows and one for list rows. A
 * list row holds only a fetch date, and its members are the object rows tagged with the same type,
 * family and list id. Reads go to memory or to the database separately, and callers fill memory
 * from what the database returns. Writes and deletes are split into memory and database variants
 * that the public remove, removeList and clear methods call in pairs. Null family ids, object ids
 * and list ids are stored in the database as a sentinel string so that equality selections can
 * match them.
 */
package com.draladex.backend.cache.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.draladex.DralaDexApplication;
import com.draladex.provider.data.DataColumns;
import com.draladex.provider.data.DataContentValues;
import com.draladex.provider.data.DataCursor;
import com.draladex.provider.data.DataSelection;
import com.draladex.provider.data_list.DataListColumns;
import com.draladex.provider.data_list.DataListContentValues;
import com.draladex.provider.data_list.DataListCursor;
import com.draladex.provider.data_list.DataListSelection;
import com.draladex.util.ObjectUtil;
import com.draladex.util.log.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manage cache, both in memory and in database.
 */
class Cache {

	/** Maximum size of each memory cache: 5Mo. */
	private static final int MAX_SIZE_MEMORY = 5 * 1024 * 1024;

	/**
	 * Monitor held only around the cleanup deletes that getFromDb and getListFromDb run when
	 * stored bytes fail to deserialize.
	 */
	private final Object LOCK = new Object();

	/** LruCache in memory (cache in memory) for KeyObject. */
	private LruCache<KeyObject, Entry<?>> mMemoryLruCacheByKeyObject;
	/** LruCache in memory (cache in memory) for KeyList. */
	private LruCache<KeyList, EntryList<?>> mMemoryLruCacheByKeyList;

	/**
	 * Application context, set once in the constructor; every database call goes through its
	 * content resolver.
	 */
	private Context mContext = null;

	Cache() {
		mContext = DralaDexApplication.getApplication();
		initMemoryLru();
	}

	/**
	 * Builds two fresh, empty LRU caches, replacing any existing ones, so it is also used to reset
	 * memory after a failed eviction.
	 */
	private void initMemoryLru() {
		// The cap of MAX_SIZE_MEMORY is measured in the units Entry.getSize returns, because
		// sizeOf below reports that value per object.
		mMemoryLruCacheByKeyObject = new LruCache<KeyObject, Entry<?>>(MAX_SIZE_MEMORY) {
			@SuppressWarnings("rawtypes")
			@Override
			protected int sizeOf(KeyObject key, Entry<?> value) {
				return value.getSize();
			}
		};
		// A list is weighed as the sum of its members' sizes, so a list of three entries sized
		// 100, 200 and 50 counts as 350 against the same cap.
		mMemoryLruCacheByKeyList = new LruCache<KeyList, EntryList<?>>(MAX_SIZE_MEMORY) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			protected int sizeOf(KeyList key, EntryList<?> value) {
				int size = 0;
				for (Entry oneEntry : value.getList()) {
					size += oneEntry.getSize();
				}
				return size;
			}
		};
	}

	/** Clear both the memory and database cache */
	public void clear() {
		deleteAllFromMemory();
		deleteAllFromDb();
	}

	/**
	 * Mark everything as stale, that can be an heavy work. Try to {@link #removeList(KeyList, boolean)} type by type.
	 */
	public void markEverythingAsStale() {
		// All memory is dropped, not just stale parts, because memory entries carry no fetch date
		// that could be reset in place.
		deleteAllFromMemory();
		// A fetch date of 0 on the object rows marks them stale; the null selection applies it to
		// every row of the table.
		DataContentValues values = new DataContentValues();
		values.putFetchDate(0L);
		values.update(mContext.getContentResolver(), null);

		DataListContentValues valuesList = new DataListContentValues();
		valuesList.putFetchDate(0L);
		// Builds "objectTypeNot A and objectTypeNot B ..." over the managed types, with and() only
		// between terms, so lists of managed types keep their fetch date and every other list row
		// is reset.
		DataListSelection whereCondition = new DataListSelection();
		Iterator<ObjectType> loop = RetrieverSyncList.getObjectTypeManagedList().iterator();
		while (loop.hasNext()) {
			whereCondition.objectTypeNot(loop.next().toString());
			if (loop.hasNext()) {
				whereCondition.and();
			}
		}

		valuesList.update(mContext.getContentResolver(), whereCondition);
	}

	/**
	 * Mark every element of the given object_type as stale.
	 */
	public void markTypeAsStale(ObjectType type) {
		// The whole memory cache is dropped, not only entries of this type.
		deleteAllFromMemory();
		DataContentValues values = new DataContentValues();
		values.putFetchDate(0L);
		DataSelection where = new DataSelection();
		where.objectType(type.toString());
		values.update(mContext.getContentResolver(), where);

		// Lists of a managed type keep their fetch date; only their object rows were reset above.
		if (!RetrieverSyncList.isObjectTypeManaged(type)) {
			// not managed type: just reset the "fetch_date" of its lists
			DataListContentValues listValues = new DataListContentValues();
			listValues.putFetchDate(0L);
			DataListSelection listWhere = new DataListSelection();
			listWhere.objectType(type.toString());
			listValues.update(mContext.getContentResolver(), listWhere);
		}
	}

	/**
	 * Remove the cache associated with the given key. Both the memory and disk cache.
	 */
	public void remove(KeyObject key) {
		deleteFromMemory(key);
		deleteFromDb(key);
	}

	/**
	 * Remove the cache associated with the given key. Both the memory and disk cache.
	 * 
	 * @param removeAllObjectsOfType
	 *            when true, a null familyId or id in the keylist matches any value for objects of the same objectType.
	 */
	public void removeList(KeyList keylist, boolean removeAllObjectsOfType) {
		deleteListFromMemory(keylist, removeAllObjectsOfType);
		deleteListFromDb(keylist, removeAllObjectsOfType);
	}

	// ////////////////
	// Below is the internal functions used with key object.
	// ////////////////

	public <T> Entry<T> getFromMemory(KeyObject key) {
		// Returns null on a miss; the cast is unchecked, so the caller's T must match what was
		// stored under this key.
		@SuppressWarnings("unchecked")
		Entry<T> entry = (Entry<T>) mMemoryLruCacheByKeyObject.get(key);
		return entry;
	}

	public <T> EntryList<T> getListFromMemory(KeyList keyList) {
		// Looked up through a new KeyList built from the given one.
		@SuppressWarnings("unchecked")
		EntryList<T> entrylist = (EntryList<T>) mMemoryLruCacheByKeyList.get(new KeyList(keyList));
		return entrylist;
	}

	public <T> void insertIntoMemory(Entry<T> entry) {
		// Memory holds the clone from cloneForMemoryCache, not the caller's entry.
		mMemoryLruCacheByKeyObject.put(entry.getKey(), entry.cloneForMemoryCache());

		// A non-null value is appended only to a list with the same family, type and parent list
		// that is already in memory. No list is created here. The list is taken out and put back, so that the memory
		// cache counts its new size (a list grown in place makes its size count wrong, and the cache then fails).
		if (entry.getValue() != null) {
			// The list an object belongs to is found from the object's family and type plus its
			// parent list id.
			KeyList listKey = new KeyList(entry.getKey().getFamilyId(), entry.getKey().getObjectType(), entry.getParentListId());
			EntryList<T> entrylist = (EntryList<T>) mMemoryLruCacheByKeyList.remove(listKey);
			if (entrylist != null) {
				entrylist.getList().add(entry);
				mMemoryLruCacheByKeyList.put(listKey, entrylist);
			}
		}
	}

	/**
	 * Each object is stored as a clone, while the list entry built below holds the given entries
	 * themselves.
	 */
	public <T> void insertListIntoMemory(List<Entry<T>> list, EntryList<T> listinfo) {
		for (Entry<T> one : list) {
			mMemoryLruCacheByKeyObject.put(one.getKey(), one.cloneForMemoryCache());
		}
		// The list keeps listinfo's last sync date as its own date.
		EntryList<T> listcopy = new EntryList<T>(listinfo, list, listinfo.getLastSyncDate());
		mMemoryLruCacheByKeyList.put(new KeyList(listinfo), listcopy);
	}

	/**
	 * Besides the object itself, any cached list of the same type and family that contains an
	 * object with the same id is dropped whole, so no list keeps serving the removed object.
	 */
	public void deleteFromMemory(KeyObject keyobject) {
		mMemoryLruCacheByKeyObject.remove(keyobject);
		// Iterates over a snapshot copy so that removing from the live cache inside the loop is
		// allowed.
		Map<KeyList, EntryList<?>> mapKeyListEntry = mMemoryLruCacheByKeyList.snapshot();
		for (Map.Entry<KeyList, EntryList<?>> entry1 : mapKeyListEntry.entrySet()) {
			KeyList key = entry1.getKey();
			if (key.getObjectType() != keyobject.getObjectType()) {
				continue;
			}

			// drop every cached list of the same type and family that contains an object with this id
			boolean toremove = false;
			// A null family id matches only lists whose family id is also null.
			if (keyobject.getFamilyId() == null) {
				if (key.getFamilyId() == null) {
					toremove = true;
				}
			} else {
				toremove = keyobject.getFamilyId().equals(key.getFamilyId());
			}
			if (toremove) {
				List<? extends Entry<?>> listEntries = entry1.getValue().getList();
				for (Entry<?> oneentry : listEntries) {
					// ObjectUtil.equals is used because either id may be null; one match is
					// enough, so the scan of that list stops.
					if (ObjectUtil.equals(oneentry.getKey().getId(), keyobject.getId())) {
						mMemoryLruCacheByKeyList.remove(key);
						break;
					}

				}
			}
		}
	}

	/**
	 * Remove from memory the objects and the lists matching the given KeyList, see {@link #removeList(KeyList, boolean)}.
	 */
	public void deleteListFromMemory(KeyList keyList, boolean removeAllObjectsOfType) {
		// Two passes, first over objects and then over lists, with the same rule: when
		// removeAllObjectsOfType is true, a null family id or list id in keyList matches any
		// value, and otherwise null matches only null. For example, a key of type T, family "f"
		// and null id with the flag true removes every T object and list of family "f"; with the
		// flag false it removes only T objects with no parent list and the T list with a null id.
		Map<KeyObject, Entry<?>> mapKeyObjectEntry = mMemoryLruCacheByKeyObject.snapshot();
		for (Map.Entry<KeyObject, Entry<?>> entry : mapKeyObjectEntry.entrySet()) {
			KeyObject key = entry.getKey();

			// ObjectType must match
			if (key.getObjectType() != keyList.getObjectType()) {
				continue;
			}
			boolean matchKey = true;
			if (keyList.getFamilyId() == null && removeAllObjectsOfType) {
				// no familyId matching needed
			} else if (keyList.getFamilyId() == null) {
				if (key.getFamilyId() == null) {
					matchKey = true;
				} else {
					matchKey = false;
				}
			} else {
				matchKey = keyList.getFamilyId().equals(key.getFamilyId());
			}

			// the parent list id must match, unless the id is null and all objects of the type are removed
			if (keyList.getId() != null || !removeAllObjectsOfType) {
				if (keyList.getId() == null) {
					if (matchKey && entry.getValue().getParentListId() == null) {
						matchKey = true;
					} else {
						matchKey = false;
					}
				} else if (matchKey && keyList.getId().equals(entry.getValue().getParentListId())) {
					matchKey = true;
				} else {
					matchKey = false;
				}
			}
			if (matchKey) {
				mMemoryLruCacheByKeyObject.remove(key);
			}
		}
		// The same matching as above, but the list id is compared with the list key's own id.
		Map<KeyList, EntryList<?>> mapKeyListEntry = mMemoryLruCacheByKeyList.snapshot();
		for (Map.Entry<KeyList, EntryList<?>> entry : mapKeyListEntry.entrySet()) {
			KeyList key = entry.getKey();

			// ObjectType must match
			if (key.getObjectType() != keyList.getObjectType()) {
				continue;
			}
			boolean matchKey = true;
			if (keyList.getFamilyId() == null && removeAllObjectsOfType) {
				// no familyId matching needed
			} else if (keyList.getFamilyId() == null) {
				if (key.getFamilyId() == null) {
					matchKey = true;
				} else {
					matchKey = false;
				}
			} else {
				matchKey = keyList.getFamilyId().equals(key.getFamilyId());
			}

			// the list id must match, unless the id is null and all objects of the type are removed
			if (keyList.getId() != null || !removeAllObjectsOfType) {
				if (keyList.getId() == null) {
					if (matchKey && key.getId() == null) {
						matchKey = true;
					} else {
						matchKey = false;
					}
				} else if (matchKey && keyList.getId().equals(key.getId())) {
					matchKey = true;
				} else {
					matchKey = false;
				}
			}
			if (matchKey) {
				mMemoryLruCacheByKeyList.remove(key);
			}
		}
	}

	/**
	 * Any exception from evictAll is answered by rebuilding both caches empty, so memory is always
	 * cleared either way.
	 */
	protected void deleteAllFromMemory() {
		try {
			mMemoryLruCacheByKeyObject.evictAll();
			mMemoryLruCacheByKeyList.evictAll();
		} catch (Exception e) {
			// eviction failed, reinit lru
			initMemoryLru();
		}
	}

	@SuppressWarnings("javadoc")
	@Nullable
	public <T> Entry<T> getFromDb(KeyObject key) {
		// Non-null key parts are passed as ? arguments; null parts are matched against the inlined
		// sentinel, since an equality test never matches a SQL NULL.
		String[] projection = { "object", "fetch_date", "list_id" };
		String selection = "object_type=?";
		ArrayList<String> selectionArgsList = new ArrayList<>(3);
		selectionArgsList.add(key.getObjectType().name());
		if (key.getFamilyId() != null) {
			selection = selection + " and family_id=?";
			selectionArgsList.add(key.getFamilyId());
		} else {
			selection = selection + " and family_id= '" + NULL_VALUE_IN_DB + "'";
		}
		if (key.getId() != null) {
			selection = selection + " and object_id=?";
			selectionArgsList.add(key.getId());
		} else {
			selection = selection + " and object_id= '" + NULL_VALUE_IN_DB + "'";
		}
		String[] selectionArgs = selectionArgsList.toArray(new String[selectionArgsList.size()]);

		// A null cursor from the provider is treated as a miss.
		Cursor c = mContext.getContentResolver().query(DataColumns.CONTENT_URI, projection, selection, selectionArgs, null);
		if (c == null) {
			return null;
		}
		DataCursor cursor = new DataCursor(c);
		try {
			// Only the first row is read: it returns either the entry or null, and any further
			// rows are ignored.
			while (cursor.moveToNext()) {
				byte[] obj = cursor.getObject();
				Long fetchDate = cursor.getFetchDate();
				String listId = cursor.getListId();
				// The sentinel is turned back into null so callers never see it as a real list id.
				if (NULL_VALUE_IN_DB.equals(listId)) {
					listId = null;
				}
				try {
					return new Entry<T>(obj, key, fetchDate, listId);
				} catch (IOException e) {
					Log.w(e, "Could not deserialize object in db");
					// A row whose bytes cannot be deserialized is deleted, so later reads miss
					// instead of failing again.
					synchronized (LOCK) {
						deleteFromDb(key);
					}
				}
				return null;
			}
		} finally {
			cursor.close();
		}
		return null;
	}

	/**
	 * @return null if not found in disk
	 */
	@SuppressWarnings("unchecked")
	public <T> EntryList<T> getListFromDb(KeyList keylist) {
		// Returns null when the list itself is unknown, and an empty EntryList when a member row
		// fails to deserialize.
		Long listfetchdate = null;
		{
			// STEP 1: search listfetchdate
			String[] projection = { "fetch_date" };
			ArrayList<String> selectionArgsList = new ArrayList<>(3);
			String selection = "object_type=?";
			selectionArgsList.add(keylist.getObjectType().name());
			if (keylist.getFamilyId() != null) {
				selection = selection + " and family_id=?";
				selectionArgsList.add(keylist.getFamilyId());
			} else {
				selection = selection + " and family_id='" + NULL_VALUE_IN_DB + "'";
			}
			if (keylist.getId() != null) {
				selection = selection + " and list_id=?";
				selectionArgsList.add(keylist.getId());
			} else {
				selection = selection + " and list_id='" + NULL_VALUE_IN_DB + "'";
			}
			String[] selectionArgs = selectionArgsList.toArray(new String[selectionArgsList.size()]);

			Cursor c = mContext.getContentResolver().query(DataListColumns.CONTENT_URI, projection, selection, selectionArgs, null);

			if (c == null) {
				return null;
			}
			DataListCursor cursor = new DataListCursor(c);
			try {
				while (cursor.moveToNext()) {
					// The first list row's fetch date is used; any further rows for the same key
					// are only logged.
					if (listfetchdate == null) {
						listfetchdate = cursor.getFetchDate();
					} else {
						Log.e("error, multiple row in datalist for " + keylist);
					}
				}
			} finally {
				cursor.close();
			}

			// Without a list row the members cannot be trusted, so object rows tagged with this
			// exact list are deleted before the miss is returned.
			if (listfetchdate == null) {
				// KeyList pas encore présent dans la liste.
				synchronized (LOCK) {
					deleteListFromDb(keylist, false);
				}
				return null;
			}
		}
		{
			// STEP 2: search list entries.
			List<Entry<T>> result = new ArrayList<Entry<T>>();

			String[] projection = { "object", "fetch_date", "object_id" };
			String selection = "object_type=?";
			ArrayList<String> selectionArgsList = new ArrayList<>(3);
			selectionArgsList.add(keylist.getObjectType().name());
			if (keylist.getFamilyId() != null) {
				selection = selection + " and family_id=?";
				selectionArgsList.add(keylist.getFamilyId());
			} else {
				selection = selection + " and family_id='" + NULL_VALUE_IN_DB + "'";
			}
			if (keylist.getId() != null) {
				selection = selection + " and list_id=?";
				selectionArgsList.add(keylist.getId());
			} else {
				selection = selection + " and list_id='" + NULL_VALUE_IN_DB + "'";
			}
			String[] selectionArgs = selectionArgsList.toArray(new String[selectionArgsList.size()]);

			Cursor c = mContext.getContentResolver().query(DataColumns.CONTENT_URI, projection, selection, selectionArgs, null);
			if (c == null) {
				return null;
			}
			DataCursor cursor = new DataCursor(c);
			try {
				// Each row becomes an Entry keyed by the list's family and type and the row's
				// object id, with the list's id as its parent list.
				while (cursor.moveToNext()) {
					byte[] obj = cursor.getObject();
					Long fetchDate = cursor.getFetchDate();
					String strKey = cursor.getObjectId();

					if (NULL_VALUE_IN_DB.equals(strKey)) {
						strKey = null;
					}
					KeyObject key = new KeyObject(keylist.getFamilyId(), keylist.getObjectType(), strKey);
					Entry<T> entry = new Entry<T>(obj, key, fetchDate, keylist.getId());
					result.add(entry);
				}
			} catch (IOException e) {
				Log.w(e, "Could not deserialize object in db");
				synchronized (LOCK) {
					deleteListFromDb(keylist, false);
				}
				return EntryList.emptyList();
			} finally {
				cursor.close();
			}
			return new EntryList<T>(keylist, result, listfetchdate);
		}
	}

	/**
	 * Every null key part is written as the sentinel so that the equality selections in the read
	 * and delete methods can find the row.
	 */
	public <T> void insertIntoDb(Entry<T> entry) {
		KeyObject key = entry.getKey();

		ContentValues values = new ContentValues(6);
		if (key.getFamilyId() == null) {
			values.put("family_id", NULL_VALUE_IN_DB);
		} else {
			values.put("family_id", key.getFamilyId());
		}
		values.put("object_type", key.getObjectType().name());
		if (key.getId() == null) {
			values.put("object_id", NULL_VALUE_IN_DB);
		} else {
			values.put("object_id", key.getId());
		}
		if (entry.getParentListId() == null) {
			values.put("list_id", NULL_VALUE_IN_DB);
		} else {
			values.put("list_id", entry.getParentListId());
		}
		values.put("fetch_date", entry.getFetchdate());
		values.put("object", entry.getSerialized());

		mContext.getContentResolver().insert(DataColumns.CONTENT_URI, values);
	}

	/**
	 * Object rows are written first and the list row last.
	 */
	public <T extends Serializable> void insertListIntoDb(List<Entry<T>> list, EntryList<T> listinfo) {
		for (Entry<T> one : list) {
			insertIntoDb(one);
		}

		updateListInfoIntoDb(listinfo);
	}

	/**
	 * Only update the table that reflect the elements in the list (usefull in case of modification in the list but not related to a given object)
	 */
	protected <T extends Serializable> void updateListInfoIntoDb(EntryList<T> listinfo) {
		// The old list row for this exact key is deleted first, so one row per list remains;
		// getListFromDb logs when it finds more than one.
		deleteListFromDbDataListPart(listinfo, false);
		ContentValues valuelist = new ContentValues(4);
		if (listinfo.getFamilyId() == null) {
			valuelist.put("family_id", NULL_VALUE_IN_DB);
		} else {
			valuelist.put("family_id", listinfo.getFamilyId());
		}
		valuelist.put("object_type", listinfo.getObjectType().name());
		if (listinfo.getId() == null) {
			valuelist.put("list_id", NULL_VALUE_IN_DB);
		} else {
			valuelist.put("list_id", listinfo.getId());
		}
		valuelist.put("fetch_date", listinfo.getLastSyncDate());
		mContext.getContentResolver().insert(DataListColumns.CONTENT_URI, valuelist);
	}

	public void deleteFromDb(KeyObject key) {
		String selection = "object_type=?";
		ArrayList<String> selectionArgsList = new ArrayList<>(3);
		selectionArgsList.add(key.getObjectType().name());
		if (key.getFamilyId() != null) {
			selection = selection + " and family_id=?";
			selectionArgsList.add(key.getFamilyId());
		} else {
			selection = selection + " and family_id='" + NULL_VALUE_IN_DB + "'";
		}
		if (key.getId() != null) {
			selection = selection + " and object_id=?";
			selectionArgsList.add(key.getId());
		} else {
			selection = selection + " and object_id='" + NULL_VALUE_IN_DB + "'";
		}

		String[] selectionArgs = selectionArgsList.toArray(new String[selectionArgsList.size()]);

		mContext.getContentResolver().delete(DataColumns.CONTENT_URI, selection, selectionArgs);
	}

	/**
	 * Delete data present in the given KeyList. This will also delete the listInfo stored in db. See {@link #removeList(KeyList, boolean)} for the meaning of removeAllObjectsOfType.
	 */
	public void deleteListFromDb(KeyList keyList, boolean removeAllObjectsOfType) {
		// The list row goes first and then its object rows, and both use the same matching rule.
		deleteListFromDbDataListPart(keyList, removeAllObjectsOfType);
		deleteListFromDbDataPart(keyList, removeAllObjectsOfType);
	}

	/**
	 * With removeAllObjectsOfType true, a null family id or list id adds no condition at all; for
	 * type T with both null, the selection is only "object_type=?" and every T list row is
	 * deleted.
	 */
	protected void deleteListFromDbDataListPart(KeyList keylist, boolean removeAllObjectsOfType) {
		String selection = "object_type=?";
		ArrayList<String> selectionArgsList = new ArrayList<>(3);
		selectionArgsList.add(keylist.getObjectType().name());
		if (keylist.getFamilyId() != null) {
			selection = selection + " and family_id=?";
			selectionArgsList.add(keylist.getFamilyId());
		} else if (!removeAllObjectsOfType) {
			selection = selection + " and family_id='" + NULL_VALUE_IN_DB + "'";
		}
		if (keylist.getId() != null) {
			selection = selection + " and list_id=?";
			selectionArgsList.add(keylist.getId());
		} else if (!removeAllObjectsOfType) {
			selection = selection + " and list_id='" + NULL_VALUE_IN_DB + "'";
		}

		String[] selectionArgs = selectionArgsList.toArray(new String[selectionArgsList.size()]);

		mContext.getContentResolver().delete(DataListColumns.CONTENT_URI, selection, selectionArgs);
	}

	/**
	 * Same selection as the list part, applied to the object table, so with the wildcard it
	 * deletes every object row of the type.
	 */
	protected void deleteListFromDbDataPart(KeyList keylist, boolean removeAllObjectsOfType) {
		String selection = "object_type=?";
		ArrayList<String> selectionArgsList = new ArrayList<>(3);
		selectionArgsList.add(keylist.getObjectType().name());
		if (keylist.getFamilyId() != null) {
			selection = selection + " and family_id=?";
			selectionArgsList.add(keylist.getFamilyId());
		} else if (!removeAllObjectsOfType) {
			selection = selection + " and family_id='" + NULL_VALUE_IN_DB + "'";
		}
		if (keylist.getId() != null) {
			selection = selection + " and list_id=?";
			selectionArgsList.add(keylist.getId());
		} else if (!removeAllObjectsOfType) {
			selection = selection + " and list_id='" + NULL_VALUE_IN_DB + "'";
		}

		String[] selectionArgs = selectionArgsList.toArray(new String[selectionArgsList.size()]);

		mContext.getContentResolver().delete(DataColumns.CONTENT_URI, selection, selectionArgs);
	}

	/**
	 * Null selections delete every row of both tables.
	 */
	protected void deleteAllFromDb() {
		mContext.getContentResolver().delete(DataColumns.CONTENT_URI, null, null);
		mContext.getContentResolver().delete(DataListColumns.CONTENT_URI, null, null);
	}

	/**
	 * Sentinel written for a null family id, object id or list id and compared against in every
	 * selection.
	 */
	private static final String NULL_VALUE_IN_DB = "nv";
}
