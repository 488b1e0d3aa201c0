package com.draladex.app.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draladex.app.athome.AtHomeManager;
import com.draladex.app.location.geofencing.GeofencingService;
import com.draladex.app.location.geotracking.GeotrackingService;
import com.draladex.app.panic.notification.PanicOngoingNotificationIntentService;

/**
 * Re-enable tracking and geofencing on boot (in case user has activate them)
 * 
 */
public final class OnBootReceiver extends BroadcastReceiver
{
	/**
	 * Runs for every broadcast delivered to this receiver, because the intent's action is never
	 * checked. Each delivery restarts tracking and geofencing and refreshes the panic notification
	 * in the same way.
	 */
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		// depending on preferences, reactivate tracking after OS restart
		GeotrackingService.startStopService(context, false, true, false, null);
		GeofencingService.startStopService(context, true, false);

		// refresh geofences
		AtHomeManager.get().requestRefreshGeofences();

		PanicOngoingNotificationIntentService.showHideNotification(context, true, null, null); // showHideNotification will hide
																								// notification if required
	}
}
