/*
 * Reports whether device location services are on to the backend, and shows or clears a notice
 * about it, each time an intent reaches this IntentService. onHandleIntent first checks the
 * location settings, then reads the location device flags, the account state and the family
 * settings in one network round trip. It goes on only when the account's premium allows
 * geolocation and this device is the one registered as the location device. It then uploads the
 * active state in a second request and, once that succeeds, picks showNotification or
 * cancelNotification, which both use NOTIFICATION_ID.
 */
package com.draladex.app.location.providersreceiver;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.location.geotracking.GeotrackingManager;
import com.draladex.applicationmanagement.NotificationHelper;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.api.settings.ISettingsPerFamily;

import java.util.concurrent.TimeUnit;

public class LocationProvidersChangedService extends IntentService {

    /**
     * Shared by showNotification and cancelNotification, so a cancel in a later run removes the
     * notice an earlier run posted.
     */
    private static final int NOTIFICATION_ID = LocationProvidersChangedService.class.getName().hashCode();

    public LocationProvidersChangedService() {
        super("LocationProvidersChangedService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The settings check runs before any network call and is given a limit of one second; its
        // result is both uploaded and used to pick the notification below.
        boolean isLocationServiceActive = LocationUtil.checkLocationSettings(this, getLocationSettingsRequest(), 1L,
                TimeUnit.SECONDS);

        // All three reads are queued on one CacheRequest, and their results are read with
        // getCurrent() only after cr.doItAndGet() has run inside the try block.
        CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess da = DataAccessFactory.getDataAccess();
        CacheResult<LocationDeviceFlags> result = da.getLocationDeviceFlag(cr, CacheControl.NETWORK);
        CacheResult<AccountStateBean> accountResult = da.getAccountState(cr, CacheControl.NETWORK);
        CacheResult<ISettingsPerFamily> settingsResult = da.getSettingsPerFamily(cr, CacheControl.NETWORK);
        try {
            cr.doItAndGet();
            String deviceId = EnvironmentUtil.getUniqueDeviceId(this);
            LocationDeviceFlags flags = result.getCurrent();
            // If no flags came back, or the premium state does not allow geolocation, the method
            // returns without uploading anything and without touching the notification.
            if (flags == null || !accountResult.getCurrent().getPremium().isGeoLocAvailable()) return;
            // Only the device whose ID matches the registered location device reports its state;
            // LocationRequestCallActivity registers that ID when a sharing request is accepted.
            if (!deviceId.equals(flags.getLocationDeviceId())) return;

            // A new CacheRequest is built because the first one has already run. The new flags
            // object carries only the active state.
            cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            flags = new LocationDeviceFlags();
            flags.setLocationServiceActive(isLocationServiceActive);
            da.locationDeviceFlagUpdate(cr, flags);
            // If the upload fails, the method returns before the notification step, so the notice
            // stays as it was.
            try {
                cr.doItAndGet();
            } catch (Exception e) {
                Log.w(e, "Could not set the location device flags");
                return;
            }
            // The notice is cleared when location works or family sharing is set to NEVER. It is
            // shown only when location is off and sharing is not NEVER.
            if (isLocationServiceActive || settingsResult.getCurrent().getGeolocSharing() == GeolocSharingEnum.NEVER) {
                cancelNotification();
            } else {
                showNotification();
            }
        } catch (Exception e) {
            Log.w(e, "Could not get the location device flags");
        }
    }

    private void showNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "familyplace_location");
        builder.setSmallIcon(R.drawable.ic_stat_generic);
        String title = getString(R.string.locationDisabled_notification_title);
        String content = getString(R.string.locationDisabled_notification_content);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
        // Tapping opens LocationMapActivity. FLAG_CANCEL_CURRENT replaces any pending intent left
        // by an earlier notice, and auto-cancel removes the notice on tap.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, LocationMapActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));
        builder.setAutoCancel(true);
        builder.setColor(ResourcesCompat.getColor(getResources(), R.color.common_primary, null));
        Notification notification = builder.build();
        NotificationHelper mNotificationHelper = new NotificationHelper(getApplication());
        mNotificationHelper.getNotificationManager().notify(NOTIFICATION_ID, notification);
    }

    private void cancelNotification() {
        NotificationHelper mNotificationHelper = new NotificationHelper(getApplication());
        mNotificationHelper.getNotificationManager().cancel(NOTIFICATION_ID);
    }

    /**
     * Wraps the low-accuracy request from GeotrackingManager, so the check asks whether the
     * current settings can serve that request.
     */
    private LocationSettingsRequest getLocationSettingsRequest() {
        LocationRequest locationRequest = GeotrackingManager.getLocationRequestLowAccuracy();
        return new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build();
    }
}
