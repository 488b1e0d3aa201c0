/*
 * Keeps device geofences in step with the places the backend reports, and publishes enter and exit
 * moves for them. startStopService queues a reload, which fetches the account state, the families
 * and their places, then swaps the geofences registered under this service's PendingIntent for
 * fresh ones. Play Services sends geofence events back to onHandleIntent with no action, so they
 * reach handleGeofences. An enter is published at once, but an exit waits on an alarm that sends
 * ACTION_DELAYED_EXIT, and a re-entry cancels it. The set of current places in AppPrefsHelper
 * stops duplicate publishes, and the lazily connected GoogleApiClient is shared under the
 * service's lock.
 */
package com.draladex.app.location.geofencing;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.Nullable;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.place.FizGeolocDisabledException;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GeofencingService extends IntentService {

    /**
     * Radius in meters of every circular geofence built in addGeofences.
     */
    public static final float GEOFENCE_RADIUS_M = 200;
    /**
     * Actions and extras are prefixed with the class name, which keeps their keys apart from those
     * of other components that use the same intents.
     */
    private static final String PREFIX = GeofencingService.class.getName() + '.';
    private static final String ACTION_START_STOP = PREFIX + "ACTION_START_STOP";
    private static final String ACTION_DELAYED_EXIT = PREFIX + "ACTION_DELAYED_EXIT";
    private static final String EXTRA_WAIT_FOR_NETWORK_AVAILABLE = PREFIX + "EXTRA_WAIT_FOR_NETWORK_AVAILABLE";
    private static final String EXTRA_SET_DEVICE_ID = PREFIX + "EXTRA_SET_DEVICE_ID";
    /**
     * Carries the geofence request id on delayed-exit intents, so the exit alarm can say which
     * place to check when it fires.
     */
    public static final String EXTRA_GEOFENCE_REQUEST_ID = PREFIX + "EXTRA_GEOFENCE_REQUEST_ID";

    /**
     * One minute of sleep on the worker thread before a reload that asked to wait for the network.
     */
    private static final long DELAY_WAIT_FOR_NETWORK_AVAILABLE_MS = TimeUnit.MINUTES.toMillis(1);
    /**
     * A geofence must be at least three minutes old before its transitions are published; younger
     * events still update the current-place set but send nothing.
     */
    private static final long DELAY_MIN_GEOFENCE_INSTALL_MS = TimeUnit.MINUTES.toMillis(3);
    /**
     * Exits are confirmed only after five minutes outside the region, which filters out brief
     * crossings of the boundary.
     */
    private static final long DELAY_NOTIFY_EXIT_MS = TimeUnit.MINUTES.toMillis(5);

    /**
     * Created lazily by getGoogleApiClient and reset to null whenever it is not connected; reads
     * and writes happen under the service's lock.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set in onDestroy so the asynchronous publish callback knows it must release any client it
     * reconnects after the service is gone.
     */
    private boolean mDestroyed;

    //***********************************************************************************************

    private final GoogleApiClient.ConnectionCallbacks mLocationOnConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        // Both callbacks are empty; getGoogleApiClient learns the outcome from blockingConnect and
        // isConnected instead.
        @Override
        public void onConnected(Bundle bundle) {

        }

        @Override
        public void onConnectionSuspended(int i) {
        }
    };

    /**
     * Failures are not handled here; a failed connect shows up as isConnected() being false in
     * getGoogleApiClient.
     */
    private GoogleApiClient.OnConnectionFailedListener mLocationOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
        }
    };


    //***********************************************************************************************
    // Constructors

    public GeofencingService() {
        // IntentService uses this name for its worker thread, which handles queued intents one at
        // a time.
        super(GeofencingService.class.getName());
    }

    //***********************************************************************************************
    // IntentService

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents from startStopService and from exit alarms carry an action; geofence deliveries
        // from getServicePendingIntent have none and fall to the last branch.
        if (ACTION_START_STOP.equals(intent.getAction())) {
            reloadGeofences(intent);
        } else if (ACTION_DELAYED_EXIT.equals(intent.getAction())) {
            publishDelayedExitIfConfirmed(intent);
        } else {
            handleGeofences(intent);
        }
    }

    //***********************************************************************************************
    // GoogleApiClient

    private synchronized GoogleApiClient getGoogleApiClient() {
        // blockingConnect holds the worker thread until the connection succeeds or fails, so
        // callers get a ready client or nothing.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(mLocationOnConnectionCallbacks)
                    .addOnConnectionFailedListener(mLocationOnConnectionFailedListener)
                    .build();
            // connect
            mGoogleApiClient.blockingConnect();
        }
        // check if connected
        if (!mGoogleApiClient.isConnected()) {
            // An unconnected client is dropped so the next call builds a new one and retries;
            // callers read null as "skip this step".
            mGoogleApiClient = null;
        }
        return mGoogleApiClient;
    }

    //***********************************************************************************************
    // Add/remove geofences

    private void reloadGeofences(Intent intent) {
        // wait until network is available
        if (intent.getBooleanExtra(EXTRA_WAIT_FOR_NETWORK_AVAILABLE, false)) {
            // The sleep also delays every other intent queued behind this one, since they share
            // one worker thread.
            SystemClock.sleep(DELAY_WAIT_FOR_NETWORK_AVAILABLE_MS);
        }
        // get account state
        AccountStateBean accountState = getAccountState();
        // Any failed fetch ends the reload early, leaving the registered geofences and the
        // current-place set as they were.
        if (accountState == null) {
            return;
        }
        // get family list
        List<IExtendedFamily> familyList = getFamilyList();
        if (familyList == null) {
            return;
        }
        // get all places
        Set<IPlace> placesToGeofence = getAllPlaces(familyList);
        if (placesToGeofence == null) {
            return;
        }
        // set device id (if necessary)
        if (intent.getBooleanExtra(EXTRA_SET_DEVICE_ID, false)) {
            // A failure here is only logged, so the reload continues without a device id update.
            setDeviceId();
        }

        // iterate to remove unused places
        for (Iterator<IPlace> i = placesToGeofence.iterator(); i.hasNext(); ) {
            IPlace place = i.next();
            if ((!place.getFWGeofencingIn()) && (!place.getFWGeofencingOut())) {
                i.remove();
            }
        }


        // CLEAR CURRENT PLACES
        AppPrefsHelper.get(this).removeGeofencingCurrentPlaces();

        // UPDATE SHOULD RUN STATE
        boolean hasAtLeastOneGeofence = !placesToGeofence.isEmpty();
        // The run flag is stored before the API calls, so it reflects the places even if the
        // connection fails. Removal comes before addition because both use the same PendingIntent,
        // and removing by PendingIntent afterwards would delete the new geofences too.
        AppPrefsHelper.get(this).putShouldRunGeofencingService(hasAtLeastOneGeofence);
        // UNREGISTER ALL PREVIOUS PLACES
        removeAllGeofences();
        // REGISTER ALL TO GEOFENCING API
        addGeofences(placesToGeofence);
    }

    @Nullable
    private AccountStateBean getAccountState() {
        // Queries are only declared on the CacheRequest; the single doItAndGet call runs them all,
        // and NETWORK asks for fresh data rather than cached data.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // get dataAccess
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // declare queries
        CacheResult<AccountStateBean> res = dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK);
        // exec queries
        try {
            // Any exception from the batch is logged and turned into null, which aborts the
            // reload.
            cacheRequest.doItAndGet();
        } catch (Exception e) {
            Log.e(e, "Could not execute request");
            return null;
        }
        // getCurrent can itself be null, which the caller treats the same as a failed request.
        return res.getCurrent();
    }

    @Nullable
    private List<IExtendedFamily> getFamilyList() {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // get dataAccess
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // declare queries
        CacheResult<List<IExtendedFamily>> res = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        // exec queries
        try {
            cacheRequest.doItAndGet();
        } catch (Exception e) {
            Log.e(e, "Could not execute request");
            return null;
        }
        return res.getCurrent();
    }

    @Nullable
    private Set<IPlace> getAllPlaces(List<IExtendedFamily> familyList) {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // get dataAccess
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // The capacity is only a starting size; one CacheResult is added per family, in family
        // order.
        List<CacheResult<List<IPlace>>> placesResultList = new ArrayList<CacheResult<List<IPlace>>>(2);
        // declare queries
        for (IExtendedFamily family : familyList) {
            // Each family's metaId string selects that family's place list, and all lists are
            // fetched in the one batch run below.
            placesResultList.add(dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, family.getMetaId().toString()));
        }
        // exec queries
        try {
            cacheRequest.doItAndGet();
        } catch (Exception e) {
            Log.e(e, "Could not execute request");
            return null;
        }
        // add results
        Set<IPlace> places = new HashSet<IPlace>(10);
        // Lists are merged into a HashSet, so a place returned by two families is kept once, as
        // IPlace equality decides.
        for (CacheResult<List<IPlace>> placeResult : placesResultList) {
            places.addAll(placeResult.getCurrent());
        }
        return places;
    }

    /**
     * An empty set returns before any connection is made, so reloading with no places only removes
     * geofences.
     */
    private void addGeofences(Set<IPlace> places) {
        // ignore empty list
        if (places.isEmpty()) {
            return;
        }
        // connect
        GoogleApiClient gac = getGoogleApiClient();
        // check if connected
        if (gac == null) {
            return;
        }

        List<Geofence> geofenceList = new ArrayList<Geofence>(places.size());
        for (IPlace place: places) {
            // Coordinates are stored as millionths of a degree; 48856600 / 1e6f gives 48.8566
            // degrees for the circle's center.
            Geofence.Builder gfBuilder = new Geofence.Builder();


            // Region (mandatory)
            gfBuilder.setCircularRegion(place.getGeocodedAddress().getLatitudeE6() / 1e6f,
                    place.getGeocodedAddress().getLongitudeE6() / 1e6f, GeofencingService.GEOFENCE_RADIUS_M);

            // Expiration (mandatory)
            gfBuilder.setExpirationDuration(Geofence.NEVER_EXPIRE);

            // RequestId (mandatory)
            long installTime = System.currentTimeMillis();
            // The request id packs the place id, install time, name and coordinates, so an event
            // can be handled without fetching the place again.
            gfBuilder.setRequestId(toGeofenceRequestId(place, installTime));

            // Transition Type (mandatory)
            int transitionType = 0;
            // Flags map to transition bits, so a place with both flags gets ENTER|EXIT; the
            // earlier filter ensures at least one bit is set.
            if (place.getFWGeofencingIn()) {
                transitionType |= Geofence.GEOFENCE_TRANSITION_ENTER;
            }
            if (place.getFWGeofencingOut()) {
                transitionType |= Geofence.GEOFENCE_TRANSITION_EXIT;
            }
            gfBuilder.setTransitionTypes(transitionType);

            // create the geofence
            Geofence gf = gfBuilder.build();
            // add to list
            geofenceList.add(gf);
        }
        // add to geofencing api
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER fires an enter at once for geofences the device is already inside;
        // the minimum-age check in publishGeofence keeps that from being published, but it still
        // marks the place current.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofenceList);
        PendingIntent pendingIntent = getServicePendingIntent();
        // Geofences are registered against the action-less service PendingIntent, so their events
        // arrive back in onHandleIntent.
        LocationServices.GeofencingApi.addGeofences(gac, builder.build(), pendingIntent);
    }

    // Request id format: placeMetaId:installTime:placeName:latitudeE6:longitudeE6
    private static String toGeofenceRequestId(IPlace place, long installTime)
    {
        // Fields are read back by splitting on ':' and taking fixed positions: the place metaId
        // (itself type:owner:object, META_ID_FIELDS fields), then the install time, the name and the coordinates.
        return place.getMetaId().toString() + ":" + installTime + ":" + place.getName() + ":" + place.getGeocodedAddress().getLatitudeE6() + ":" + place.getGeocodedAddress().getLongitudeE6();
    }

    /**
     * A metaId takes three colon-separated fields, so in "t:o:x:1000:Home:48856600:2352200" the
     * install time is at index 3, the name at 4, latitude at 5 and longitude at 6.
     */
    private static final int META_ID_FIELDS = 3;

    private static MetaId toPlaceMetaId(String id)
    {
        String[] parts = id.split(":");
        // The first three fields are joined back with ':' to rebuild the metaId string that
        // toGeofenceRequestId wrote.
        return MetaId.parse(parts[0] + ":" + parts[1] + ":" + parts[2], true);
    }

    private static long toInstallTime(String id)
    {
        String[] parts = id.split(":");
        // With the example id above, this parses "1000" into an install time of 1000 ms.
        return Long.parseLong(parts[META_ID_FIELDS]);
    }

    private static String toPlaceName(String id)
    {
        String[] parts = id.split(":");
        return parts[META_ID_FIELDS + 1];
    }

    private static int toLatitudeE6(String id)
    {
        String[] parts = id.split(":");
        return Integer.valueOf(parts[META_ID_FIELDS + 2]);
    }

    private static int toLongitudeE6(String id)
    {
        String[] parts = id.split(":");
        return Integer.valueOf(parts[META_ID_FIELDS + 3]);
    }

    /**
     * Removes every geofence registered under this service's PendingIntent; if no connection can
     * be made it does nothing.
     */
    private void removeAllGeofences() {
        // connect
        GoogleApiClient gac = getGoogleApiClient();
        // check if connected
        if (gac == null) {
            return;
        }
        // remove all own geofences
        PendingIntent pendingIntent = getServicePendingIntent();
        LocationServices.GeofencingApi.removeGeofences(gac, pendingIntent);
    }

    private PendingIntent getServicePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        Intent intent = new Intent(this, GeofencingService.class);
        // The intent and request code are the same on every call, so this matches the
        // PendingIntent used when registering, which removeGeofences needs in order to find the
        // geofences.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    //***********************************************************************************************
    // Receive geofencing events

    private void handleGeofences(Intent intent) {
        // ignore not handled intents
        if (intent == null) {
            return;
        }
        // parse intent
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // Errored events are logged with their code and dropped without touching alarms or current
        // places.
        if (geofencingEvent.hasError()) {
            int errorCode = geofencingEvent.getErrorCode();
            Log.w("error on geofencing event: abort (errorCode=" + errorCode + ")");
            return;
        }
        List<Geofence> geofenceList = geofencingEvent.getTriggeringGeofences();
        if (geofenceList == null || geofenceList.isEmpty()) {
            return;
        }
        // The loop walks a copy, so it does not depend on the event's own list.
        List<Geofence> geofenceListCopy = new ArrayList<Geofence>(geofenceList);
        int transition = geofencingEvent.getGeofenceTransition();

        for (Geofence geofence : geofenceListCopy) {
            String requestId = geofence.getRequestId();
            // One transition applies to every triggering geofence in the event; other transition
            // values match no case and are ignored.
            switch (transition) {
                case Geofence.GEOFENCE_TRANSITION_ENTER:
                    // The user has just entered a geofence region: cancel any pending delayed exit
                    cancelAlarmForExit(requestId);
                    // The exit alarm is cancelled first, so a quick exit and re-entry publishes
                    // neither a new exit nor a second enter, since the place is still current.
                    publishGeofenceIfConsistent(requestId, Geofence.GEOFENCE_TRANSITION_ENTER);
                    break;
                // A repeated exit for the same id replaces its pending alarm, so the five-minute
                // wait starts again from the latest exit.
                case Geofence.GEOFENCE_TRANSITION_EXIT:
                    // Exit is only published after DELAY_NOTIFY_EXIT_MS, unless re-entered meanwhile
                    scheduleAlarmForExit(requestId);
                    break;
            }

        }
    }


    @Override
    public synchronized void onDestroy() {
        // This shares the lock with getGoogleApiClient and the publish callback, so a client
        // cannot be half torn down while another thread uses it.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = null;
        mDestroyed = true;
        super.onDestroy();
    }


    /**
     * Returns the overlap area of two circles with radii radius1 and radius2 whose centers are d
     * apart. With radii of 200 and 200 and d = 400, the first test fails (400 is not greater than
     * 400), both acos arguments are 1, and the result is 0 for touching circles. A small circle
     * lying fully inside the large one returns its own area.
     */
    private static double getIntersectionArea(float radius1, float radius2, float d) {
        double a;
        double r;
        double R;
        if (radius2 < radius1) {
            r = radius2;
            R = radius1;
        } else {
            r = radius1;
            R = radius2;
        }

        if (d > r + R) {
            a = 0;
        } else if (d + r < R) {
            a = Math.PI * Math.pow(r, 2);
        } else {
            double alpha = Math.acos((Math.pow(d, 2) + Math.pow(r, 2) - Math.pow(R, 2)) / (2 * d * r));
            double beta = Math.acos((Math.pow(d, 2) + Math.pow(R, 2) - Math.pow(r, 2)) / (2f * d * R));
            a = Math.pow(r, 2) * alpha + Math.pow(R, 2) * beta - 0.5 * Math.sqrt(
                    (-d + r + R) * (d + r - R)  *(d - r + R) * (d + r + R));
        }
        return a;
    }

    //***********************************************************************************************
    private void scheduleAlarmForExit(String requestId)
    {
        // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device; set replaces any alarm
        // with a matching PendingIntent.
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntent(requestId);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + DELAY_NOTIFY_EXIT_MS, pendingIntent);
    }

    private void cancelAlarmForExit(String requestId)
    {
        // Cancelling with a matching PendingIntent removes the pending exit for this id; if none
        // is pending, nothing happens.
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntent(requestId);
        alarmManager.cancel(pendingIntent);
    }

    private PendingIntent getPendingIntent(String requestId) {
        // Reuse the PendingIntent if we already have it.
        Intent intent = new Intent(this, GeofencingService.class);
        intent.setAction(ACTION_DELAYED_EXIT);
        intent.putExtra(EXTRA_GEOFENCE_REQUEST_ID, requestId);
        // Intent matching ignores extras, so the data Uri is what gives each request id its own
        // PendingIntent and alarm despite the shared request code 0.
        intent.setData(Uri.parse("data:" + requestId));
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void addCurrentPlace(String requestId)
    {
        // Adds to a copy of the stored set, then writes the whole set back.
        Set<String> currentPlaces = new HashSet<String>(AppPrefsHelper.get(this).getGeofencingCurrentPlaces());
        currentPlaces.add(requestId);
        AppPrefsHelper.get(this).putGeofencingCurrentPlaces(currentPlaces);
    }

    private void removeCurrentPlace(String requestId)
    {
        AppPrefsHelper helper = AppPrefsHelper.get(this);
        Set<String> currentPlaces = helper.getGeofencingCurrentPlaces();
        // The set is written back after removal so the stored state reflects the exit.
        currentPlaces.remove(requestId);
        helper.putGeofencingCurrentPlaces(currentPlaces);
    }

    private boolean isInCurrentPlaces(String requestId)
    {
        // Matching uses the full request id, install time included, so a re-registered geofence is
        // a new entry; a reload also clears the set.
        Set<String> currentPlaces = AppPrefsHelper.get(this).getGeofencingCurrentPlaces();
        return currentPlaces.contains(requestId);
    }
    //***********************************************************************************************
    // Post geofence events

    private void setDeviceId() {
        // Sends this device's unique id as a location device flag in its own batch request.
        IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
        // get dataAccess
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // declare queries
        String deviceId = EnvironmentUtil.getUniqueDeviceId(this);
        LocationDeviceFlags locationDeviceFlags = new LocationDeviceFlags();
        locationDeviceFlags.setLocationDeviceId(deviceId);
        dataAccess.locationDeviceFlagUpdate(cacheRequest, locationDeviceFlags);
        // exec queries
        try {
            cacheRequest.doItAndGet();
        } catch (Exception e) {
            Log.w(e, "Could not set device id");
        }
    }

    private void publishDelayedExitIfConfirmed(Intent intent)
    {
        // The id comes from the alarm's extras and has the same value as the geofence's request
        // id.
        String requestId = intent.getStringExtra(EXTRA_GEOFENCE_REQUEST_ID);
        publishGeofenceIfConsistent(requestId, Geofence.GEOFENCE_TRANSITION_EXIT);
    }

    private void publishGeofenceIfConsistent(String requestId, int geofenceTransition)
    {
        // A place is published as entered only when not already current, and as exited only when
        // current. For example, two enters in a row publish IN once, and an exit alarm after a
        // reload has cleared the set publishes nothing.
        switch (geofenceTransition)
        {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                if(!isInCurrentPlaces(requestId))
                {
                    // The set is updated before publishGeofence, so it changes even when that call
                    // skips a young geofence or the publish fails.
                    addCurrentPlace(requestId);
                    publishGeofence(requestId, Geofence.GEOFENCE_TRANSITION_ENTER);
                }
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                if(isInCurrentPlaces(requestId))
                {
                    removeCurrentPlace(requestId);
                    publishGeofence(requestId, Geofence.GEOFENCE_TRANSITION_EXIT);
                }
                break;
        }

    }

    private void publishGeofence(String requestId, int geofenceTransition)
    {
        // Place id and install time are decoded from the request id, so the event does not need
        // the place list.
        MetaId placeId = toPlaceMetaId(requestId);
        long installTime = toInstallTime(requestId);
        long intervalSinceInstallation = System.currentTimeMillis() - installTime;
        // A geofence installed at 1000 ms and triggered at 100000 ms is 99000 ms old, under
        // 180000, so nothing is sent.
        if (intervalSinceInstallation >= GeofencingService.DELAY_MIN_GEOFENCE_INSTALL_MS) {

            // get familyId for this place
            MetaId familyId = new MetaId(MetaIdTypeEnum.family, placeId.getOwnerId());
            // create api client
            IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest(familyId.toString());
            // post geofencing
            LocationMoveTypeEnum moveType;
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER)
                moveType = LocationMoveTypeEnum.IN;
            else
                moveType = LocationMoveTypeEnum.OUT;
            String deviceId = EnvironmentUtil.getUniqueDeviceId(this);
            // The publish call is declared on the stub and sent by doRequestAsync below; its
            // result goes only to the callback.
            FutureResult<ILocation> result = apiClientRequest.getStub(ILocationApiFutured.class).publishGeofencingAuto(moveType, placeId, deviceId);
            result.addCallback(new IFutureCallback<ILocation>() {
                @Override
                public void onResult(ILocation actualGeofence) {
                }
                @Override
                public void onException(Exception exception) {
                    Log.w(exception, "Could not publish geofence");
                    // stop geofencing if geolocation is disabled
                    if (ExceptionUtil.hasCause(exception, FizGeolocDisabledException.class)) {
                        synchronized (GeofencingService.this) {
                            // removeAllGeofences may connect a new client through
                            // getGoogleApiClient, which is why the destroyed case below must
                            // release it.
                            removeAllGeofences();
                            // once onDestroy has run, nothing else releases this client
                            if (mDestroyed && mGoogleApiClient != null) {
                                mGoogleApiClient.disconnect();
                                mGoogleApiClient = null;
                            }
                        }
                    }
                }
            });
            try {
                // A failure to start the request is only logged; the current-place set has already
                // been changed.
                apiClientRequest.doRequestAsync();
            } catch (Exception e) {
                Log.w(e, "Could not publish geofence");
            }
        }
    }

    //***********************************************************************************************
    public static void startStopService(Context context, boolean waitForNetworkAvailable, boolean setDeviceId) {
        // Queues a reload on the worker thread; the flags choose whether to wait for the network
        // first and whether to send the device id before registering geofences.
        Intent intent = new Intent(context, GeofencingService.class);
        intent.setAction(ACTION_START_STOP);
        intent.putExtra(EXTRA_WAIT_FOR_NETWORK_AVAILABLE, waitForNetworkAvailable);
        intent.putExtra(EXTRA_SET_DEVICE_ID, setDeviceId);
        context.startService(intent);
    }
    //***********************************************************************************************
}
