/*
 * Stand-in for the drag-and-drop fork of the alamkanak Android-Week-View library (see WeekViewEvent):
 * gives the week view its events by period.
 */
package com.alamkanak.weekview;

import java.util.Calendar;
import java.util.List;

public interface WeekViewLoader {
    /** The period a day belongs to (its integer part). */
    double toWeekViewPeriodIndex(Calendar instance);

    List<? extends WeekViewEvent> onLoad(int periodIndex);
}
