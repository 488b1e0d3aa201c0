/*
 * Hands back one shared dispatcher, built when the class is first loaded, so every caller reports
 * through the same two helpers. Each forwarding method walks the helpers in array order: Firebase
 * first, then Google. onStartApplication and onPause reach both helpers without an isEnabled
 * check.
 */
package com.draladex.analytics;

import android.app.Activity;
import android.app.Application;

import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.analytics.impl.GoogleAnalyticsHelper;

/**
 * Gives the analytics helper the app reports to: Firebase and Google Analytics together.
 */
public final class AnalyticsHelperFactory {

    private static final IAnalyticsHelper INSTANCE =
            new AllHelpers(new FirebaseAnalyticsHelper(), new GoogleAnalyticsHelper());

    private AnalyticsHelperFactory() {
    }

    public static IAnalyticsHelper get() {
        return INSTANCE;
    }

    /**
     * Hands each call to every backend; events, screens and the user id only reach the backends the user
     * allowed.
     */
    private static final class AllHelpers implements IAnalyticsHelper {

        private final IAnalyticsHelper[] mHelpers;

        AllHelpers(IAnalyticsHelper... helpers) {
            // The varargs array is stored as given and never changes after construction.
            mHelpers = helpers;
        }

        @Override
        public void onStartApplication(Application context) {
            for (IAnalyticsHelper helper : mHelpers) {
                helper.onStartApplication(context);
            }
        }

        @Override
        public void trackEvent(IAnalyticEvent event) {
            for (IAnalyticsHelper helper : mHelpers) {
                // Consent is read again on every call, so a change to the setting applies from the
                // next event on.
                if (helper.isEnabled()) {
                    helper.trackEvent(event);
                }
            }
        }

        @Override
        public void onResume(Activity activity, IAnalyticPage page) {
            for (IAnalyticsHelper helper : mHelpers) {
                if (helper.isEnabled()) {
                    // page may be null for screens without an analytics name, and it is passed on
                    // unchecked.
                    helper.onResume(activity, page);
                }
            }
        }

        @Override
        public void onPause(Activity activity) {
            for (IAnalyticsHelper helper : mHelpers) {
                helper.onPause(activity);
            }
        }

        @Override
        public void setUserId(String userId) {
            for (IAnalyticsHelper helper : mHelpers) {
                if (helper.isEnabled()) {
                    helper.setUserId(userId);
                }
            }
        }

        @Override
        public boolean isEnabled() {
            // True as soon as one helper is enabled. False when none is, or when the array is
            // empty.
            for (IAnalyticsHelper helper : mHelpers) {
                if (helper.isEnabled()) {
                    return true;
                }
            }
            return false;
        }
    }
}
