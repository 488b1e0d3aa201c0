/*
 * Carries out the actions users trigger from notification buttons, on the IntentService worker
 * thread. These are inline chat replies, check-in replies that may start a new thread, comments,
 * likes, and accepting pick-me-up or location-sharing requests. onHandleIntent dispatches on the
 * Intent action and reads the notification kind, the notification id, the target MetaId and the
 * family scope from extras. Each action builds a fresh IApiClientRequest and, when local caches
 * must be refreshed, a CacheRequest on that same request. After a reply or comment succeeds, a
 * confirmation replaces the original notification for five seconds and is then cleared; a failed
 * send clears it at once.
 */
package com.draladex.applicationmanagement;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.base.BaseActivityBroadcastTypeEnum;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.location.request.LocationRequestCallActivity;
import com.draladex.app.location.request.PickMeUpRequestCallActivity;
import com.draladex.app.message.thread.create.ThreadCreateActivity;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.Smiley;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.common.IMetaApiFutured;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IMMessageTypeEnum;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.LocationDeviceFlags;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NotificationsActionsIntentService extends IntentService {

    /**
     * Extra keys start with this class's fully qualified name, so they cannot clash with other
     * extras carried by the same Intent.
     */
    private static final String PREFIX = NotificationsActionsIntentService.class.getName() + '.';

    /**
     * Serializable NotificationKind that is passed on to the counter-reset calls;
     * getSerializableExtra returns null when the sender leaves it out.
     */
    public static final String NOTIFICATION_KIND = PREFIX + "NOTIFICATION_KIND";

    public static final String MESSAGE_BEAN = PREFIX + "MESSAGE_BEAN";

    /**
     * IntentService names its worker thread with this string and handles queued intents one at a
     * time, in arrival order.
     */
    public NotificationsActionsIntentService() {
        super(NotificationsActionsIntentService.class.getName());
    }

    /**
     * Returns at once because the work runs on a new plain Thread; callers, including
     * onHandleIntent, do not wait for it.
     */
    public static void acceptPickMeUpRequest(final Long subscriberId, final Context context) {
        new Thread() {

            public void run() {
                super.run();
                final IApiClientRequest request = ApiClientRequestFactory.newRequest();
                CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                // profileId, locationHistoryEnabled
                final Map<Long, Boolean> locationHistoryEnabled =
                        new HashMap<Long, Boolean>();
                locationHistoryEnabled.put(subscriberId, true);
                try {
                    ILocationApiFutured locationApiFuture =
                            request.getStub(ILocationApiFutured.class);
                    // As in the other methods, stub calls are followed by doRequest or
                    // doItInThisThread; here the acceptance goes out when
                    // cacheRequest.doItInThisThread runs below, together with the device-flag
                    // update and the location-list reload.
                    locationApiFuture.acceptPickMeUp(subscriberId);

                    LocationDeviceFlags deviceFlags =
                            new LocationDeviceFlags();
                    // The only flag set on the device flags is this device's unique id.
                    deviceFlags.setLocationDeviceId(
                            EnvironmentUtil.getUniqueDeviceId(context));
                    dataAccess.locationDeviceFlagUpdate(cacheRequest,
                            deviceFlags);
                    // reload the location list from the network
                    dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
                    cacheRequest.doItInThisThread();
                    // new Handler() with no argument binds to the current thread's Looper, which
                    // this plain thread does not have. The Handler is therefore created on the UI
                    // thread, and the broadcast is sent 2000 ms later.
                    HandlerUtil.runOnUiThread(new Runnable() {

                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent message = new Intent();
                                    // The Intent carries no extras; only the PICKME_UP_ACCEPT
                                    // broadcast type marks what happened.
                                    BaseActivity.sendNotifyBroadCast(context, message,
                                                                     BaseActivityBroadcastTypeEnum.PICKME_UP_ACCEPT);
                                }
                            }, 2000);
                        }
                    });
                } catch (Exception e) {
                    // Any failure, network errors included, is logged at debug level only;
                    // onHandleIntent clears the notification in any case.
                    Log.d(e, "BroadcastMessageReceiver." + e.getMessage());
                }
            }
        }.

                start();
    }

    /**
     * Runs synchronously on the calling thread. A durationSeconds above 0 sends a one-entry map as
     * the second argument of respondToGeolocRequest: 3600 gives {subscriberId=3600}. A value of 0
     * or less, such as the -1 from onHandleIntent, sends null there.
     */
    public static void acceptLocationSharingRequest(final Long subscriberId, final long durationSeconds,
                                                    final Context context) {
        final IApiClientRequest request = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // profileId, locationHistoryEnabled
        final Map<Long, Boolean> locationHistoryEnabled = new HashMap<Long, Boolean>();
        locationHistoryEnabled.put(subscriberId, true);
        try {
            // profileId, seconds
            Map<Long, Long> historyDisabledLimitSeconds = null;
            if (durationSeconds > 0) {
                historyDisabledLimitSeconds = new HashMap<Long, Long>();
                historyDisabledLimitSeconds.put(subscriberId, durationSeconds);
            }

            ILocationApiFutured locationApiFuture = request.getStub(ILocationApiFutured.class);
            // The first argument is the one-entry map built above, {subscriberId=true}.
            locationApiFuture.respondToGeolocRequest(locationHistoryEnabled, historyDisabledLimitSeconds, null, null);
            LocationDeviceFlags deviceFlags = new LocationDeviceFlags();
            deviceFlags.setLocationDeviceId(EnvironmentUtil.getUniqueDeviceId(context));
            dataAccess.locationDeviceFlagUpdate(cacheRequest, deviceFlags);
            // reload the location list from the network
            dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
            // doItInThisThread blocks until the response, the device-flag update and the network
            // reload of the location list have run.
            cacheRequest.doItInThisThread();
        } catch (Exception e) {
            // Errors are only logged, so onHandleIntent still clears the notification as if the
            // acceptance had gone through.
            Log.d(e, "BroadcastMessageReceiver." + e.getMessage());
        }
    }

    /**
     * Starts a one-to-one thread: the send passes no thread id and a recipient array holding only
     * subId. The same cache request then reloads the thread list and invalidates account activity.
     * Errors are logged and rethrown, so the caller does not show the message as sent.
     */
    private void createNewThread(String message, Long subId) {
        // The event is tracked before the send, so it is recorded even when sending then fails.
        AnalyticsHelperFactory.get()
                .trackEvent(new Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_MESSAGE,
                                      Event.Label.FROM_NOTIFICATION));
        Long[] subscribersIds = new Long[1];
        subscribersIds[0] = subId;
        // Smiley codes in the typed text are turned into text before sending; postComment and
        // sendRepliedMessage do the same.
        String messageProcessed = Smiley.replaceSmileyCodesByText(message);
        final IApiClientRequest request = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        try {
            IIMApiFutured imApiFuture = request.getStub(IIMApiFutured.class);
            imApiFuture.send(null, subscribersIds, messageProcessed, null, IMMessageTypeEnum.Text, null, null);
            dataAccess.getIMThreadsAndMessages(cacheRequest, CacheControl.CACHE_AND_NETWORK_FORCE);
            dataAccess.getAccountActivityBean(cacheRequest, CacheControl.INVALIDATE, AppPrefsHelper.get(this).getLoggedAccountId());
            cacheRequest.doItInThisThread();
        } catch (Exception e) {
            Log.d(e, "BroadcastMessageReceiver." + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends the inline-reply text to threadId. On failure the notification is cleared at once and
     * no confirmation appears; on success updateAndClearNotification shows the sent text.
     */
    private void processSendMessage(Intent intent, MetaId threadId, Context context, int notifId, NotificationManager.NotificationKind kind) {
        String messageSend = getReplyMessage(intent);
        try {
            sendRepliedMessage(messageSend, threadId);
        } catch (RuntimeException e) {
            NotificationManager.clearNotificationAndResetCounter(context, kind);
            return;
        }
        updateAndClearNotification(context, messageSend, notifId, kind);
    }

    /**
     * Shows messageSend in MessagingStyle as sent by the user, then sleeps 5000 ms on the service
     * thread before clearing. Because IntentService handles one intent at a time, any queued
     * notification action waits out this sleep.
     */
    private void updateAndClearNotification(final Context context, String messageSend, final int notificationId,
                                            final NotificationManager.NotificationKind kind) {
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        NotificationCompat.Builder repliedNotification =
                new NotificationCompat.Builder(context, NotificationHelper.CHAT_MESSAGES_CHANNEL)
                        .setStyle(new NotificationCompat.MessagingStyle(context.getString(R.string.common_you))
                                          .addMessage(messageSend,
                                                      200, context.getString(R.string.common_you))).setSmallIcon(
                                R.drawable.ic_stat_generic)
                        .setAutoCancel(true);
        int color =
                ResourcesCompat.getColor(context.getResources(), R.color.common_notification_background_color, null);
        repliedNotification.setColor(color);
        repliedNotification.setLights(color, 300, 2000);
        // Posting under the original id replaces that notification instead of adding a second one.
        notificationManager.notify(notificationId, repliedNotification.build());
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        }
        // Runs after the sleep, so the confirmation stays visible for about five seconds.
        NotificationManager.clearNotificationAndResetCounter(context, kind);
    }

    /**
     * Returns the text typed into the notification's inline reply field, stored under
     * KEY_TEXT_REPLY, or null when the Intent carries no RemoteInput results.
     */
    private String getReplyMessage(Intent intent) {
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            return remoteInput.getString(NotificationManager.KEY_TEXT_REPLY);
        }
        return null;
    }

    /**
     * For the current family, the cache request is built on the same request that holds the
     * comment call, and the wall is reloaded with it. For any other family only that request is
     * executed. Errors are logged and rethrown, so the caller does not show the comment-sent notification.
     */
    private void postComment(String message, MetaId objectId, String familyScope) {
        String messageProcessed = Smiley.replaceSmileyCodesByText(message);
        final IApiClientRequest request = ApiClientRequestFactory.newRequest();
        try {
            // The comment is sent within the family's scope, not the current one. Any failure from
            // here on, including a null familyScope at the equals check, reaches the catch and is
            // rethrown.
            MetaId familyScopee = MetaId.parse(familyScope, true);
            request.setScope(familyScopee);
            IMetaApiFutured metaApiFuture = request.getStub(IMetaApiFutured.class);
            metaApiFuture.comment(objectId, messageProcessed, null, null);

            if (familyScope.equals(MultiFamilyManager.get().getFamilyScope())) {
                CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
                cacheRequest.doItInThisThread();
            } else {
                request.doRequest();
            }
        } catch (Exception e) {
            Log.e(e, "BroadcastMessageReceiver." + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    private void sendRepliedMessage(String message, MetaId idThread) {
        // A null message (no RemoteInput text) sends nothing and tracks nothing.
        // processSendMessage still replaces and clears the notification. A failed send is rethrown,
        // so processSendMessage does not show the message as sent.
        if (message != null) {
            AnalyticsHelperFactory.get().trackEvent(
                    new Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_MESSAGE,
                              Event.Label.FROM_NOTIFICATION));
            String messageProcessed = Smiley.replaceSmileyCodesByText(message);
            final IApiClientRequest request = ApiClientRequestFactory.newRequest();
            try {
                IIMApiFutured imApiFuture = request.getStub(IIMApiFutured.class);
                imApiFuture.send(idThread, null, messageProcessed, null, IMMessageTypeEnum.Text, null, null);
                request.doRequest();
            } catch (Exception e) {
                Log.d(e, "BroadcastMessageReceiver." + e.getMessage());
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A null Intent or an unmatched action does nothing. Every branch clears a notification except
     * the location branches without permission, which leave it in place and open the map. The
     * location and pick-me-up branches clear LOCATION_SHARING_REQUEST whatever kind the extra
     * holds.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Context context = this.getApplicationContext();
            NotificationManager.NotificationKind kind =
                    (NotificationManager.NotificationKind)intent.getSerializableExtra(
                            NOTIFICATION_KIND);
            if (NotificationManager.REPLY_ACTION.equals(intent.getAction())) {
                // A missing notification id defaults to 0, and the confirmation is then posted
                // under id 0.
                int notifId = intent.getIntExtra(NotificationManager.KEY_NOTIFICATION_ID, 0);
                MetaId threadId = IntentUtil.getMetaId(intent);
                processSendMessage(intent, threadId, context, notifId, kind);
            } else if (PickMeUpRequestCallActivity.ACTION_ACCEPT.equals(intent.getAction())) {
                Long accountId = IntentUtil.getIdAsLong(intent);
                // The acceptance runs on its own thread, so the notification may be cleared before
                // the server has it.
                acceptPickMeUpRequest(accountId, this);
                NotificationManager.clearNotificationAndResetCounter(context,
                                                                     NotificationManager.NotificationKind.LOCATION_SHARING_REQUEST);
            } else if (LocationRequestCallActivity.ACTION_ACCEPT.equals(intent.getAction())) {
                Long profileId = IntentUtil.getIdAsLong(intent);
                // from Android 10, the background location permission is required as well
                boolean hasLocationPermission = PermissionManager.checkPermission(this, FWPermission.LOCATION);
                // The background check runs only when the foreground check passed and the device
                // is on API 29 (Q) or later; otherwise the first result stands.
                if (hasLocationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // need to check for background location permission
                    hasLocationPermission = ContextCompat.checkSelfPermission(this,
                                                                               android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED;
                }
                if (hasLocationPermission) {
                    // -1 means no time limit, because acceptLocationSharingRequest sends a null
                    // limit for any value of 0 or less.
                    acceptLocationSharingRequest(profileId, -1, context);
                    NotificationManager.clearNotificationAndResetCounter(context,
                                                                         NotificationManager.NotificationKind.LOCATION_SHARING_REQUEST);
                } else {
                    // Without permission, the request goes to LocationMapActivity with the same
                    // id, profile, family scope and action, and the notification stays.
                    Intent mapActivityIntent = new Intent(this, LocationMapActivity.class);
                    IntentUtil.setId(mapActivityIntent, IntentUtil.getId(intent));
                    IntentUtil.setProfile(mapActivityIntent, IntentUtil.getProfile(intent));
                    IntentUtil.setFamilyScope(mapActivityIntent, IntentUtil.getFamilyScope(intent));
                    mapActivityIntent.setAction(LocationRequestCallActivity.ACTION_ACCEPT);
                    mapActivityIntent.putExtra("FORCE_SHOW_WINDOW", true);
                    // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
                    // the activity is started from a service
                    mapActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mapActivityIntent);
                    // Collapses the notification shade and other system dialogs so the newly
                    // started activity is not hidden behind them.
                    Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    context.sendBroadcast(closeDialog);
                }
            } else if (LocationRequestCallActivity.ACTION_ACCEPT_TEMPORARY.equals(intent.getAction())) {
                // Same flow as ACTION_ACCEPT, except sharing is limited to 3600 seconds (one hour)
                // and ACTION_ACCEPT_TEMPORARY is forwarded to the map.
                Long profileId = IntentUtil.getIdAsLong(intent);
                // from Android 10, the background location permission is required as well
                boolean hasLocationPermission = PermissionManager.checkPermission(this, FWPermission.LOCATION);
                if (hasLocationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // need to check for background location permission
                    hasLocationPermission = ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED;
                }
                if (hasLocationPermission) {
                    acceptLocationSharingRequest(profileId, 3600, context);
                    NotificationManager.clearNotificationAndResetCounter(context,
                                                                         NotificationManager.NotificationKind.LOCATION_SHARING_REQUEST);
                } else {
                    Intent mapActivityIntent = new Intent(this, LocationMapActivity.class);
                    IntentUtil.setId(mapActivityIntent, IntentUtil.getId(intent));
                    IntentUtil.setProfile(mapActivityIntent, IntentUtil.getProfile(intent));
                    IntentUtil.setFamilyScope(mapActivityIntent, IntentUtil.getFamilyScope(intent));
                    mapActivityIntent.setAction(LocationRequestCallActivity.ACTION_ACCEPT_TEMPORARY);
                    mapActivityIntent.putExtra("FORCE_SHOW_WINDOW", true);
                    // the activity is started from a service
                    mapActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mapActivityIntent);
                    Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    context.sendBroadcast(closeDialog);
                }
            } else if (NotificationManager.COMMENT_ACTION.equals(intent.getAction())) {
                // Same confirm-then-clear pattern as updateAndClearNotification, on the comments
                // channel with a fixed "comment sent" text. It runs only when posting
                // succeeded.
                int notifId = intent.getIntExtra(NotificationManager.KEY_NOTIFICATION_ID, 0);
                String commentResults = getReplyMessage(intent);
                try {
                    postComment(commentResults, IntentUtil.getMetaId(intent), IntentUtil.getFamilyScope(intent));
                } catch (RuntimeException e) {
                    NotificationManager.clearNotificationAndResetCounter(context, kind);
                    return;
                }
                final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                NotificationCompat.Builder repliedNotification =
                        new NotificationCompat.Builder(context, NotificationHelper.COMMENTS_LIKES_CHANNEL)
                                .setSmallIcon(R.drawable.ic_stat_generic)
                                .setContentText(getString(R.string.notification_comment_sent_label)).setAutoCancel(true);
                int color =
                        ResourcesCompat.getColor(context.getResources(), R.color.common_notification_background_color,
                                                 null);
                repliedNotification.setColor(color);
                repliedNotification.setLights(color, 300, 2000);
                // Reusing notifId replaces the original notification with the fixed confirmation
                // text; as with replies, it defaults to 0 when absent.
                notificationManager.notify(notifId, repliedNotification.build());
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                }
                NotificationManager.clearNotificationAndResetCounter(context, kind);
            } else if (NotificationManager.LIKE_ACTION.equals(intent.getAction())) {
                // sendLike only logs its errors, so this notification is cleared whether or not
                // the like was sent.
                String familyScope = IntentUtil.getFamilyScope(intent);
                sendLike(IntentUtil.getMetaId(intent), familyScope);
                NotificationManager.clearNotificationAndResetCounter(context, kind);
            } else if (NotificationManager.CHECKIN_MESSAGE_ACTION.equals(intent.getAction())) {
                int notifId = intent.getIntExtra(NotificationManager.KEY_NOTIFICATION_ID, 0);
                MetaId threadId = IntentUtil.getMetaId(intent);
                // A thread id means an existing conversation and takes the reply path. Without
                // one, the contact id from EXTRA_SELECT_PROFILE_ID starts a new thread; it is 0
                // when the extra is absent.
                if (threadId != null) {
                    processSendMessage(intent, threadId, context, notifId, kind);
                } else {
                    Long idContact = intent.getLongExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, 0);
                    String txt = getReplyMessage(intent);
                    try {
                        // A RuntimeException from createNewThread clears the notification and
                        // skips the confirmation, as on the reply path.
                        createNewThread(txt, idContact);
                    } catch (RuntimeException e) {
                        NotificationManager.clearNotificationAndResetCounter(context, kind);
                        return;
                    }
                    updateAndClearNotification(context, txt, notifId, kind);
                }
            }
        }
    }

    /**
     * Splits on the current family the way postComment does, but also invalidates the front-image
     * media list and passes -1L as the last wall argument. Errors are only logged and never
     * rethrown, so callers cannot tell that a like failed.
     */
    private void sendLike(MetaId objectId, String family) {
        final IApiClientRequest request = ApiClientRequestFactory.newRequest();

        try {
            // a like is sent as the STAR mood
            Set<MoodEnum> mood = new HashSet<MoodEnum>(1);
            mood.add(MoodEnum.STAR);
            MetaId familyScopee = MetaId.parse(family, true);

            request.setScope(familyScopee);
            IMetaApiFutured metaApiFuture = request.getStub(IMetaApiFutured.class);
            metaApiFuture.setMood(objectId, mood, null, null);
            // A null family string fails at this equals call inside the try and is only logged.
            if (family.equals(MultiFamilyManager.get().getFamilyScope())) {
                CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(request);
                DataAccess dataAccess = DataAccessFactory.getDataAccess();
                dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), -1L);
                dataAccess.getMediaFilterFrontImageList(cacheRequest, CacheControl.INVALIDATE);
                cacheRequest.doItInThisThread();
            } else {
                request.doRequest();
            }
        } catch (Exception e) {
            Log.d(e, "BroadcastMessageReceiver." + e.getMessage());
        }
    }

}
