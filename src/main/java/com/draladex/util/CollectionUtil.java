package com.draladex.util;

/** Between arrays of primitive longs and their boxed forms. */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /** The values boxed (null for null). */
    public static Long[] wrap(long[] values) {
        if (values == null) {
            return null;
        }
        Long[] array = new Long[values.length];
        for (int i = 0; i < values.length; i++) {
            array[i] = values[i];
        }
        return array;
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
