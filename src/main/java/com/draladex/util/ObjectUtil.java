package com.draladex.util;

public final class ObjectUtil {

    private ObjectUtil() {
    }

    /** Whether both are null or equal. */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
