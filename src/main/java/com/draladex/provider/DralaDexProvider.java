/*
 * Stores the cached objects and cached lists in a SQLite database and serves them through the
 * content provider calls, choosing the table from the uri's last path segment. Queries register
 * their uri for change notifications, and insert, update and delete each notify it, so cursors
 * watching a table reload after writes. The helper creates both tables on first open. On a schema
 * version change it drops and recreates them, which discards the cache.
 */
package com.draladex.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.draladex.provider.data.DataColumns;
import com.draladex.provider.datalist.DataListColumns;

/**
 * The provider of the cache tables (content://com.orange.familyplace.provider/&lt;table&gt;): the cached objects (data) and
 * the cached lists (data_list), in a SQLite database. The last segment of a uri names the table.
 */
public class DralaDexProvider extends ContentProvider {
    /**
     * The platform routes uris with this authority to this provider, so it must match the
     * provider's manifest entry.
     */
    public static final String AUTHORITY = "com.orange.familyplace.provider";

    private static final String DATABASE_NAME = "draladex.db";
    /**
     * Raising this makes onUpgrade drop and rebuild both tables, which loses every cached row.
     */
    private static final int DATABASE_VERSION = 1;

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened or created by the first
        // getReadableDatabase or getWritableDatabase call.
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        // Only the two table names pass. Anything else throws IllegalArgumentException, and each
        // provider call below lets it propagate.
        if (DataColumns.TABLE_NAME.equals(table) || DataListColumns.TABLE_NAME.equals(table)) {
            return table;
        }
        throw new IllegalArgumentException("Unknown uri: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // Every accepted uri stands for a whole table, so the type is always the directory type
        // followed by the table name.
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the uri, so the notifyChange calls in insert, update and delete make
        // its observers requery.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow raises SQLException instead of returning -1, for example when a NOT NULL
        // column such as the family id or the object type is missing.
        long rowId = mHelper.getWritableDatabase().insertOrThrow(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // Returns the table uri with the new row id appended as its last segment.
        return uri.buildUpon().appendEncodedPath(String.valueOf(rowId)).build();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // A null selection updates every row of the table; the result is the number of rows
        // changed.
        int res = mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return res;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int res = mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return res;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + DataColumns.TABLE_NAME + " ( "
                    + DataColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DataColumns.FAMILY_ID + " TEXT NOT NULL, "
                    + DataColumns.OBJECT_TYPE + " TEXT NOT NULL, "
                    + DataColumns.OBJECT_ID + " TEXT, "
                    + DataColumns.FETCH_DATE + " INTEGER, "
                    + DataColumns.OBJECT + " BLOB, "
                    + DataColumns.LIST_ID + " TEXT, "
                    + DataColumns.EXTRA + " TEXT, "
                    + DataColumns.WRITEBACKSTATE + " TEXT, "
                    + DataColumns.WRITEBACKSTATUS + " TEXT )");
            // Serves lookups by object type, then by family, then by object id, in the order the
            // columns are listed.
            db.execSQL("CREATE INDEX IDX_DATA_KEY ON " + DataColumns.TABLE_NAME + " ( "
                    + DataColumns.OBJECT_TYPE + ", " + DataColumns.FAMILY_ID + ", " + DataColumns.OBJECT_ID + " )");
            // The lists table has no object id or blob column; per family and type it holds the
            // fetch date, list id and extra fields.
            db.execSQL("CREATE TABLE " + DataListColumns.TABLE_NAME + " ( "
                    + DataListColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DataListColumns.FAMILY_ID + " TEXT NOT NULL, "
                    + DataListColumns.OBJECT_TYPE + " TEXT NOT NULL, "
                    + DataListColumns.FETCH_DATE + " INTEGER, "
                    + DataListColumns.LIST_ID + " TEXT, "
                    + DataListColumns.EXTRA_LONG + " INTEGER, "
                    + DataListColumns.EXTRA + " TEXT, "
                    + DataListColumns.WRITEBACKSTATE + " TEXT, "
                    + DataListColumns.WRITEBACKSTATUS + " TEXT )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // There is no migration: whatever the old version, both tables are dropped and
            // rebuilt.
            db.execSQL("DROP TABLE IF EXISTS " + DataColumns.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + DataListColumns.TABLE_NAME);
            onCreate(db);
        }
    }
}
