/*
 * Host operations for an event day list: week list expansion, action bar visibility, refresh
 * indicators for both lists, and the first visible day.
 */
package com.draladex.app.event.browse.eventday;

import com.draladex.backend.event.Day;

public interface EventDayListCallbacks {

    public boolean expandWeekList(boolean animated, final boolean expand);

    public void showActionBar();

    public void hideActionBar();

    public void setWeekListRefreshing(boolean refreshing);

    public void setEventDayListRefreshing(boolean refreshing);

    public void onFirstVisibleDayChanged(Day firstVisibleDay);

}
