package com.draladex.app.dashboard.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;

import java.util.List;

/**
 * The dashboard's state: its activity cards and whether the invite may offer the members of the user's other
 * families. A change of family asks, through {@link #setRefreshActivities()}, for the cards to be fetched again.
 */
public class DashboardViewModel extends ViewModel {

	private static volatile boolean sRefreshActivities = false;

	public final MutableLiveData<List<LaunchpadActivityBean>> activities = new MutableLiveData<>();

	public boolean canInviteFromCircles = false;

	public static void setRefreshActivities() {
		sRefreshActivities = true;
	}

	/**
	 * True once after {@link #setRefreshActivities()}: the dashboard then reloads its cards from the network.
	 */
	public static boolean takeRefreshActivities() {
		boolean refresh = sRefreshActivities;
		sRefreshActivities = false;
		return refresh;
	}
}
