package com.draladex.app.location.geofencing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.draladex.applicationmanagement.ApplicationBackgroundJobId;
import com.draladex.applicationmanagement.ApplicationBackgroundManager;

/**
 * Starts (or stops) geofencing as a background job: when the job runs, {@link GeofencingService} reloads the
 * geofences from the server. A job waiting for the network runs once a network is there.
 */
public class GeofencingManager implements ApplicationBackgroundManager.UnitOfWork {

    private static final String PREFS_NAME = "geofencing_manager";
    private static final String PREF_SET_DEVICE_ID = "setDeviceId";

    public static void startStopService(Context context, boolean waitForNetworkAvailable, boolean setDeviceId,
                                        long delayMs) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // a job replaced before it ran must not lose its device id update
        prefs.edit().putBoolean(PREF_SET_DEVICE_ID, setDeviceId || prefs.getBoolean(PREF_SET_DEVICE_ID, false)).apply();
        ApplicationBackgroundManager.registerBackgroundTask(context, new ApplicationBackgroundManager.BackgroundJobInfoBuilder()
                .setJobId(ApplicationBackgroundJobId.GeofencingManager)
                .setClassNameUnitOfWork(GeofencingManager.class)
                .setImmediate(delayMs <= 0)
                .setInitialTimerMs(delayMs)
                .setRequireNetwork(waitForNetworkAvailable ? ApplicationBackgroundManager.NetworkReqEnum.ANY
                        : ApplicationBackgroundManager.NetworkReqEnum.NONE)
                .createBackgroundJobInfo());
    }

    @Override
    public ApplicationBackgroundManager.StatusOfWorkEnum doWork(Context applicationContext, Bundle dataToPull) {
        SharedPreferences prefs = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean setDeviceId = prefs.getBoolean(PREF_SET_DEVICE_ID, false);
        prefs.edit().remove(PREF_SET_DEVICE_ID).apply();
        GeofencingService.startStopService(applicationContext, false, setDeviceId);
        return ApplicationBackgroundManager.StatusOfWorkEnum.STOP;
    }
}
