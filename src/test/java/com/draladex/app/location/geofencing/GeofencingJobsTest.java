package com.draladex.app.location.geofencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.draladex.util.EnvironmentUtil;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.place.PlaceBean;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import android.app.Notification;
import android.app.NotificationManager;
import android.location.LocationManager;

import com.draladex.R;
import com.draladex.app.location.providersreceiver.LocationProvidersChangedService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class GeofencingJobsTest {
    @Rule public SignedIn app = new SignedIn();

    private static <T> T run(java.util.function.Function<CacheRequest, CacheResult<T>> call) throws Exception {
        CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<T> result = call.apply(cr);
        cr.doItAndGet();
        return result.getCurrent();
    }

    @Test
    public void watchingAPlaceStartsGeofencingOnThisDevice() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        DataAccess da = DataAccessFactory.getDataAccess();
        PlaceBean school = new PlaceBean();
        school.setName("Work");
        school.setPlaceType(PlaceTypeEnum.WORK);
        school.setGeocodedAddress(new GeocodedAddress());
        school.getGeocodedAddress().setLatitudeE6(48856614);
        school.getGeocodedAddress().setLongitudeE6(2352222);
        IPlace saved = run(cr -> da.placeCreateOrUpdate(cr, school, (java.io.File) null));
        Long me = AppPrefsHelper.get(context).getLoggedAccountId();
        run(cr -> da.setGeofencingSettings(cr, saved.getMetaId(), me, true, false));

        GeofencingService.startStopService(context, false, true);
        Intent sent = shadowOf(context).getNextStartedService();
        GeofencingService service = Robolectric.buildIntentService(GeofencingService.class, sent).create().get();
        AtomicBoolean done = new AtomicBoolean();
        new Thread(() -> { service.onHandleIntent(sent); done.set(true); }).start();
        SignedIn.await(done::get);

        assertTrue(AppPrefs.get(context).getShouldRunGeofencingService());
        LocationDeviceFlags flags = run(cr -> da.getLocationDeviceFlag(cr, CacheControl.NETWORK));
        assertEquals(EnvironmentUtil.getUniqueDeviceId(context), flags.getLocationDeviceId());
    }

    @Test
    public void locationSwitchedOffOnTheSharingDeviceIsToldAndWarned() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        DataAccess da = DataAccessFactory.getDataAccess();
        // this device shares the location (as an accepted request makes it)
        LocationDeviceFlags mine = new LocationDeviceFlags();
        mine.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(context));
        run(cr -> da.locationDeviceFlagUpdate(cr, mine));

        context.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        SignedIn.settle();
        Intent sent = shadowOf(context).getNextStartedService();
        Robolectric.buildIntentService(LocationProvidersChangedService.class, sent).create().startCommand(0, 1);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        Notification warning = SignedIn.await(() -> shadowOf(notifications).getAllNotifications().isEmpty() ? null
                : shadowOf(notifications).getAllNotifications().get(0));
        assertFalse(run(cr -> da.getLocationDeviceFlag(cr, CacheControl.NETWORK)).getLocationServiceActive());
        assertEquals(context.getString(R.string.locationDisabled_notification_title), shadowOf(warning).getContentTitle());
    }
}
