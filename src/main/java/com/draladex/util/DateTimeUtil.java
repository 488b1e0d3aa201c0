package com.draladex.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.dranero.fiz.api.event.IEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and durations as text, day codes ("yyyyMMdd", the key of a day in the calendar screens), and the
 * translation of all-day dates, which the server keeps at midnight GMT, to and from the device's time zone.
 */
public final class DateTimeUtil {

    private static final String DAY_CODE_PATTERN = "yyyyMMdd";
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    private DateTimeUtil() {
    }

    public static String formatDayCode(long millis) {
        return new SimpleDateFormat(DAY_CODE_PATTERN, Locale.US).format(new Date(millis));
    }

    public static String formatDayCode(Date date) {
        return formatDayCode(date == null ? System.currentTimeMillis() : date.getTime());
    }

    /** The start of the day a day code names, in the device's time zone (null for an unreadable code). */
    public static Date getDateFromDayCode(String dayCode) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_CODE_PATTERN, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(dayCode);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * The local calendar showing the same day and time as the GMT date (an all-day date kept at midnight GMT stays
     * on its day wherever the device is).
     */
    public static Calendar getCalendarTranslatingTimeZoneFromGmt(Date gmtDate) {
        Calendar gmt = Calendar.getInstance(GMT);
        gmt.setTime(gmtDate);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(gmt.get(Calendar.YEAR), gmt.get(Calendar.MONTH), gmt.get(Calendar.DAY_OF_MONTH),
                gmt.get(Calendar.HOUR_OF_DAY), gmt.get(Calendar.MINUTE), gmt.get(Calendar.SECOND));
        local.set(Calendar.MILLISECOND, gmt.get(Calendar.MILLISECOND));
        return local;
    }

    /**
     * The local date's day as an all-day time in GMT: its first millisecond for a start, its last for an end.
     */
    public static long getCalendarTranslatingTimeZoneToGmt(Date localDate, boolean isStart) {
        Calendar local = Calendar.getInstance();
        local.setTime(localDate);
        Calendar gmt = Calendar.getInstance(GMT);
        gmt.clear();
        gmt.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        if (!isStart) {
            gmt.add(Calendar.DAY_OF_MONTH, 1);
            gmt.add(Calendar.MILLISECOND, -1);
        }
        return gmt.getTimeInMillis();
    }

    /** Whether both times fall on the same day, in GMT or in the device's time zone. */
    public static boolean isSameDay(long time1, long time2, boolean inGmt) {
        Calendar c1 = inGmt ? Calendar.getInstance(GMT) : Calendar.getInstance();
        Calendar c2 = inGmt ? Calendar.getInstance(GMT) : Calendar.getInstance();
        c1.setTimeInMillis(time1);
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** Day and month, without the year ("12 Mar" or "Mar 12" as the locale writes it). */
    public static String formatDateNoYear(long millis) {
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "dMMM");
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDateNoYear(Date date) {
        return formatDateNoYear(date.getTime());
    }

    /** The time relative to now: "5 minutes ago", "Yesterday, 14:30", or the date further away. */
    public static String formatRelativeDateTime(Context context, long millis) {
        return DateUtils.getRelativeDateTimeString(context, millis, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL).toString();
    }

    /** The day relative to today: "Today", "Yesterday", "2 days ago", or the date. */
    public static String formatRelativeDate(Context context, long millis) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_ALL).toString();
    }

    /** As in the list of threads: the time for today, else the day relative to today. */
    public static String formatRelativeDateForThreadList(Context context, long millis) {
        if (isSameDay(millis, System.currentTimeMillis(), false)) {
            return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_TIME);
        }
        return formatRelativeDate(context, millis);
    }

    /**
     * A duration in milliseconds: as a clock ("1:05:09", "5:09") when asClock, else in hours and minutes
     * ("1 h 30 min", "45 min").
     */
    public static String formatDurationHoursMinutes(Context context, long durationMs, boolean asClock) {
        long totalSeconds = Math.max(durationMs, 0) / 1000;
        if (asClock) {
            long hours = totalSeconds / 3600;
            return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60)
                    : formatMinutesSeconds(totalSeconds);
        }
        long totalMinutes = totalSeconds / 60;
        long hours = totalMinutes / 60;
        long minutes = totalMinutes % 60;
        if (hours == 0) {
            return minutes + " min";
        }
        return minutes == 0 ? hours + " h" : hours + " h " + minutes + " min";
    }

    public static String formatDurationHoursMinutes(Context context, int durationMs, boolean asClock) {
        return formatDurationHoursMinutes(context, (long) durationMs, asClock);
    }

    /** Seconds as "m:ss" (minutes beyond the hour count on: "75:00"). */
    public static String formatMinutesSeconds(long seconds) {
        long s = Math.max(seconds, 0);
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    public static String formatMinutesSeconds(int seconds) {
        return formatMinutesSeconds((long) seconds);
    }

    /** An event's time of day for the wall: "10:00 – 11:30" (the end left out when it is the start). */
    public static String formatTimeForEventOnWall(Context context, IEvent event) {
        long start = event.getStartDate().getTime();
        long end = event.getEndDate() == null ? start : event.getEndDate().getTime();
        return DateUtils.formatDateRange(context, start, Math.max(start, end), DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * When an event takes place, as a notification says it: its day(s) for an all-day event, else its day and hours.
     */
    public static String formatDateForEvent(Context context, IEvent event) {
        long start = event.getStartDate().getTime();
        long end = event.getEndDate() == null ? start : Math.max(start, event.getEndDate().getTime());
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_ALL;
        if (Boolean.TRUE.equals(event.getAllDay())) {
            // an all-day end is the last millisecond of its day, or the next midnight: the range stays within its days
            end = Math.max(start, end - 1);
        } else {
            flags |= DateUtils.FORMAT_SHOW_TIME;
        }
        return DateUtils.formatDateRange(context, start, end, flags);
    }
}
