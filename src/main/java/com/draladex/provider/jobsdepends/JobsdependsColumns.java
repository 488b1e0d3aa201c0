/*
 * Defines the table name, content URI and column names of the jobsdepends table, which pairs a
 * clientModifId with a usingClientModifId and a valueFromServer, and checks whether a projection
 * names any of those columns.
 */
package com.draladex.provider.jobsdepends;

import android.net.Uri;
import android.provider.BaseColumns;

public class JobsdependsColumns implements BaseColumns
{
    public static final String TABLE_NAME = "jobsdepends";
    public static final Uri CONTENT_URI = Uri.parse("content://com.orange.familyplace.provider/jobsdepends");

    /**
     * Primary key.
     */
    public static final String _ID = BaseColumns._ID;

    public static final String CLIENTMODIFID = "clientModifId";

    public static final String USINGCLIENTMODIFID = "usingClientModifId";

    public static final String VALUEFROMSERVER = "valueFromServer";

    public static final String DEFAULT_ORDER = null;

    // @formatter:off
    public static final String[] ALL_COLUMNS = new String[] 
    { 
        _ID
        ,CLIENTMODIFID
        ,USINGCLIENTMODIFID
        ,VALUEFROMSERVER
    };
    // @formatter:on

    public static boolean hasColumns(String[] projection)
    {
        // Null stands for all columns and returns true.
        if (projection == null)
            return true;

        for (String c : projection)
        {
            // Matches are case sensitive, so "clientmodifid" would not match the camel-case name.
            if (c.equals(CLIENTMODIFID) || c.contains("." + CLIENTMODIFID))
                return true;
            if (c.equals(USINGCLIENTMODIFID) || c.contains("." + USINGCLIENTMODIFID))
                return true;
            if (c.equals(VALUEFROMSERVER) || c.contains("." + VALUEFROMSERVER))
                return true;
        }
        // Reached only when no entry names one of the three non-key columns.
        return false;
    }
}
