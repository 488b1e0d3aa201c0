/*
 * Runs one check per start intent on the IntentService worker thread, so starts are handled one
 * after another. startStopService packs the caller's choices into extras. onHandleIntent
 * optionally sets this device as the location device, then reads the flags and the subscriber list
 * in one network request. It stores whether tracking should keep running, publishes the last fused
 * position when allowed, and only then asks GeotrackingManager for the next run.
 * publishLastLocation owns its GoogleApiClient from connect to disconnect.
 */
package com.draladex.app.location.geotracking;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.ILocationSubscriber;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.LocationSubscriptionStatusEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shares this device's position with the family members subscribed to it. Each start checks, from the server, whether
 * this device is the account's location device with location sharing on and somebody subscribed; if so (or if a
 * member asked for a fresh position) it publishes the last known position and plans the next run with
 * {@link GeotrackingManager}, else it stops.
 */
public class GeotrackingService extends IntentService {

    /**
     * The class-name prefix keeps the action and extra keys apart from other components' keys.
     */
    private static final String PREFIX = GeotrackingService.class.getName() + '.';
    private static final String ACTION_START_STOP = PREFIX + "ACTION_START_STOP";
    private static final String EXTRA_WAIT_FOR_NETWORK_AVAILABLE = PREFIX + "EXTRA_WAIT_FOR_NETWORK_AVAILABLE";
    private static final String EXTRA_ONLY_IF_RUNNING = PREFIX + "EXTRA_ONLY_IF_RUNNING";
    private static final String EXTRA_SET_DEVICE_ID = PREFIX + "EXTRA_SET_DEVICE_ID";
    private static final String EXTRA_REQUESTER_ID = PREFIX + "EXTRA_REQUESTER_ID";

    /**
     * One minute, slept before any network call when the caller asks to wait for the network.
     */
    private static final long DELAY_WAIT_FOR_NETWORK_AVAILABLE_MS = TimeUnit.MINUTES.toMillis(1);

    public GeotrackingService() {
        // The name is given to the IntentService worker thread.
        super(GeotrackingService.class.getName());
    }

    /**
     * @param onlyIfRunning      start only if tracking ran before (after a restart of the device)
     * @param setDeviceId        make this device the account's location device first
     * @param requesterAccountId the member who asked for a fresh position, or null
     */
    public static void startStopService(Context context, boolean waitForNetworkAvailable, boolean onlyIfRunning,
                                        boolean setDeviceId, Long requesterAccountId) {
        Intent intent = new Intent(context, GeotrackingService.class);
        intent.setAction(ACTION_START_STOP);
        intent.putExtra(EXTRA_WAIT_FOR_NETWORK_AVAILABLE, waitForNetworkAvailable);
        intent.putExtra(EXTRA_ONLY_IF_RUNNING, onlyIfRunning);
        intent.putExtra(EXTRA_SET_DEVICE_ID, setDeviceId);
        // The extra is only present for a real requester, because onHandleIntent tests it with
        // hasExtra and not by its value.
        if (requesterAccountId != null) {
            intent.putExtra(EXTRA_REQUESTER_ID, requesterAccountId.longValue());
        }
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without the start/stop action are ignored.
        if (intent == null || !ACTION_START_STOP.equals(intent.getAction())) {
            return;
        }
        // A restart start goes on only if the stored flag is true; a missing (null) preference
        // counts as false through Boolean.TRUE.equals.
        if (intent.getBooleanExtra(EXTRA_ONLY_IF_RUNNING, false)
                && !Boolean.TRUE.equals(AppPrefsHelper.get(this).getShouldRunGeotrackingService())) {
            return;
        }
        // The sleep blocks only the worker thread, but later intents queue behind it for that
        // minute.
        if (intent.getBooleanExtra(EXTRA_WAIT_FOR_NETWORK_AVAILABLE, false)) {
            SystemClock.sleep(DELAY_WAIT_FOR_NETWORK_AVAILABLE_MS);
        }
        String deviceId = EnvironmentUtil.getUniqueDeviceId(this);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // The flag update is attached to the same cacheRequest as the two reads below, so one
        // doItAndGet sends them all.
        if (intent.getBooleanExtra(EXTRA_SET_DEVICE_ID, false)) {
            LocationDeviceFlags newFlags = new LocationDeviceFlags();
            newFlags.setLocationDeviceId(deviceId);
            dataAccess.locationDeviceFlagUpdate(cacheRequest, newFlags);
        }
        CacheResult<LocationDeviceFlags> flagsResult = dataAccess.getLocationDeviceFlag(cacheRequest, CacheControl.NETWORK);
        CacheResult<List<ILocationSubscriber>> subscribersResult = dataAccess.getLocationSubscriberList(cacheRequest, CacheControl.NETWORK);
        // On failure the method returns before the preference is written, so the previous run/stop
        // decision is kept.
        try {
            cacheRequest.doItAndGet();
        } catch (Exception e) {
            Log.e(e, "Could not load the location sharing state");
            return;
        }
        LocationDeviceFlags flags = flagsResult.getCurrent();
        // A null flags object, an inactive service or another device's id all mean this device is
        // not the location device.
        boolean isLocationDevice = flags != null && flags.getLocationServiceActive()
                && deviceId.equals(flags.getLocationDeviceId());
        boolean hasSubscriber = false;
        // A null subscriber list counts as no subscriber; the loop stops at the first SUBSCRIBED
        // entry.
        if (subscribersResult.getCurrent() != null) {
            for (ILocationSubscriber subscriber : subscribersResult.getCurrent()) {
                if (subscriber.getStatus() == LocationSubscriptionStatusEnum.SUBSCRIBED) {
                    hasSubscriber = true;
                    break;
                }
            }
        }
        boolean shouldRun = isLocationDevice && hasSubscriber;
        // Stored so that later onlyIfRunning starts (after a device restart) can tell whether
        // tracking was on.
        AppPrefsHelper.get(this).putShouldRunGeotrackingService(shouldRun);

        // Example: this is the location device with no subscriber, but a member asked. The
        // position is published once, false is stored and no next run is planned.
        if (isLocationDevice && (shouldRun || intent.hasExtra(EXTRA_REQUESTER_ID))) {
            publishLastLocation();
        }
        // Only a running tracker plans the next run; otherwise nothing is scheduled and the
        // service simply ends.
        if (shouldRun) {
            GeotrackingManager.startStopService(this, true, false, null, GeotrackingManager.INTERVAL_LOW_ACCURACY_MS);
        }
    }

    private void publishLastLocation() {
        // The client is built per call and is disconnected in finally on every path after the
        // connect, including the early returns.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        // blockingConnect runs on the IntentService worker thread
        googleApiClient.blockingConnect();
        try {
            if (!googleApiClient.isConnected()) {
                return;
            }
            // getLastLocation may return null when no position is known yet; nothing is published
            // then.
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (location == null) {
                return;
            }
            IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
            // Degrees are sent as integer micro-degrees. Example: 48.8588443 × 1e6 = 48858844.3,
            // and the int cast truncates it to 48858844.
            apiClientRequest.getStub(ILocationApiFutured.class).publishAddressLocation(null, null,
                    (int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6), false, null);
            apiClientRequest.doRequest();
        } catch (SecurityException e) {
            Log.w(e, "Location permission not granted");
        } catch (Exception e) {
            Log.w(e, "Could not publish the position");
        } finally {
            googleApiClient.disconnect();
        }
    }
}
