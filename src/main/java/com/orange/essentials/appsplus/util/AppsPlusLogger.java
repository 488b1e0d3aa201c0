package com.orange.essentials.appsplus.util;

import android.util.Log;

/**
 * The AppsPlus log, silent unless enabled.
 */
public final class AppsPlusLogger {
    private static final String TAG = "AppsPlus";
    private static boolean loggingEnabled = false;

    private AppsPlusLogger() {
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        if (loggingEnabled) {
            Log.d(tag, message);
        }
    }

    public static void e(String message) {
        if (loggingEnabled) {
            Log.e(TAG, message);
        }
    }
}
