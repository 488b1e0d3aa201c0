/*
 * Checks DateTimeUtil's day codes, the translation of all-day dates between GMT and the local
 * zone, same-day checks and duration formatting. setUp saves the JVM default zone and pins it to
 * Los Angeles, and tearDown puts the saved zone back. This keeps the local-time expectations the
 * same on any machine and leaves other tests in their original zone.
 */
package com.draladex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateTimeUtilTest {

    /**
     * The default zone saved before each test and restored in tearDown.
     */
    private TimeZone mDefault;

    @Before
    public void setUp() {
        mDefault = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mDefault);
    }

    @Test
    public void dayCodesRoundTripAndRejectGarbage() {
        // Day codes are yyyyMMdd. 2024-02-29 exists and round-trips, while February 30 gives null
        // rather than a rolled-over date.
        Date day = DateTimeUtil.getDateFromDayCode("20240229");
        assertEquals("20240229", DateTimeUtil.formatDayCode(day));
        assertNull(DateTimeUtil.getDateFromDayCode("20240230"));
        assertNull(DateTimeUtil.getDateFromDayCode(null));
    }

    @Test
    public void allDayDatesKeepTheirDayAcrossTimeZones() {
        // 2024-03-10 00:00 GMT is still March 9 in Los Angeles, but an all-day date means March 10 there too
        Calendar gmt = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // clear() zeroes every field first, so gmt is exactly midnight GMT on March 10.
        gmt.clear();
        gmt.set(2024, Calendar.MARCH, 10);
        Calendar local = DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(gmt.getTime());
        assertEquals(10, local.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, local.get(Calendar.HOUR_OF_DAY));

        // Translating back with true gives the GMT start of the day. With false it gives the day's
        // last millisecond: midnight plus 86,400,000 minus 1.
        long start = DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(local.getTime(), true);
        long end = DateTimeUtil.getCalendarTranslatingTimeZoneToGmt(local.getTime(), false);
        assertEquals(gmt.getTimeInMillis(), start);
        assertEquals(gmt.getTimeInMillis() + 24L * 3600 * 1000 - 1, end);
    }

    @Test
    public void sameDayDependsOnTheTimeZoneAsked() {
        long lateEvening = Date.UTC(124, 0, 2, 5, 0, 0);   // Jan 2 05:00 GMT = Jan 1 21:00 in LA
        long nextMorning = Date.UTC(124, 0, 2, 9, 0, 0);   // Jan 2 09:00 GMT = Jan 2 01:00 in LA
        // With true both times fall on Jan 2, so the comparison is made in GMT. With false it is
        // made in the default zone, Los Angeles, where they fall on Jan 1 and Jan 2.
        assertTrue(DateTimeUtil.isSameDay(lateEvening, nextMorning, true));
        assertFalse(DateTimeUtil.isSameDay(lateEvening, nextMorning, false));
    }

    @Test
    public void durationsAsClockOrHoursAndMinutes() {
        // In clock form, 3,909,000 ms is 1 h 5 min 9 s, "1:05:09", and under an hour the hour is
        // left off, so 309,000 ms is "5:09". In word form, zero parts are dropped ("2 h", "45
        // min"). formatMinutesSeconds keeps counting minutes past an hour: 4,500 s is "75:00".
        assertEquals("1:05:09", DateTimeUtil.formatDurationHoursMinutes(null, 3909000L, true));
        assertEquals("5:09", DateTimeUtil.formatDurationHoursMinutes(null, 309000L, true));
        assertEquals("1 h 30 min", DateTimeUtil.formatDurationHoursMinutes(null, 90 * 60000, false));
        assertEquals("2 h", DateTimeUtil.formatDurationHoursMinutes(null, 120 * 60000L, false));
        assertEquals("45 min", DateTimeUtil.formatDurationHoursMinutes(null, 45 * 60000, false));
        assertEquals("75:00", DateTimeUtil.formatMinutesSeconds(4500));
    }
}
