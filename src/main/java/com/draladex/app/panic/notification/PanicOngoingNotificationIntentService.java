/*
 * Runs on the IntentService worker thread to decide whether the logged-in user's panic alert is
 * active, then posts or cancels an ongoing notification to match. Callers use the static
 * showHideNotification, which packs an optional one-minute network wait, an optional forced panic
 * value and an optional self location into the intent. The handler returns early if no account is
 * logged in, and otherwise either takes the forced value or fetches the family and location lists
 * from the network. In panic mode, mSelfLocation, shared between isPanicMode and
 * showHideNotification, is attached to the tap intent that opens PanicOngoingActivity.
 */
package com.draladex.app.panic.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.app.panic.ongoing.PanicOngoingActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.service.NotificationService;
import com.draladex.util.FamilyUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Service that shows or hides the "A panic alert is ongoing" notification<br>
 * <br>
 * An {@link IntentService} is used so that the network request runs off the main thread
 */
public class PanicOngoingNotificationIntentService extends IntentService {

    /**
     * The class-name prefix keeps the action and extra keys unique in the intent namespace.
     */
    private static final String  PREFIX                                    = PanicOngoingNotificationIntentService.class.getName() + ".";

    private static final String  ACTION_SHOW_HIDE_NOTIFICATION             = PREFIX + "ACTION_SHOW_HIDE_NOTIFICATION";

    private static final String  EXTRA_WAIT_FOR_NETWORK_AVAILABLE          = PREFIX + "EXTRA_WAIT_FOR_NETWORK_AVAILABLE";
    private static final String  EXTRA_FORCE_VALUE                         = PREFIX + "EXTRA_FORCE_VALUE";
    private static final String  EXTRA_SELF_LOCATION                       = PREFIX + "EXTRA_SELF_LOCATION";

    /**
     * The wait is a blocking sleep, so later intents queued for this service wait behind it for
     * the full minute.
     */
    private static final long    DELAY_WAIT_FOR_NETWORK_AVAILABLE_MS       = TimeUnit.MINUTES.toMillis(1);

    /**
     * Each path that leads to posting the notification overwrites this first, either from the
     * intent extra or from the fetched location list, so a value left over from an earlier intent
     * is not reused.
     */
    private Location             mSelfLocation;

