/*
 * Checks how TimeTablePagerAdapter maps page positions to dates for a two-week timetable whose
 * weeks start on Monday. It checks the page count and the start time of pages in day view, then in
 * week view. Changing the view mode in place, with no further data change, is enough to change
 * both the page count and the dates.
 */
package com.draladex.app.timetables;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.draladex.app.timetables.TimeTableActivity.Companion.ViewMode;
import com.dranero.fiz.api.event.TimetableBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeTablePagerTest {

    /** Pages start on the timetable's first weekday, at midnight; day view has a page per day, the others a page per week. */
    @Test
    public void pagesFollowTheTimetablesWeeks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimeTablePagerAdapter adapter = new TimeTablePagerAdapter(activity);
        TimetableBean timetable = new TimetableBean();
        timetable.setCalendarFirstDayOfWeek(1); // MONDAY
        adapter.setNumberOfWeeks(2);
        adapter.setViewMode(ViewMode.DAY_VIEW);
        adapter.notifyDataSetChanged(timetable);

        // Day view gives one page per day: 2 weeks × 7 days = 14 pages.
        assertEquals(14, adapter.getItemCount());
        // Position 9 is 7 + 2: the second week's page for Monday plus two days, which is a
        // Wednesday.
        Calendar day = adapter.getCalendarForPosition(9);
        assertEquals(Calendar.WEDNESDAY, day.get(Calendar.DAY_OF_WEEK));
        // Each page's calendar is set to midnight, so the hour is 0.
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY));

        // Only the view mode changes here; the adapter is expected to recount its pages from the
        // timetable it already holds.
        adapter.setViewMode(ViewMode.WEEK_VIEW);
        assertEquals(2, adapter.getItemCount());
        Calendar week = adapter.getCalendarForPosition(1);
        assertEquals(Calendar.MONDAY, week.get(Calendar.DAY_OF_WEEK));
        Calendar firstWeek = adapter.getCalendarForPosition(0);
        // The week is added through Calendar rather than as 7 × 86400000 ms, so the expected value
        // keeps the same wall-clock midnight across a daylight-saving change.
        firstWeek.add(Calendar.DAY_OF_MONTH, 7);
        assertEquals(firstWeek.getTimeInMillis(), week.getTimeInMillis());
    }
}
