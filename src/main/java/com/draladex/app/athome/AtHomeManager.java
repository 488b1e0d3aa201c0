/*
 * A singleton that keeps the device's geofences in line with server data. A refresh connects a
 * Google Play services location client if needed, using flags that onConnected acts on. It then
 * runs on a background thread: it loads the extended families, fetches each family's account
 * state, subscribers and places in one batched request, removes the geofences registered for the
 * service intent, and adds one enter geofence per qualifying family. mRefreshing lets only one
 * refresh start at a time, and the client is disconnected after refreshGeofences returns.
 * PlaceHolder encodes family, time and place in each geofence request ID and decodes them again.
 */
package com.draladex.app.athome;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.draladex.Config;
import com.draladex.DralaDexApplication;
import com.draladex.app.athome.service.GeofencingIntentService;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.log.Log;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.place.ILocationSubscriber;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.LocationSubscriptionStatusEnum;

import java.util.ArrayList;
import java.util.List;

public class AtHomeManager {

    /**
     * Radius in meters of each circular geofence.
     */
    private static final float      GEOFENCE_RADIUS_M = 40;
    private static final AtHomeManager INSTANCE   = new AtHomeManager();

    /**
     * The application context is used, so the singleton does not keep an activity alive.
     */
    private final Context           mContext;

    private GoogleApiClient         mGoogleApiClient;

    /**
     * Set when a refresh starts and cleared when its thread ends or the connection fails; it is
     * volatile because the request thread, the worker thread and the callbacks all read and write
     * it.
     */
    private volatile boolean        mRefreshing;

    /**
     * Runs any work deferred while the client was connecting; each flag is cleared before its
     * action, so the action runs once per request.
     */
    private GoogleApiClient.ConnectionCallbacks mLocationOnConnectionCallbacks      = new GoogleApiClient.ConnectionCallbacks() {
        public void onConnected(Bundle params) {
            if (mRequestStartRefreshGeofencesThread) {
                // We were waiting for the connection to start the refresh thread
                mRequestStartRefreshGeofencesThread = false;
                startRefreshGeofencesThread();
            }
            if (mRequestRemoveAllGeofences) {
                mRequestRemoveAllGeofences = false;
                removeAllGeofences();
            }
        }

        public void onConnectionSuspended(int i) {
            // ignore
        }
    };

    /**
     * Set when a refresh is requested before the client is connected; onConnected starts the
     * thread and clears it.
     */
    private volatile boolean mRequestStartRefreshGeofencesThread;

    /**
     * Set when a removal is requested before the client is connected; onConnected performs the
     * removal and clears it.
     */
    private volatile boolean mRequestRemoveAllGeofences;

