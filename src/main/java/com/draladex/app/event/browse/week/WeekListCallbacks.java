package com.draladex.app.event.browse.week;

import com.draladex.backend.event.Day;

/**
 * Implemented by the context passed to WeekAdapter.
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
     * @return true if the list was actually expanded.
     */
    boolean expandWeekList(boolean smoothScroll, boolean smoothScrollListView);

    /**
     * WeekAdapter calls this and onLastAvailableDay from its grow thread.
     */
    void onFirstAvailableDay(Day day);

    void onLastAvailableDay(Day day);

    void setWeekListRefreshing(boolean refreshing);

}
