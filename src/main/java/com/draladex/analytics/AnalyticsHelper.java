/*
 * A single shared facade that turns enum-based analytics calls into calls on the Google Analytics
 * and Engagement helpers. Enum labels are converted to readable text here, and null enums become
 * "Unknown". The category/action/label overloads go to both helpers. The overloads that carry a
 * numeric value, and trackGoogleAnalyticsEventOnly, go only to Google Analytics. The category-only
 * overload goes only to Engagement.
 */
package com.draladex.analytics;

import androidx.annotation.NonNull;

import com.draladex.analytics.engagement.EngagementHelper;
import com.draladex.analytics.googleanalytics.GoogleAnalyticsHelper;
import com.draladex.util.StringUtil;

public class AnalyticsHelper {

    private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    private AnalyticsHelper() {
    }

    public static AnalyticsHelper get() {
        return INSTANCE;
    }

    /**
     * Static, so the helper classes can reuse it to format their own category, action and page
     * names.
     */
    public static String toHumanReadable(Enum<?> pEnum) {
        return pEnum == null ? "Unknown" : StringUtil.enumToHumanReadable(pEnum, false);
    }

    public void trackEvent(@NonNull Event.Category pCategory, @NonNull Event.Action pAction, @NonNull Event.Label pLabel) {
        String label = toHumanReadable(pLabel);
        trackEvent(pCategory, pAction, label);
    }

    /**
     * The label enum becomes text first, then the String overload with a value runs, so this event
     * never reaches Engagement.
     */
    public void trackEvent(@NonNull Event.Category pCategory, @NonNull Event.Action pAction, @NonNull Event.Label pLabel, @NonNull long pValue) {
        String label = toHumanReadable(pLabel);
        trackEvent(pCategory, pAction, label, pValue);
    }

    /**
     * Google Analytics is called first and then Engagement, with the same already-formatted label
     * string.
     */
    public void trackEvent(@NonNull Event.Category pCategory, @NonNull Event.Action pAction, @NonNull String pLabel) {
        GoogleAnalyticsHelper.get().trackEvent(pCategory, pAction, pLabel);
        EngagementHelper.get().trackEvent(pCategory, pAction, pLabel);
    }

    /**
     * Engagement's helper has no value-carrying variant, so only Google Analytics receives this
     * event.
     */
    public void trackEvent(@NonNull Event.Category pCategory, @NonNull Event.Action pAction, @NonNull String pLabel, @NonNull long pValue) {
        GoogleAnalyticsHelper.get().trackEvent(pCategory, pAction, pLabel, pValue);
    }

    /**
     * Same formatting as the enum-label overload, but it skips the Engagement call.
     */
    public void trackGoogleAnalyticsEventOnly(@NonNull Event.Category pCategory, @NonNull Event.Action pAction, @NonNull Event.Label pLabel) {
        String label = toHumanReadable(pLabel);
        GoogleAnalyticsHelper.get().trackEvent(pCategory, pAction, label);
    }

    /**
     * Tracks a category-only event. It is sent to Engagement only, there is no Google Analytics counterpart.
     */
    public void trackEvent(@NonNull Event.Category pCategory) {
        EngagementHelper.get().trackEvent(pCategory);
    }

}