    public PanicOngoingNotificationIntentService() {
        super(PanicOngoingNotificationIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SHOW_HIDE_NOTIFICATION.equals(action)) {
                showHideNotification(intent);
            }
        }
    }

    private boolean isPanicMode() {
        // Both lists are queued on one cache request with CacheControl.NETWORK; their getCurrent
        // results are read only after doItAndGet has run the request.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
        CacheResult<List<ILocation>> locationList = dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
        try {
            cacheRequest.doItAndGet();
        } catch (Exception e) {
            Log.e(e, "Could not execute request");
            // A failed request counts as not in panic, so the caller cancels any posted
            // notification.
            return false;
        }

        ExtendedFamilyBean familyBean = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());
        IExtendedFamilyMember selfMember = familyBean.getSelfMember(this);
        // The Boolean is checked for null before it is unboxed, and null counts as not activated.
        if (selfMember.isPanicButtonActivated() != null && selfMember.isPanicButtonActivated()) {
            // get the self location
            Long loggedAccountId = AppPrefsHelper.get(this).getLoggedAccountId();
            // Matches the location whose account ID equals the logged account. If none matches,
            // mSelfLocation stays null.
            mSelfLocation = null;
            // Takes the first location whose account ID matches; if that ID is null, equals is
            // called on it and throws.
            for (ILocation location : locationList.getCurrent()) {
                if (location.getAccountId().equals(loggedAccountId)) {
                    mSelfLocation = LocationUtil.geocodedAddressToLocation(location.getGeocodedAddress());
                    break;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void showHideNotification(Intent intent) {
        // give the network time to become available
        if (intent.getBooleanExtra(EXTRA_WAIT_FOR_NETWORK_AVAILABLE, false)) {
            // Sleeping here is acceptable only because onHandleIntent runs off the main thread.
            SystemClock.sleep(DELAY_WAIT_FOR_NETWORK_AVAILABLE_MS);
        }

        // no logged account
        if (!AppPrefsHelper.get(this).containsLoggedAccountId()) {
            return;
        }

        boolean isPanicMode;
        // hasExtra tells an absent value apart from false; the static helper adds this extra only
        // when forceValue is non-null.
        if (intent.hasExtra(EXTRA_FORCE_VALUE)) {
            isPanicMode = intent.getBooleanExtra(EXTRA_FORCE_VALUE, false);
            // In the forced path, the location comes only from the extra and may be null, in which
            // case the tap intent carries no location.
            mSelfLocation = intent.getParcelableExtra(EXTRA_SELF_LOCATION);
        } else {
            isPanicMode = isPanicMode();
        }

        // Posting and cancelling use the same ID, so cancel removes exactly the notification this
        // service posted.
        final int notificationId = NotificationService.getNotificationId(NotificationService.NotificationKind.PANIC_ONGOING);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (!isPanicMode) {
            notificationManager.cancel(notificationId);
        } else {
            Intent clickIntent = new Intent(this, PanicOngoingActivity.class);
            if (mSelfLocation != null) {
                clickIntent.putExtra(PanicOngoingActivity.EXTRA_LOCATION, mSelfLocation);
            }
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            try {
                // getParentActivityName reads the parent declared in the manifest for the resolved
                // component; if one exists, the home activity goes beneath it so Back leads home.
                if (NavUtils.getParentActivityName(this, clickIntent.resolveActivity(getPackageManager())) != null) {
                    // Return to Home when the back button is pressed if the activity declares a parent
                    stackBuilder.addNextIntent(Config.getHomeActivityIntent(this));
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(e, "Could not call resolveActivity");
            }
            stackBuilder.addNextIntent(clickIntent);
            // With request code 0 and FLAG_UPDATE_CURRENT, reposting updates the extras of the
            // existing PendingIntent, so a newer self location replaces the older one.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_generic);
            notificationBuilder.setContentTitle(getString(R.string.applicationName));
            String contentText = getString(R.string.panic_ongoing_notification);
            notificationBuilder.setTicker(contentText);
            notificationBuilder.setContentText(contentText);
            notificationBuilder.setContentIntent(resultPendingIntent);
            // setOngoing keeps the notification in place when the user clears all notifications;
            // only cancel in the non-panic path removes it.
            notificationBuilder.setOngoing(true); // will be displayed independently of the notification panel is "Clear all"ed
            int color = getResources().getColor(R.color.common_primary);
            notificationBuilder.setColor(color);
            // The LED blinks in the primary colour, on for 300 ms and off for 2000 ms.
            notificationBuilder.setLights(color, 300, 2000);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(notificationBuilder);
            bigTextStyle.bigText(contentText);
            notificationBuilder.setStyle(bigTextStyle);

            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    public static void showHideNotification(Context context, boolean waitForNetworkAvailable, @Nullable Boolean forceValue,
                                            @Nullable Location selfLocation) {
        Intent intent = new Intent(context, PanicOngoingNotificationIntentService.class);
        intent.setAction(ACTION_SHOW_HIDE_NOTIFICATION);
        intent.putExtra(EXTRA_WAIT_FOR_NETWORK_AVAILABLE, waitForNetworkAvailable);
        // without a forced value, the panic mode is fetched from the server
        if (forceValue != null) {
            intent.putExtra(EXTRA_FORCE_VALUE, forceValue);
        }
        // The location is always added, even when null, but it is read only when a forced value is
        // present.
        intent.putExtra(EXTRA_SELF_LOCATION, selfLocation);
        // startService queues the intent, and IntentService handles queued intents one at a time
        // on its single worker thread.
        context.startService(intent);
    }

}
