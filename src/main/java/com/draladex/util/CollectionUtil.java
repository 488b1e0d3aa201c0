package com.draladex.util;

import java.util.ArrayList;
import java.util.List;

/** Between arrays of primitive longs and their boxed forms. */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /** The values as a list (null for null). */
    public static List<Long> wrap(long[] values) {
        if (values == null) {
            return null;
        }
        List<Long> list = new ArrayList<>(values.length);
        for (long value : values) {
            list.add(value);
        }
        return list;
    }

    /** The values as primitives (null for null; a null element can't be one and throws). */
    public static long[] unwrap(Long[] values) {
        if (values == null) {
            return null;
        }
        long[] array = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            array[i] = values[i];
        }
        return array;
    }
}
