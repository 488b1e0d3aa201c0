package com.draladex.app.event.browse.agenda.eventdayweek;

import com.draladex.backend.event.Day;

/**
 * Implemented by the host of the agenda's week list.
 */
public interface WeekListCallbacks {

    /**
     * When an other day is tapped.
     */
    void onDaySelected(Day day);

    /**
     * When the displayed days change.
     */
    void onDayBoundsChanged(Day firstDay, Day lastDay);

    /**
     * Expand the week list.
     *
     * @return true if the list actually changed.
     */
    boolean expandWeekList(boolean expand, boolean doNotNotify, boolean isTabletException);

    void onFirstAvailableDay(Day day);

    void onLastAvailableDay(Day day);

    void setWeekListRefreshing(boolean refreshing);
}
