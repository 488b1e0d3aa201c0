// Stand-in for Google Analytics (play-services-analytics, served by no registry): the members the app calls.
// Trackers write their hits to the log under the tag "GAv4" instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /** The tracker configured by the given XML resource (res/xml). */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
