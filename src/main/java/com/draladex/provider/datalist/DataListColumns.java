/*
 * Defines the table name, content URI and column names of the data_list table, which carries
 * EXTRA_LONG but no object columns, and checks whether a query projection touches any of its
 * non-key columns.
 */
package com.draladex.provider.datalist;

import android.net.Uri;
import android.provider.BaseColumns;

public class DataListColumns implements BaseColumns
{
    public static final String TABLE_NAME = "data_list";
    public static final Uri CONTENT_URI = Uri.parse("content://com.orange.familyplace.provider/data_list");

    /**
     * Primary key.
     */
    public static final String _ID = BaseColumns._ID;

    public static final String FAMILY_ID = "family_id";

    public static final String OBJECT_TYPE = "object_type";

    public static final String FETCH_DATE = "fetch_date";

    public static final String LIST_ID = "list_id";

    public static final String EXTRA_LONG = "extra_long";

    public static final String EXTRA = "extra";

    public static final String WRITEBACKSTATE = "writeBackState";

    public static final String WRITEBACKSTATUS = "writeBackStatus";

    /**
     * Null used as a query's sort order leaves row order to the database.
     */
    public static final String DEFAULT_ORDER = null;

    // @formatter:off
    public static final String[] ALL_COLUMNS = new String[] 
    { 
        _ID
        ,FAMILY_ID
        ,OBJECT_TYPE
        ,FETCH_DATE
        ,LIST_ID
        ,EXTRA_LONG
        ,EXTRA
        ,WRITEBACKSTATE
        ,WRITEBACKSTATUS
    };
    // @formatter:on

    public static boolean hasColumns(String[] projection)
    {
        // A null projection stands for all columns and so returns true.
        if (projection == null)
            return true;

        for (String c : projection)
        {
            // Each test matches a bare name, or a qualified one such as "data_list.extra_long",
            // and the first match returns true.
            if (c.equals(FAMILY_ID) || c.contains("." + FAMILY_ID))
                return true;
            if (c.equals(OBJECT_TYPE) || c.contains("." + OBJECT_TYPE))
                return true;
            if (c.equals(FETCH_DATE) || c.contains("." + FETCH_DATE))
                return true;
            if (c.equals(LIST_ID) || c.contains("." + LIST_ID))
                return true;
            if (c.equals(EXTRA_LONG) || c.contains("." + EXTRA_LONG))
                return true;
            // A bare "extra_long" fails both tests here, but a qualified "data_list.extra_long"
            // contains ".extra" and matches here too; either way the result is true.
            if (c.equals(EXTRA) || c.contains("." + EXTRA))
                return true;
            if (c.equals(WRITEBACKSTATE) || c.contains("." + WRITEBACKSTATE))
                return true;
            if (c.equals(WRITEBACKSTATUS) || c.contains("." + WRITEBACKSTATUS))
                return true;
        }
        // Reached only when no entry names a non-key column; a projection of only "_id" gives
        // false.
        return false;
    }
}
