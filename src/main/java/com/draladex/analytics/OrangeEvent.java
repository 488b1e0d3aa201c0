package com.draladex.analytics;

import android.os.Bundle;

import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.analytics.impl.GoogleAnalyticsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * A tap or a page view of the Orange tagging plan, which is read on Firebase only: a tap is logged as an event
 * named after its id (with at most one parameter), a page view as a screen view.
 */
public class OrangeEvent implements IAnalyticEvent {

    public enum EventId {
        TAP_ADD_BREAKFAST, TAP_ADD_LUNCH, TAP_ADD_DINNER, TAP_ADD_SNACK, TAP_ADD_CONTACT, TAP_ADD_EVENT,
        TAP_ADD_LIST, TAP_ADD_TO_RECIPES, TAP_ADD_TO_SHOPPINGLIST, TAP_APPLICATIONS, TAP_BADGE, TAP_CHAT_SEND,
        TAP_CREATE_RECIPE, TAP_DISCONNECT, TAP_FILTER, TAP_HELP, TAP_ICAL, TAP_IMPORT_RECIPE, TAP_INSPIRATION_MORE,
        TAP_INSPIRATION_RECIPE, TAP_INSPIRATION_TAG, TAP_LIST_ELEMENT_EDIT, TAP_TO_DO_ELEMENT_EDIT,
        TAP_OTHER_LIST_ELEMENT_EDIT, TAP_MORE_CATEGORIES, TAP_NEWTIMETABLE, TAP_NOTIFICATION_PARAMETERS,
        TAP_PLAN_INSPIRATION, TAP_PROMO, TAP_REMINDER_MEALPLANER, TAP_SHARE_MEAL, TAP_TIMETABLECALENDAR, TAP_TODAY,
        TAP_TUTO, TAP_VIEWCHANGE
    }

    public enum PageViewId {
        HOME, CALENDAR, CALENDAR_PARAMETER, EVENT_EDIT, CONTACT, LOCATE_CHECK, ASSISTANCE, BADGE_CONFIANCE
    }

    public enum ParamName {
        SOURCE, MEDIA, BITMOJI_GIF, REPEATING_CYCLE
    }

    /** Values of {@link ParamName#SOURCE}: where a recipe action was started. */
    public enum SourceName {
        meal, recipes
    }

    private final EventId mEventId;
    private final PageViewId mPageViewId;
    private final ParamName mParamName;
    private final String mParamValue;

    public OrangeEvent(EventId eventId) {
        this(eventId, null, null, null);
    }

    public OrangeEvent(PageViewId pageViewId) {
        this(null, pageViewId, null, null);
    }

    public OrangeEvent(EventId eventId, ParamName paramName, String paramValue) {
        this(eventId, null, paramName, paramValue);
    }

    public OrangeEvent(EventId eventId, ParamName paramName, boolean paramValue) {
        this(eventId, null, paramName, Boolean.toString(paramValue));
    }

    private OrangeEvent(EventId eventId, PageViewId pageViewId, ParamName paramName, String paramValue) {
        mEventId = eventId;
        mPageViewId = pageViewId;
        mParamName = paramName;
        mParamValue = paramValue;
    }

    private static String firebaseName(Enum<?> e) {
        return e.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public void toFirebase(FirebaseAnalyticsHelper helper) {
        Bundle params = new Bundle();
        if (mPageViewId != null) {
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, firebaseName(mPageViewId));
            helper.getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        } else {
            if (mParamName != null) {
                params.putString(firebaseName(mParamName), mParamValue);
            }
            helper.getFirebaseAnalytics().logEvent(firebaseName(mEventId), params);
        }
    }

    /**
     * Not part of the Google Analytics plan: nothing is sent there.
     */
    @Override
    public void toGoogle(GoogleAnalyticsHelper helper) {
    }
}
