package com.draladex.app.location.geotracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.draladex.applicationmanagement.ApplicationBackgroundJobId;
import com.draladex.applicationmanagement.ApplicationBackgroundManager;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.TimeUnit;

/**
 * Starts (or stops) geotracking as a background job: when the job runs, {@link GeotrackingService} checks whether this
 * device shares its position and, if so, publishes it. A job waiting for the network runs once a network is there.
 */
public class GeotrackingManager implements ApplicationBackgroundManager.UnitOfWork {

    private static final String PREFS_NAME = "geotracking_manager";
    private static final String PREF_SET_DEVICE_ID = "setDeviceId";
    private static final String PREF_REQUESTER_ID = "requesterId";

    static final long INTERVAL_LOW_ACCURACY_MS = TimeUnit.MINUTES.toMillis(15);

    public static void startStopService(Context context, boolean waitForNetworkAvailable, boolean setDeviceId,
                                        Long requesterAccountId, long delayMs) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // a job replaced before it ran must not lose its device id update nor the position asked for
        editor.putBoolean(PREF_SET_DEVICE_ID, setDeviceId || prefs.getBoolean(PREF_SET_DEVICE_ID, false));
        if (requesterAccountId != null) {
            editor.putLong(PREF_REQUESTER_ID, requesterAccountId);
        }
        editor.apply();
        ApplicationBackgroundManager.registerBackgroundTask(context, new ApplicationBackgroundManager.BackgroundJobInfoBuilder()
                .setJobId(ApplicationBackgroundJobId.GeotrackingManager)
                .setClassNameUnitOfWork(GeotrackingManager.class)
                .setImmediate(delayMs <= 0)
                .setInitialTimerMs(delayMs)
                .setRequireNetwork(waitForNetworkAvailable ? ApplicationBackgroundManager.NetworkReqEnum.ANY
                        : ApplicationBackgroundManager.NetworkReqEnum.NONE)
                .createBackgroundJobInfo());
    }

    /**
     * The request of a position that saves the battery: city block accuracy, every {@link #INTERVAL_LOW_ACCURACY_MS}.
     */
    public static LocationRequest getLocationRequestLowAccuracy() {
        return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(INTERVAL_LOW_ACCURACY_MS)
                .setFastestInterval(INTERVAL_LOW_ACCURACY_MS / 3);
    }

    @Override
    public ApplicationBackgroundManager.StatusOfWorkEnum doWork(Context applicationContext, Bundle dataToPull) {
        SharedPreferences prefs = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean setDeviceId = prefs.getBoolean(PREF_SET_DEVICE_ID, false);
        Long requesterId = prefs.contains(PREF_REQUESTER_ID) ? prefs.getLong(PREF_REQUESTER_ID, 0) : null;
        prefs.edit().remove(PREF_SET_DEVICE_ID).remove(PREF_REQUESTER_ID).apply();
        GeotrackingService.startStopService(applicationContext, false, false, setDeviceId, requesterId);
        return ApplicationBackgroundManager.StatusOfWorkEnum.STOP;
    }
}
