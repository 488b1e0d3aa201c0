/*
 * Wraps one lazily created Google Analytics Tracker that is shared by every call, and uses it to
 * send screen views and events. All public calls go through getTracker, so the first use builds
 * the tracker from the analytics_tracker XML resource and turns on advertising-ID collection. View
 * and event sends run only when isEnabled passes. A send that fails is logged as a warning and not
 * rethrown. The tracker keeps its screen name between hits, so each event clears it before
 * sending.
 */
package com.draladex.analytics.googleanalytics;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelper;
import com.draladex.analytics.Event;
import com.draladex.analytics.Page;
import com.draladex.util.log.Log;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsHelper {

    private static final GoogleAnalyticsHelper INSTANCE = new GoogleAnalyticsHelper();

    private final Context mContext = DralaDexApplication.getApplication();
    /**
     * Stays null until the first getTracker call and is then reused for the life of the process.
     */
    private Tracker mTracker;

    private GoogleAnalyticsHelper() {
    }

    public static GoogleAnalyticsHelper get() {
        return INSTANCE;
    }

    private Tracker getTracker() {
        if (mTracker == null) {
            // The tracker's settings come from the XML resource and not from code, so
            // configuration changes belong in that file.
            mTracker = GoogleAnalytics.getInstance(mContext).newTracker(R.xml.analytics_tracker);
            mTracker.enableAdvertisingIdCollection(true);
        }

        return mTracker;
    }

    /**
     * Sets the user ID on the shared tracker, so it applies to every later hit. This path does not
     * check isEnabled and builds the tracker if it does not exist yet.
     */
    public void setAccountId(String pAccountId) {
        getTracker().set("&uid", pAccountId);
    }

    public void trackView(Page pPage) {
        if (isEnabled()) {
            String name = AnalyticsHelper.toHumanReadable(pPage);
            try {
                Tracker tracker = getTracker();
                // The screen name stays set on the tracker after this hit, until an event clears
                // it.
                tracker.setScreenName(name);
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            } catch (Exception t) {
                Log.w(t, "An exception occurred while calling Google Analytics");
            }
        }
    }


    public void trackEvent(@NonNull Event.Category pCategory, @NonNull Event.Action pAction, @NonNull String pLabel) {
        if (isEnabled()) {
            // The names are formatted outside the try block, but toHumanReadable handles null
            // enums by returning "Unknown".
            String category = AnalyticsHelper.toHumanReadable(pCategory);
            String action = AnalyticsHelper.toHumanReadable(pAction);
            try {
                Tracker tracker = getTracker();
                // events are not bound to a screen
                tracker.setScreenName(null);
                tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(pLabel).build());
            } catch (Throwable t) {
                Log.w(t, "An exception occurred while calling Google Analytics");
            }
        }
    }

    /**
     * Same as the three-argument overload, but it also attaches the numeric value to the event.
     */
    public void trackEvent(@NonNull Event.Category pCategory, @NonNull Event.Action pAction, @NonNull String pLabel, @NonNull long pValue) {
        if (isEnabled()) {
            String category = AnalyticsHelper.toHumanReadable(pCategory);
            String action = AnalyticsHelper.toHumanReadable(pAction);
            try {
                Tracker tracker = getTracker();
                // events are not bound to a screen
                tracker.setScreenName(null);
                tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(pLabel).setValue(pValue).build());
            } catch (Throwable t) {
                Log.w(t, "An exception occurred while calling Google Analytics");
            }
        }
    }

    /**
     * Returns true only on API level 11 (HONEYCOMB) or later. On older devices every view and
     * event is silently dropped.
     */
    private boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

}
