/*
 * Defines the table name, content URI and column names of the data table, so queries and inserts
 * can use constants, and checks whether a query projection touches any of its non-key columns.
 */
package com.draladex.provider.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns for the {@code data} table.
 */
public class DataColumns implements BaseColumns
{
    public static final String TABLE_NAME = "data";
    public static final Uri CONTENT_URI = Uri.parse("content://com.orange.familyplace.provider/data");

    /**
     * Primary key.
     */
    public static final String _ID = BaseColumns._ID;

    public static final String FAMILY_ID = "family_id";

    public static final String OBJECT_TYPE = "object_type";

    public static final String OBJECT_ID = "object_id";

    public static final String FETCH_DATE = "fetch_date";

    public static final String OBJECT = "object";

    public static final String LIST_ID = "list_id";

    public static final String EXTRA = "extra";

    public static final String WRITEBACKSTATE = "writeBackState";

    public static final String WRITEBACKSTATUS = "writeBackStatus";

    /**
     * Null used as the sort order of a query leaves the row order to the database.
     */
    public static final String DEFAULT_ORDER = null;

    // @formatter:off
    public static final String[] ALL_COLUMNS = new String[] 
    { 
        _ID
        ,FAMILY_ID
        ,OBJECT_TYPE
        ,OBJECT_ID
        ,FETCH_DATE
        ,OBJECT
        ,LIST_ID
        ,EXTRA
        ,WRITEBACKSTATE
        ,WRITEBACKSTATUS
    };
    // @formatter:on

    public static boolean hasColumns(String[] projection)
    {
        // A null projection requests every column, so it counts as touching this table.
        if (projection == null)
            return true;

        // A null entry in the array makes the equals call throw NullPointerException.
        for (String c : projection)
        {
            // The contains test also accepts table-qualified names, so "data.family_id" matches as
            // well as "family_id"; the first match returns true.
            if (c.equals(FAMILY_ID) || c.contains("." + FAMILY_ID))
                return true;
            if (c.equals(OBJECT_TYPE) || c.contains("." + OBJECT_TYPE))
                return true;
            if (c.equals(OBJECT_ID) || c.contains("." + OBJECT_ID))
                return true;
            if (c.equals(FETCH_DATE) || c.contains("." + FETCH_DATE))
                return true;
            if (c.equals(OBJECT) || c.contains("." + OBJECT))
                return true;
            if (c.equals(LIST_ID) || c.contains("." + LIST_ID))
                return true;
            if (c.equals(EXTRA) || c.contains("." + EXTRA))
                return true;
            if (c.equals(WRITEBACKSTATE) || c.contains("." + WRITEBACKSTATE))
                return true;
            if (c.equals(WRITEBACKSTATUS) || c.contains("." + WRITEBACKSTATUS))
                return true;
        }
        // Reached when no entry names a non-key column; a projection of only "_id" returns false
        // because _ID is not checked.
        return false;
    }
}
