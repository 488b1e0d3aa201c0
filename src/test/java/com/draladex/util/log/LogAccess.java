package com.draladex.util.log;

/** Lets the tests of another package reach the log's formatting. */
public final class LogAccess {
    private LogAccess() {
    }

    public static String format(String message, Object... args) {
        return Log.format(message, args);
    }
}
