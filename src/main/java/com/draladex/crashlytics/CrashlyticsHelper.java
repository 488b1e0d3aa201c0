package com.draladex.crashlytics;

import com.crashlytics.android.Crashlytics;

/**
 * Singleton in front of the crash reporter: non-fatal exceptions and the user behind them.
 */
public class CrashlyticsHelper {

    private static final CrashlyticsHelper INSTANCE = new CrashlyticsHelper();

    private CrashlyticsHelper() {
    }

    public static CrashlyticsHelper get() {
        return INSTANCE;
    }

    /**
     * Crash reporting has no opt-out: it is always on.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Reports a caught exception; the app goes on.
     */
    public void logException(Throwable throwable) {
        if (isEnabled()) {
            Crashlytics.logException(throwable);
        }
    }

    /**
     * Ties the following reports to this user.
     */
    public void setUserIdentifier(String identifier) {
        if (isEnabled()) {
            Crashlytics.setUserIdentifier(identifier);
        }
    }
}
