package com.draladex.app.event.browse.agenda.eventdaylist;

import com.draladex.backend.event.Day;

/**
 * Calls the agenda's event list makes on its host for the week list and the refresh indicators.
 */
public interface EventDayListCallbacks {

    /**
     * Expands (or collapses) the week list above the event list.
     *
     * @return true if the list actually changed
     */
    boolean expandWeekList(boolean expand, boolean doNotNotify, boolean isTabletException);

    void setWeekListRefreshing(boolean refreshing);

    void setEventDayListRefreshing(boolean refreshing);

    void onFirstVisibleDayChanged(Day firstVisibleDay);
}
