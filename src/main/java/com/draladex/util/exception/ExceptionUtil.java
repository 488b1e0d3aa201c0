package com.draladex.util.exception;

/** Looks through the chain of causes of a throwable. */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /** The first throwable of the chain (the throwable itself included) of the given type, or null. */
    public static <T extends Throwable> T findCause(Throwable throwable, Class<T> type) {
        Throwable t = throwable;
        while (t != null) {
            if (type.isInstance(t)) {
                return type.cast(t);
            }
            Throwable cause = t.getCause();
            t = cause == t ? null : cause;
        }
        return null;
    }

    /** Whether the chain (the throwable itself included) holds a throwable of one of the types. */
    @SafeVarargs
    public static boolean hasCause(Throwable throwable, Class<? extends Throwable>... types) {
        for (Class<? extends Throwable> type : types) {
            if (findCause(throwable, type) != null) {
                return true;
            }
        }
        return false;
    }
}
