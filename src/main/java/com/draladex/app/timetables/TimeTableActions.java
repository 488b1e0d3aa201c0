package com.draladex.app.timetables;

import com.draladex.backend.event.EventOccurrence;
import com.draladex.backend.event.TimetableWithEvents;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.event.CalendarTimetableBean;
import com.dranero.fiz.api.event.TimetableBean;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * What the timetable pages (list and week view) ask of the timetable screen that holds them.
 */
public interface TimeTableActions {

    void onEventClick(EventOccurrence event, TimetableWithEvents.TimetableWeek timetableWeek);

    /**
     * useCalendarTime: the new event starts at the clicked date's time; otherwise at the end of the
     * day's last event (08:00 on an empty day).
     */
    void onDateClick(Calendar date, TimetableWithEvents.TimetableWeek timetableWeek, boolean useCalendarTime);

    default void onDateClick(Calendar date, TimetableWithEvents.TimetableWeek timetableWeek) {
        onDateClick(date, timetableWeek, false);
    }

    void expandCollapseBar(boolean expand, boolean animate);

    /** The index in the cycle of the timetable week holding firstDate ("yyyy-MM-dd"). */
    int getWeekindexForDate(String firstDate);

    /** Date rows (DateItemTimeTable) each followed by that day's events (TimeTableModel). */
    ArrayList<Object> getEventsForPosition(int position);

    ArrayList<EventOccurrence> getNormalEventsForPosition(int position);

    TimetableWithEvents.TimetableWeek getTimetableWeekForWeekIndex(int weekIndex);

    void setWeekTitle(String title, int position);

    void resetWeek(int weekIndex);

    CalendarTimetableBean getCurrentTimetableCalendar();

    TimetableBean getCurrentTimetable();

    IExtendedFamily getCurrentFamily();

    int getDragFlags();
}
