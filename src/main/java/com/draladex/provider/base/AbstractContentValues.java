package com.draladex.provider.base;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Values of one table's row, gathered by the typed put methods of its subclass.
 */
public abstract class AbstractContentValues {
    protected final ContentValues mContentValues = new ContentValues();

    /**
     * The content uri of the table.
     */
    public abstract Uri uri();

    /**
     * The values gathered so far.
     */
    public ContentValues values() {
        return mContentValues;
    }
}
