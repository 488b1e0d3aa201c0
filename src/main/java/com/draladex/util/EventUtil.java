package com.draladex.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.draladex.R;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.IEvent;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Event dates as shown, and event colours: the event's own, else its calendar's, else the app's default. */
public class EventUtil {

    private static final EventUtil INSTANCE = new EventUtil();

    public static EventUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The start as the screens show it. The event beans already read all-day dates (kept at midnight GMT) in the
     * device's time zone, so the date is the event's own.
     */
    public static Date getStartDateWithLocalTZForAllDayEvents(IEvent event) {
        return event.getStartDate();
    }

    /** The end as the screens show it (see {@link #getStartDateWithLocalTZForAllDayEvents(IEvent)}). */
    public static Date getEndDateWithLocalTZForAllDayEvents(IEvent event) {
        return event.getEndDate();
    }

    /** The colour of events that have none of their own nor a calendar colour, as "#RRGGBB". */
    public String getFlavorDefaultColorAsString(Context context) {
        return toHex(ContextCompat.getColor(context, R.color.common_primary));
    }

    /** The colour as "#RRGGBB" (or "#AARRGGBB"); the default colour when it is missing or no colour. */
    public String curateHexColor(Context context, String color) {
        if (color != null) {
            String c = color.trim();
            if (!c.startsWith("#")) {
                c = "#" + c;
            }
            if (c.length() == 4) {
                // #RGB
                c = new String(new char[]{'#', c.charAt(1), c.charAt(1), c.charAt(2), c.charAt(2), c.charAt(3), c.charAt(3)});
            }
            try {
                Color.parseColor(c);
                return c.toUpperCase(Locale.US);
            } catch (IllegalArgumentException e) {
                // not a colour: the default one
            }
        }
        return getFlavorDefaultColorAsString(context);
    }

    /** The name of one of the palette's colours ("TOMATO" gives the string color_tomato), else the given name. */
    public String getColorNameFromEnum(Context context, String colorSystem) {
        if (colorSystem == null) {
            return null;
        }
        int resId = context.getResources().getIdentifier("color_" + colorSystem.toLowerCase(Locale.US), "string",
                context.getPackageName());
        return resId == 0 ? colorSystem : context.getString(resId);
    }

    /** The colour of an event without a colour of its own: its calendar's, else the default one. */
    public String calculateEventDefaultColor(Context context, List<Long> assigneeIds, IExtendedFamily family,
                                             CalendarBean calendar) {
        if (calendar != null && calendar.getColor() != null && !calendar.getColor().isEmpty()) {
            return curateHexColor(context, calendar.getColor());
        }
        return getFlavorDefaultColorAsString(context);
    }

    /** The event's colour: its own, else the one {@link #calculateEventDefaultColor} gives. */
    public String calculateEventColor(Context context, IEvent event, List<Long> attendeeIds, IExtendedFamily family,
                                      CalendarBean calendar) {
        if (event != null && event.getColor() != null && !event.getColor().isEmpty()) {
            return curateHexColor(context, event.getColor());
        }
        return calculateEventDefaultColor(context, attendeeIds, family, calendar);
    }

    /**
     * The event's colour as {@link #calculateEventColor(Context, IEvent, List, IExtendedFamily, CalendarBean)} gives it;
     * an event shown read-only inside its calendar (forceNotEditable) takes its calendar's colour.
     */
    public String calculateEventColor(Context context, IEvent event, List<Long> attendeeIds, IExtendedFamily family,
                                      CalendarBean calendar, boolean forceNotEditable) {
        if (forceNotEditable) {
            return calculateEventDefaultColor(context, attendeeIds, family, calendar);
        }
        return calculateEventColor(context, event, attendeeIds, family, calendar);
    }

    private static String toHex(int color) {
        return String.format(Locale.US, "#%06X", 0xFFFFFF & color);
    }
}
