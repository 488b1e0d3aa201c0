package com.draladex.app.dashboard;

import android.view.View;

import com.draladex.app.navigationdrawer.navigation.NavigationItem;

/**
 * What the dashboard's host does when one of its tiles (DashBoardAdapter) is tapped.
 */
public interface DashBoardCallbacks {

	void onDashboardItemClick(NavigationItem item, View view, int position);
}
