package com.draladex.util.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.IllegalFormatException;

/**
 * The app's log: messages are format strings ({@link String#format}) with their arguments, an optional throwable
 * first. Debug and verbose messages are written only by a debuggable build (see {@link #init(Context)}).
 */
public final class Log {

    private static final String TAG = "DralaDex";

    private static boolean sDebug = true;

    private Log() {
    }

    /** Reads from the application whether its build is debuggable. */
    public static void init(Context context) {
        sDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void v(String message, Object... args) { log(android.util.Log.VERBOSE, null, message, args); }

    public static void v(Throwable t, String message, Object... args) { log(android.util.Log.VERBOSE, t, message, args); }

    /** Marks in the debug log that the calling method was reached. */
    public static void d() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        d("%s.%s:%d", caller.getClassName(), caller.getMethodName(), caller.getLineNumber());
    }

    public static void d(String message, Object... args) { log(android.util.Log.DEBUG, null, message, args); }

    public static void d(Throwable t, String message, Object... args) { log(android.util.Log.DEBUG, t, message, args); }

    public static void i(String message, Object... args) { log(android.util.Log.INFO, null, message, args); }

    public static void i(Throwable t, String message, Object... args) { log(android.util.Log.INFO, t, message, args); }

    public static void w(String message, Object... args) { log(android.util.Log.WARN, null, message, args); }

    public static void w(Throwable t, String message, Object... args) { log(android.util.Log.WARN, t, message, args); }

    public static void e(String message, Object... args) { log(android.util.Log.ERROR, null, message, args); }

    public static void e(Throwable t, String message, Object... args) { log(android.util.Log.ERROR, t, message, args); }

    /** The text a message and its arguments make; a throwable as last argument is not formatted. */
    static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(message);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        if (priority < android.util.Log.INFO && !sDebug) {
            return;
        }
        if (t == null && args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            // Log.e("message", exception): the exception is written with its stack trace
            t = (Throwable) args[args.length - 1];
        }
        String text = format(message, args);
        if (t != null) {
            text = text + '\n' + android.util.Log.getStackTraceString(t);
        }
        android.util.Log.println(priority, TAG, text);
    }
}