    private GoogleApiClient.OnConnectionFailedListener mLocationOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // Clears mRefreshing so a later request can try again; the pending flags stay set, so
            // their work runs on the next successful connection.
            mRefreshing = false;
        }
    };

    public static AtHomeManager get(){
        return INSTANCE;
    }

    private AtHomeManager() {
        mContext = DralaDexApplication.getApplication();
    }

    /**
     * Does nothing when the feature is disabled or a refresh is already under way; otherwise it
     * starts the thread at once or defers it until the client connects.
     */
    public void requestRefreshGeofences() {
        if (!Config.ENABLE_AT_HOME) {
            return;
        }
        if (mRefreshing) {
            return;
        }

        mRefreshing = true;

        if (isLocationClientConnected()) {
            startRefreshGeofencesThread();
        } else {
            mRequestStartRefreshGeofencesThread = true;
            connectLocationListener();
        }
    }

    private void startRefreshGeofencesThread() {
        // A separate thread is needed because refreshGeofences blocks on doItAndGet and await.
        new Thread(AtHomeManager.class.getSimpleName()) {
            @Override
            public void run() {
                try {
                    refreshGeofences();
                    disconnectLocationListener();
                } finally {
                    // In finally, so the flag is reset even when the refresh throws.
                    mRefreshing = false;
                }
            }
        }.start();
    }

    private void connectLocationListener() {
        // Avoids building a second client while one is connected or still connecting.
        if (isLocationClientConnected() || (mGoogleApiClient != null && mGoogleApiClient.isConnecting())) {
            return;
        }

        mGoogleApiClient = new GoogleApiClient.Builder(mContext).addApi(LocationServices.API).addConnectionCallbacks(mLocationOnConnectionCallbacks)
                .addOnConnectionFailedListener(mLocationOnConnectionFailedListener).build();
        mGoogleApiClient.connect();
    }

    /**
     * Dropping the client means the next request builds and connects a new one through
     * connectLocationListener.
     */
    private synchronized void disconnectLocationListener() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
            mGoogleApiClient = null;
        }
    }

    private boolean isLocationClientConnected() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /**
     * Works in two blocking phases, families first and then per-family data; if either server call
     * fails, it returns before the registered geofences are touched.
     */
    private void refreshGeofences() {
        // Retrieve list of family
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        CacheResult<List<IExtendedFamily>> familyListAsync = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);

        try {
            cacheRequest.doItAndGet();
        } catch (Exception e) {
            Log.w(e, "refreshGeofences Could not call server: abort");
            return;
        }
        List<IExtendedFamily> familyList = familyListAsync.getCurrent();

        // Retrieve list of locations
        cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // All three results for each family are registered on the same request, so one doItAndGet
        // fetches everything for all families.
        List<AtHomeResult> resultList = new ArrayList<>(familyList.size());
        for (IExtendedFamily family : familyList) {
            String familyMetaId = family.getMetaId().toString();
            AtHomeResult atHomeResult = new AtHomeResult();
            atHomeResult.familyMetaId = familyMetaId;
            atHomeResult.accountState = dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK, familyMetaId);
            atHomeResult.locationSubscriberList = dataAccess.getLocationSubscriberList(cacheRequest, CacheControl.NETWORK, familyMetaId);
            atHomeResult.placeList = dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, familyMetaId);

            resultList.add(atHomeResult);
        }

        try {
            cacheRequest.doItAndGet();
        } catch (Exception e) {
            Log.w(e, "refreshGeofences Could not call server: abort");
            return;
        }

        // Remove all geofences before registering the current ones
        removeAllGeofences();

        // Register geofences
        List<PlaceHolder> placeToGeofenceList = new ArrayList<>(resultList.size());
        // A family gets a geofence only if its premium state allows geofencing, at least one
        // subscriber is SUBSCRIBED and it has a place with geofencing active.
        for (AtHomeResult atHomeResult : resultList) {
            String familyMetaId = atHomeResult.familyMetaId;
            // Check if premium
            if (!atHomeResult.accountState.getCurrent().getPremium().isGeoFencingAvailable()) {
                continue;
            }

            // Check that some subscribers accepted
            List<ILocationSubscriber> locationSubscriberList = atHomeResult.locationSubscriberList.getCurrent();
            if (locationSubscriberList.isEmpty()) {
                continue;
            }
            boolean atLeastOneActiveSubscriber = false;
            for (ILocationSubscriber sub : locationSubscriberList) {
                if (sub.getStatus() == LocationSubscriptionStatusEnum.SUBSCRIBED) {
                    atLeastOneActiveSubscriber = true;
                    break;
                }
            }
            if (!atLeastOneActiveSubscriber) {
                continue;
            }

            // Search for home place
            List<IPlace> placeList = atHomeResult.placeList.getCurrent();
            IPlace currentHomePlace = null;
            for (IPlace p : placeList) {
                // Same rule as AtHomeMainActivity.onLoadData: the first place whose flag is true
                // is the home.
                if (p.getGeofencingActive() != null && p.getGeofencingActive()) {
                    currentHomePlace = p;
                    break;
                }
            }
            if (currentHomePlace == null) {
                // No home place
                continue;
            }

            // Prepare request
            PlaceHolder placeHolder = new PlaceHolder();
            placeHolder.place = currentHomePlace;
            placeHolder.familyMetaId = familyMetaId;
            placeToGeofenceList.add(placeHolder);
        }
        // The flag is stored in the app preferences; when no family qualifies it is stored as
        // false and nothing is added, so the device is left with no geofences after the earlier
        // removal.
        boolean shouldRunAtHomeService = !placeToGeofenceList.isEmpty();
        AppPrefsHelper.get(mContext).putShouldRunAtHomeService(shouldRunAtHomeService);
        if (shouldRunAtHomeService) {
            addGeofences(placeToGeofenceList);
        }
    }

    private void addGeofences(List<PlaceHolder> placeList) {
        List<Geofence> geofences = new ArrayList<>(placeList.size());
        for (PlaceHolder placeHolder : placeList) {
            IPlace place = placeHolder.place;
            Geofence.Builder builder = new Geofence.Builder();
            // Coordinates are stored as integer millionths of a degree, so they are divided by one
            // million; for example, a latitudeE6 of 48856600 becomes 48.8566 degrees.
            builder.setCircularRegion((float) place.getGeocodedAddress().getLatitudeE6() / 1000_000f, (float) place.getGeocodedAddress().getLongitudeE6() / 1000_000f,
                    GEOFENCE_RADIUS_M);
            // Once created, these geofences should never expire
            builder.setExpirationDuration(Geofence.NEVER_EXPIRE);
            builder.setRequestId(placeHolder.toGeofenceRequestId());
            // When do we detect that a subscriber is nearby?
            builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER);
            geofences.add(builder.build());
        }
        // The same service intent is used for removal, so removeAllGeofences clears every geofence
        // added here in one call.
        PendingIntent pendingIntent = getServicePendingIntent();
        // Create one request to store all of this
        LocationServices.GeofencingApi.addGeofences(mGoogleApiClient, geofences, pendingIntent).await();
    }

    protected PendingIntent getServicePendingIntent() {
        Intent intent = new Intent(mContext, GeofencingIntentService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives an equal PendingIntent on every call,
        // which is what lets removeGeofences match the one used for adding.
        return PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Unlike requestRefreshGeofences, this is not guarded by mRefreshing; when the client is not
     * connected, removal is deferred to onConnected.
     */
    public synchronized void requestRemoveAllGeofences() {
        if (!Config.ENABLE_AT_HOME) {
            return;
        }

        if (isLocationClientConnected()) {
            removeAllGeofences();
        } else {
            mRequestRemoveAllGeofences = true;
            connectLocationListener();
        }
    }

    private synchronized void removeAllGeofences() {
        try {
            PendingResult<Status> result = LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, getServicePendingIntent());
            // It waits for the result only off the main thread; on the main thread the removal
            // completes asynchronously, which avoids blocking the UI.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                result.await();
            }
        } catch (Throwable pThrowable) {
            // Do not crash if this is the case!
            Log.w(pThrowable, "removeAllGeofences This should never happen");
        }
    }

    // MUST include familyMetaId + geofenceRegisteredDate + placeMetaId
    public static class PlaceHolder {
        String familyMetaId;
        /**
         * Taken when the PlaceHolder is created during a refresh, so every geofence from one
         * refresh carries nearly the same time.
         */
        long geofenceRegisteredDate = System.currentTimeMillis();
        IPlace place;

        /**
         * Joins the three values with a vertical bar, for example family "f1", time 1000 and place
         * "p1" give "f1|1000|p1". The static getters split on that bar and take index 0, 1 or 2,
         * which assumes neither ID contains one.
         */
        public String toGeofenceRequestId() {
            return familyMetaId + "|" + geofenceRegisteredDate + "|" + place.getMetaId();
        }

        public static String getFamilyMetaId(String pGeofenceRequestId) {
            return pGeofenceRequestId.split("\\|")[0];
        }

        public static long getGeofenceRegisteredDate(String pGeofenceRequestId) {
            return Long.valueOf(pGeofenceRequestId.split("\\|")[1]);
        }

        public static String getPlaceMetaId(String pGeofenceRequestId) {
            return pGeofenceRequestId.split("\\|")[2];
        }
    }

    /**
     * Holds one family's pending results; they are read only after the batched request has
     * completed.
     */
    private static class AtHomeResult{
        CacheResult<AccountStateBean> accountState;
        String familyMetaId;
        CacheResult<List<ILocationSubscriber>> locationSubscriberList;
        CacheResult<List<IPlace>> placeList;
    }

}
