// Stand-in for Fabric Crashlytics (served by no registry): the members the app calls. Reports go to the log under
// the tag "Crashlytics" instead of a crash-reporting service.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static volatile String sUserIdentifier;

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal (user " + sUserIdentifier + ")", throwable);
    }

    public static void setUserIdentifier(String identifier) {
        sUserIdentifier = identifier;
    }
}
