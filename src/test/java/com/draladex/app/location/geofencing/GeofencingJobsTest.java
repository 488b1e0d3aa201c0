/*
 * Drives the geofencing jobs end to end, with the SignedIn rule in place and the data layer
 * reached through run. Robolectric does not run started services by itself. So each test takes the
 * intent the app sent from the shadow application, builds the service from it and runs it by hand.
 * The tests then wait with SignedIn.await and check the result through fresh network reads. One
 * test covers starting geofencing for a watched place, one covers the location providers being
 * switched off, and one covers a delayed exit being published and then replaced on the family map
 * by a pushed position.
 */
package com.draladex.app.location.geofencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.testsupport.SignedIn;
import com.draladex.gcm.GcmReceiver;
import com.draladex.service.NotificationService;
import com.draladex.util.EnvironmentUtil;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.PushTypeEnum;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.server.LocationBean;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.PlaceBean;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import android.app.Notification;
import android.app.NotificationManager;
import android.location.LocationManager;

import com.draladex.R;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.location.providersreceiver.LocationProvidersChangedService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class GeofencingJobsTest {
    @Rule public SignedIn app = new SignedIn();

    /**
     * Runs one data-layer call. The call only queues its work on the cache request and hands back
     * a result holder. doItAndGet then runs the request, and only after that is getCurrent read.
     * Exceptions from doItAndGet go up to the caller.
     */
    private static <T> T run(java.util.function.Function<CacheRequest, CacheResult<T>> call) throws Exception {
        CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<T> result = call.apply(cr);
        cr.doItAndGet();
        return result.getCurrent();
    }

    /**
     * Saves a place named Work with a formatted address and two coordinates and returns the stored
     * place; the third test builds its geofence request id from the same name and coordinates.
     */
    private static IPlace work() throws Exception {
        PlaceBean work = new PlaceBean();
        work.setName("Work");
        work.setPlaceType(PlaceTypeEnum.WORK);
        work.setGeocodedAddress(new GeocodedAddress());
        work.getGeocodedAddress().setFormattedAddress("County Hall, London");
        work.getGeocodedAddress().setLatitudeE6(48856614);
        work.getGeocodedAddress().setLongitudeE6(2352222);
        // The cast gives the null a File type; no file goes with the place.
        return run(cr -> DataAccessFactory.getDataAccess().placeCreateOrUpdate(cr, work, (java.io.File) null));
    }

    @Test
    public void watchingAPlaceStartsGeofencingOnThisDevice() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        DataAccess da = DataAccessFactory.getDataAccess();
        IPlace saved = work();
        Long me = AppPrefsHelper.get(context).getLoggedAccountId();
        // The geofencing setting for the saved place and the logged-in account is stored before
        // the service is started.
        run(cr -> da.setGeofencingSettings(cr, saved.getMetaId(), me, true, false));

        // startStopService only sends an intent; the next line picks it up, and the service is
        // built from that same intent.
        GeofencingService.startStopService(context, false, true);
        Intent sent = shadowOf(context).getNextStartedService();
        GeofencingService service = Robolectric.buildIntentService(GeofencingService.class, sent).create().get();
        AtomicBoolean done = new AtomicBoolean();
        // onHandleIntent runs on its own thread, the way an IntentService worker does. done turns
        // true only after it returns, and await blocks the test until then.
        new Thread(() -> { service.onHandleIntent(sent); done.set(true); }).start();
        SignedIn.await(done::get);

        assertTrue(AppPrefs.get(context).getShouldRunGeofencingService());
        LocationDeviceFlags flags = run(cr -> da.getLocationDeviceFlag(cr, CacheControl.NETWORK));
        // The device flag read fresh from the network must name this device's unique id, which
        // shows the service recorded where geofencing runs.
        assertEquals(EnvironmentUtil.getUniqueDeviceId(context), flags.getLocationDeviceId());
    }

    @Test
    public void locationSwitchedOffOnTheSharingDeviceIsToldAndWarned() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        DataAccess da = DataAccessFactory.getDataAccess();
        // this device shares the location (as an accepted request makes it)
        LocationDeviceFlags mine = new LocationDeviceFlags();
        mine.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(context));
        // The flag is stored first, so the providers-changed handling treats this device as the
        // one sharing its location.
        run(cr -> da.locationDeviceFlagUpdate(cr, mine));

        // The broadcast reaches the app's receiver. settle lets it finish, and the service it
        // started is then taken from the shadow and run with startCommand.
        context.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        SignedIn.settle();
        Intent sent = shadowOf(context).getNextStartedService();
        Robolectric.buildIntentService(LocationProvidersChangedService.class, sent).create().startCommand(0, 1);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Returns null while no notification has been posted, then the first one, so await waits
        // for the warning.
        Notification warning = SignedIn.await(() -> shadowOf(notifications).getAllNotifications().isEmpty() ? null
                : shadowOf(notifications).getAllNotifications().get(0));
        // The network flag now reports location service inactive, so the change was reported to
        // the server as well as shown to the user.
        assertFalse(run(cr -> da.getLocationDeviceFlag(cr, CacheControl.NETWORK)).getLocationServiceActive());
        assertEquals(context.getString(R.string.locationDisabled_notification_title), shadowOf(warning).getContentTitle());
    }

    @Test
    public void anExitStillTrueAfterTheDelayIsPublishedAsTheMembersPosition() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        IPlace work = work();
        // the place became current with an enter, its geofence installed ten minutes ago
        String requestId = work.getMetaId() + ":" + (System.currentTimeMillis() - 600000) + ":Work:48856614:2352222";
        // The id is marked as a current place; after the exit is handled, the set must be empty.
        AppPrefs.get(context).putGeofencingCurrentPlaces(new java.util.HashSet<>(java.util.Collections.singleton(requestId)));
        // the exit alarm fires (as GeofencingService set it)
        Intent alarm = new Intent(context, GeofencingService.class).setAction(GeofencingService.class.getName() + ".ACTION_DELAYED_EXIT")
                .putExtra(GeofencingService.EXTRA_GEOFENCE_REQUEST_ID, requestId).setData(android.net.Uri.parse("data:" + requestId));
        Robolectric.buildIntentService(GeofencingService.class, alarm).create().startCommand(0, 1);

        // Polls the network location list until a position appears. A checked exception from run
        // is rethrown as AssertionError, because the supplier cannot throw it.
        LocationBean position = (LocationBean) SignedIn.await(() -> {
            try {
                List<ILocation> positions = run(cr -> DataAccessFactory.getDataAccess().getLocationList(cr, CacheControl.NETWORK));
                return positions.isEmpty() ? null : positions.get(0);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The published position is an OUT move that refers to the Work place.
        assertEquals(LocationMoveTypeEnum.OUT, position.getMoveType());
        assertEquals(work.getMetaId(), position.getPlaceId());
        assertTrue(AppPrefs.get(context).getGeofencingCurrentPlaces().isEmpty());
        // the family map (as the home screen's location card opens it) names the member
        LocationMapActivity map = SignedIn.open(LocationMapActivity.class, new Intent(context, LocationMapActivity.class));
        // withText searches the window's view tree; await retries until the member's line with the
        // saved address is shown.
        SignedIn.await(() -> SignedIn.withText(map.getWindow().getDecorView(), "Ann: County Hall, London"));
        // her refreshed position, pushed while the map is open, replaces her line
        PushMessageBean refresh = new PushMessageBean();
        refresh.setMessageType(PushTypeEnum.GeolocPositionRefreshResponse);
        // The target is the logged-in account's own meta id, so the push is about the member
        // already on the map.
        refresh.setTargetId(new MetaId(MetaIdTypeEnum.account, AppPrefsHelper.get(context).getLoggedAccountId()));
        // Three semicolon-separated fields; the expected line below reads them as 51500000 →
        // 51.500000, -120000 → -0.120000 and 30 → ±30 m.
        refresh.setExtraInfo("51500000;-120000;30");
        // The push goes straight to NotificationService on the C2DM action, with the message under
        // GcmReceiver's extra key.
        Robolectric.buildIntentService(NotificationService.class, new Intent(NotificationService.ACTION_C2DM_NOTIFICATION)
                .putExtra(GcmReceiver.EXTRA_PUSH_MESSAGE, refresh)).create().startCommand(0, 1);
        SignedIn.await(() -> SignedIn.withText(map.getWindow().getDecorView(), "Ann: 51.500000, -0.120000 (±30 m)"));
        // The old address line must be gone, so the new position replaces the line rather than
        // being added beside it.
        assertNull(SignedIn.withText(map.getWindow().getDecorView(), "Ann: County Hall, London"));
    }
}
