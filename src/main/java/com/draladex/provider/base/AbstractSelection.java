/*
 * Builds a SQL where clause and its positional arguments for one table as subclasses add column
 * conditions through the protected helpers. Each value becomes a ? placeholder, and its string
 * form is added to the argument list in the same order. Conditions are appended back to back, so
 * callers put and() between them. sel() and args() then give the clause and arguments to a content
 * resolver call, and each returns null when nothing was added.
 */
package com.draladex.provider.base;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a selection (a where clause with its arguments) for one table. Values are always passed as arguments.
 */
public abstract class AbstractSelection<T extends AbstractSelection<?>> {
    private static final String EQ = "=?";
    private static final String PAREN_CLOSE = ")";
    private static final String AND = " AND ";
    private static final String IS_NULL = " IS NULL";
    private static final String IS_NOT_NULL = " IS NOT NULL";
    private static final String IN = " IN (";
    private static final String NOT_IN = " NOT IN (";
    private static final String COMMA = ",";
    private static final String GT = ">?";
    private static final String LT = "<?";
    private static final String GT_EQ = ">=?";
    private static final String LT_EQ = "<=?";
    private static final String NOT_EQ = "<>?";

    private final StringBuilder mSelection = new StringBuilder();
    /**
     * Arguments are kept in placeholder order: entry i fills the i-th ? in mSelection.
     */
    private final List<String> mSelectionArgs = new ArrayList<String>(5);

    /**
     * The content uri of the table.
     */
    public abstract Uri uri();

    protected void addEquals(String column, Object[] value) {
        addIn(column, value, EQ, IS_NULL, IN);
    }

    protected void addNotEquals(String column, Object[] value) {
        addIn(column, value, NOT_EQ, IS_NOT_NULL, NOT_IN);
    }

    private void addIn(String column, Object[] value, String compare, String isNull, String in) {
        mSelection.append(column);
        // A null array, or one holding a single null, becomes IS NULL or IS NOT NULL with no
        // argument, because comparing with NULL using = never matches in SQL.
        if (value == null || (value.length == 1 && value[0] == null)) {
            mSelection.append(isNull);
        } else if (value.length > 1) {
            mSelection.append(in);
            for (int i = 0; i < value.length; i++) {
                mSelection.append("?");
                if (i < value.length - 1) {
                    mSelection.append(COMMA);
                }
                mSelectionArgs.add(valueOf(value[i]));
            }
            mSelection.append(PAREN_CLOSE);
        } else {
            mSelection.append(compare);
            mSelectionArgs.add(valueOf(value[0]));
        }
    }

    protected void addGreaterThan(String column, Object value) {
        addCompare(column, GT, value);
    }

    protected void addGreaterThanOrEquals(String column, Object value) {
        addCompare(column, GT_EQ, value);
    }

    protected void addLessThan(String column, Object value) {
        addCompare(column, LT, value);
    }

    protected void addLessThanOrEquals(String column, Object value) {
        addCompare(column, LT_EQ, value);
    }

    private void addCompare(String column, String compare, Object value) {
        mSelection.append(column);
        mSelection.append(compare);
        mSelectionArgs.add(valueOf(value));
    }

    private static String valueOf(Object obj) {
        if (obj instanceof Boolean) {
            // Booleans become 1 or 0, the integers SQLite stores them as, so they compare equal to
            // the stored column.
            return (Boolean) obj ? "1" : "0";
        }
        return String.valueOf(obj);
    }

    protected Object[] toObjectArray(long... array) {
        Object[] res = new Object[array.length];
        for (int i = 0; i < array.length; i++) {
            // Boxes each long so that long varargs can be passed to addEquals, which takes
            // Object[].
            res[i] = array[i];
        }
        return res;
    }

    @SuppressWarnings("unchecked")
    public T and() {
        // Only adds the AND. Without this call between two conditions, their text runs together
        // into invalid SQL.
        mSelection.append(AND);
        return (T) this;
    }

    /**
     * The where clause, or null when nothing was added.
     */
    public String sel() {
        // A null where clause makes the resolver call act on every row of the table.
        return mSelection.length() == 0 ? null : mSelection.toString();
    }

    /**
     * The selection arguments, or null when there are none.
     */
    public String[] args() {
        int size = mSelectionArgs.size();
        if (size == 0) return null;
        return mSelectionArgs.toArray(new String[size]);
    }
}
