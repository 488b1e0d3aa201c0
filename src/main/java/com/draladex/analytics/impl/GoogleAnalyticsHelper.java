package com.draladex.analytics.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.draladex.R;
import com.draladex.analytics.IAnalyticEvent;
import com.draladex.analytics.IAnalyticPage;
import com.draladex.analytics.IAnalyticsHelper;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Analytics backend that reports to Google Analytics; events render themselves through toGoogle.
 */
public class GoogleAnalyticsHelper implements IAnalyticsHelper {

    private Tracker mTracker;
    private Context mContext;

    /**
     * Created lazily from mContext, so it needs onStartApplication to have run first.
     */
    public Tracker getTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(mContext).newTracker(R.xml.analytics_tracker);
            mTracker.enableAdvertisingIdCollection(true);
        }
        return mTracker;
    }

    @Override
    public void onStartApplication(Application context) {
        mContext = context;
        // Builds the tracker up front, so later calls reuse it.
        getTracker();
    }

    @Override
    public void trackEvent(IAnalyticEvent event) {
        event.toGoogle(this);
    }

    @Override
    public void onResume(Activity activity, IAnalyticPage page) {
        if (page != null) {
            trackView(page);
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    /**
     * Uses the same SHA-1 and Base64 form as the Firebase helper, so both backends get the same
     * 27-character id. A null id or hashing failure clears "&uid".
     */
    @Override
    public void setUserId(String userId) {

        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            instance.reset();
            byte[] digest = instance.digest(userId.getBytes(StandardCharsets.UTF_8));
            getTracker().set("&uid", Base64.encodeToString(digest, Base64.NO_PADDING | Base64.NO_WRAP));
        } catch (Throwable e) {
            Log.e(e, "cannot compute userid hash");
            getTracker().set("&uid", "");
        }
    }

    private void trackView(IAnalyticPage page) {
        // Screen views are dropped unless the user granted the "improvement" preference.
        if (!isEnabled()) { return; }
        String screenName = StringUtil.stringToAnalytics(page.name());
        // Tracker errors are logged as warnings and never reach the caller.
        try {
            Tracker tracker = getTracker();
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.w(e, "An exception occurred while calling Google Analytics");
        }
    }

    /**
     * Whether the user allowed analytics; true while no context is set.
     */
    @Override
    public boolean isEnabled() {
        return (mContext != null) ? PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("improvement", false) : true;
    }
}
