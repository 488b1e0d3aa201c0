package com.draladex.analytics;

import android.os.Bundle;

import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.analytics.impl.GoogleAnalyticsHelper;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.EventInputBean;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Locale;

/**
 * An event of the Orange tagging plan, which is read on Firebase only: a tap is logged as an event named after
 * its id (with at most one parameter), a page view as a screen view.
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

    /** The Firebase event: its name and parameters. */
    private final String mName;
    private final Bundle mParams = new Bundle();

    public OrangeEvent(EventId eventId) {
        mName = firebaseName(eventId);
    }

    public OrangeEvent(PageViewId pageViewId) {
        mName = FirebaseAnalytics.Event.SCREEN_VIEW;
        mParams.putString(FirebaseAnalytics.Param.SCREEN_NAME, firebaseName(pageViewId));
    }

    public OrangeEvent(EventId eventId, ParamName paramName, String paramValue) {
        this(eventId);
        mParams.putString(firebaseName(paramName), paramValue);
    }

    public OrangeEvent(EventId eventId, ParamName paramName, boolean paramValue) {
        this(eventId, paramName, Boolean.toString(paramValue));
    }

    /**
     * The calendar settings as the calendars menu opens: how many of the calendars are shown, and whether week
     * numbers are.
     */
    public OrangeEvent(List<CalendarBean> calendars, Boolean weekNumbers) {
        mName = "calendar_settings";
        int shown = 0;
        if (calendars != null) {
            for (CalendarBean calendar : calendars) {
                if (Boolean.TRUE.equals(calendar.isActivated())) {
                    shown++;
                }
            }
        }
        mParams.putLong("calendars_shown", shown);
        mParams.putString("week_numbers", Boolean.toString(Boolean.TRUE.equals(weekNumbers)));
    }

    /**
     * A calendar event (or a timetable lesson) saved: created or updated, with the options it was given.
     */
    public OrangeEvent(EventInputBean event, boolean timetable, boolean update) {
        mName = (update ? "update_" : "create_") + (timetable ? "timetable_event" : "event");
        mParams.putString("all_day", Boolean.toString(event.getAllDay()));
        mParams.putString("recurring", Boolean.toString(event.getRecurrencyDescriptor() != null));
        mParams.putLong("reminders", event.getReminderList() == null ? 0 : event.getReminderList().size());
        mParams.putString("place", Boolean.toString(event.getPlaceId() != null));
    }

    private static String firebaseName(Enum<?> e) {
        return e.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public void toFirebase(FirebaseAnalyticsHelper helper) {
        helper.getFirebaseAnalytics().logEvent(mName, mParams);
    }

    /**
     * Not part of the Google Analytics plan: nothing is sent there.
     */
    @Override
    public void toGoogle(GoogleAnalyticsHelper helper) {
    }
}
