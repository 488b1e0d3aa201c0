/*
 * Defines the table name, content URI and column names of the jobs table, including the next and
 * previous id links and the retry count, and checks whether a query projection names any of its
 * non-key columns.
 */
package com.draladex.provider.jobs;

import android.net.Uri;
import android.provider.BaseColumns;

public class JobsColumns implements BaseColumns
{
    public static final String TABLE_NAME = "jobs";
    public static final Uri CONTENT_URI = Uri.parse("content://com.orange.familyplace.provider/jobs");

    /**
     * Primary key.
     */
    public static final String _ID = BaseColumns._ID;

    public static final String CLIENTMODIFID = "clientModifId";

    public static final String NEXT_ID = "next_id";

    public static final String PREVIOUS_ID = "previous_id";

    public static final String JOB = "job";

    public static final String CREATION_DATE = "creation_date";

    public static final String RETRY_NB = "retry_nb";

    public static final String STATUS = "status";

    /**
     * Null used as a sort order leaves row order to the database.
     */
    public static final String DEFAULT_ORDER = null;

    // @formatter:off
    public static final String[] ALL_COLUMNS = new String[] 
    { 
        _ID
        ,CLIENTMODIFID
        ,NEXT_ID
        ,PREVIOUS_ID
        ,JOB
        ,CREATION_DATE
        ,RETRY_NB
        ,STATUS
    };
    // @formatter:on

    public static boolean hasColumns(String[] projection)
    {
        // A null projection requests all columns and counts as a match.
        if (projection == null)
            return true;

        for (String c : projection)
        {
            // Bare names match by equality, and table-qualified names such as "jobs.status" match
            // by the contains test.
            if (c.equals(CLIENTMODIFID) || c.contains("." + CLIENTMODIFID))
                return true;
            if (c.equals(NEXT_ID) || c.contains("." + NEXT_ID))
                return true;
            if (c.equals(PREVIOUS_ID) || c.contains("." + PREVIOUS_ID))
                return true;
            if (c.equals(JOB) || c.contains("." + JOB))
                return true;
            if (c.equals(CREATION_DATE) || c.contains("." + CREATION_DATE))
                return true;
            if (c.equals(RETRY_NB) || c.contains("." + RETRY_NB))
                return true;
            if (c.equals(STATUS) || c.contains("." + STATUS))
                return true;
        }
        // No entry named a non-key column; _ID is never checked, so a projection of only "_id"
        // yields false.
        return false;
    }
}
