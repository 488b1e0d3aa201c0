/*
 * Builds pushes as the server's data maps and feeds them either to the FCM service's
 * onMessageReceived or as a GCM RECEIVE broadcast followed by the notification service that
 * broadcast starts. Each helper clears the tray first and returns the single notification then
 * shown. The tests follow the tap's intent stack and the actions' pending intents into the screens
 * and services they name, then read back from the backend to check the effect. Two tests stop the
 * backend and check that a failed reply or token upload is not recorded as done. The last checks
 * the scheduled push job and the work restarted at boot.
 */
package com.draladex.applicationmanagement;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;

import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.location.geofencing.GeofencingService;
import com.draladex.app.location.geotracking.GeotrackingService;
import com.draladex.app.location.request.LocationRequestCallActivity;
import com.draladex.app.shout.detail.ShoutDetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.service.NotificationService;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IIMThread;
import com.dranero.fiz.api.im.IMMessageTypeEnum;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.ILocationSubscriber;
import com.dranero.fiz.api.place.LocationSubscriptionStatusEnum;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.MoodEnum;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push received as the manifest's FCM service (or GCM receiver) gets it, its notification, its tap and actions; the boot. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Rule
    public SignedIn app = new SignedIn();

    private final Application context = RuntimeEnvironment.getApplication();
    private final android.app.NotificationManager system = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void pushShowsItsNotificationAndItsLikeReachesTheServer() throws Exception {
        DataAccess access = DataAccessFactory.getDataAccess();
        // The shout is created on the server first so the push targets an object that exists;
        // doItAndGet runs the create before shout.get reads it.
        CacheRequest post = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<IWallMessage> shout = access.shoutCreateOrUpdate(post, null, "Sunny day");
        post.doItAndGet();
        MetaId shoutId = shout.get().getMetaId();

        Notification shown = viaFirebase("New_Status", shoutId, "Sunny day");
        assertEquals("Sunny day", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap must open ShoutDetailActivity carrying the shout's MetaId.
        assertEquals(shoutId, IntentUtil.getMetaId(tapped(shown, ShoutDetailActivity.class)));
        assertEquals(2, shown.actions.length); // comment, like

        // The like action's PendingIntent is unwrapped to its saved intent, and handleIntent runs
        // it through the intent service on the test thread before the read below.
        Intent like = shadowOf(shown.actions[1].actionIntent).getSavedIntent();
        Robolectric.buildIntentService(NotificationsActionsIntentService.class, like).create().handleIntent();
        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<IWallMessage> again = access.getWallMessage(read, CacheControl.NETWORK, shoutId);
        read.doItAndGet();
        // The first entry of the mood map, here the liking account's, must now include STAR.
        assertTrue(again.get().getMoodMap().values().iterator().next().contains(MoodEnum.STAR));
    }

    @Test
    public void locationRequestPushOpensTheMapAndItsAcceptSharesTheLocation() throws Exception {
        // All three location permissions are granted so the accept path can share the location.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // The request's target is the signed-in account itself, built by ann().
        Notification shown = viaFirebase("GeolocFencingRequest", ann(), "Ann asks where you are");
        tapped(shown, LocationMapActivity.class);
        // getSavedIntent returns the intent inside the accept action's PendingIntent.
        Intent accept = shadowOf(shown.actions[1].actionIntent).getSavedIntent(); // refuse, accept
        assertEquals(LocationRequestCallActivity.ACTION_ACCEPT, accept.getAction());
        // The call screen is opened with the accept intent, and the test waits until it finishes
        // itself.
        SignedIn.await(SignedIn.open(LocationRequestCallActivity.class, accept)::isFinishing);
        assertEquals(0, system.getActiveNotifications().length); // answered, the request's notification is gone

        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<List<ILocationSubscriber>> followers = DataAccessFactory.getDataAccess().getLocationSubscriberList(read, CacheControl.NETWORK);
        read.doItAndGet();
        // Accepting must turn the first location subscriber on the server into SUBSCRIBED.
        assertEquals(LocationSubscriptionStatusEnum.SUBSCRIBED, followers.getCurrent().get(0).getStatus());
    }

    @Test
    public void panicAndEventReminderPushesOpenTheMapAndTheEvent() throws Exception {
        EventInputBean swimming = new EventInputBean();
        swimming.setText("Swimming");
        // The event starts 3_600_000 ms (one hour) from now and ends 7_200_000 ms (two hours) from
        // now, and is shared with everyone.
        swimming.setStartDate(new Date(System.currentTimeMillis() + 3600_000));
        swimming.setEndDate(new Date(System.currentTimeMillis() + 7200_000));
        swimming.setToAll(true);
        IApiClientRequest create = ApiClientRequestFactory.newRequest();
        FutureResult<IEvent> event = create.getStub(IEventApiFutured.class).create(swimming);
        create.doRequest();

        // Only the screen class is checked for the panic push; its target is the signed-in
        // account.
        tapped(viaFirebase("AlarmPanicButton", ann(), "Ann needs help"), LocationMapActivity.class);
        MetaId eventId = event.get().getMetaId();
        // The reminder's tap must open EventDetailActivity with the created event's id.
        assertEquals(eventId, IntentUtil.getMetaId(tapped(viaFirebase("Event_Reminder", eventId, "Swimming"), EventDetailActivity.class)));
    }

    @Test
    public void messageAndCheckinPushesThroughTheGcmReceiverShowTheirNotifications() throws Exception {
        IApiClientRequest post = ApiClientRequestFactory.newRequest();
        // One request carries three calls, sent together by doRequest: a text message, the thread
        // list that then holds it, and a check-in at 1 Main Street.
        post.getStub(IIMApiFutured.class).send(null, null, "Dinner at 8?", null, IMMessageTypeEnum.Text, null, null);
        FutureResult<List<IIMThread>> threads = post.getStub(IIMApiFutured.class).threadlist(null, null);
        FutureResult<IWallMessage> checkin = post.getStub(ILocationApiFutured.class).publishAddressLocation("Here", "1 Main Street", 48_850_000, 2_350_000, true, null);
        post.doRequest();

        // viaGcm puts no message in the push, so the asserted text is the target's own: the
        // thread's message and the check-in's address.
        assertEquals("Dinner at 8?", viaGcm("New_Message", threads.get().get(0).getMetaId()).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(viaGcm("New_Checkin", checkin.get().getMetaId()).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("1 Main Street"));
    }

    @Test
    public void replyThatCannotReachTheServerIsNotShownAsSent() throws Exception {
        IApiClientRequest post = ApiClientRequestFactory.newRequest();
        post.getStub(IIMApiFutured.class).send(null, null, "Dinner at 8?", null, IMMessageTypeEnum.Text, null, null);
        FutureResult<List<IIMThread>> threads = post.getStub(IIMApiFutured.class).threadlist(null, null);
        post.doRequest();
        Notification shown = viaFirebase("New_Message", threads.get().get(0).getMetaId(), "Dinner at 8?");
        // The reply action's intent gets the typed text as RemoteInput results under
        // KEY_TEXT_REPLY.
        Intent reply = shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        Bundle text = new Bundle();
        text.putString(NotificationManager.KEY_TEXT_REPLY, "Yes");
        android.app.RemoteInput.addResultsToIntent(shown.actions[0].getRemoteInputs(), reply, text);

        // Stopping the backend ensures the reply cannot reach the server.
        app.backend.stop();
        NotificationsActionsIntentService service = Robolectric.buildIntentService(NotificationsActionsIntentService.class, reply).create().get();
        // onHandleIntent runs apart from the test thread so the tray can be polled while the reply
        // is attempted.
        Thread replying = new Thread(() -> service.onHandleIntent(reply)); // the service's worker thread
        replying.start();
        boolean shownAsSent = false;
        while (replying.isAlive()) { // the "sent" notification, had it shown, stays 5 s
            for (android.service.notification.StatusBarNotification n : system.getActiveNotifications()) {
                // A notification carrying EXTRA_MESSAGES counts as the sent reply; seeing one in
                // any poll sets the flag for good.
                shownAsSent |= n.getNotification().extras.containsKey(Notification.EXTRA_MESSAGES);
            }
            Thread.sleep(20);
        }
        assertFalse(shownAsSent);
    }

    @Test
    public void newTokenTheServerDidNotGetIsNotRecordedAsSent() {
        app.backend.stop();
        // With the backend stopped, the token upload fails, so token-1 must not be stored as the
        // last token sent.
        Robolectric.setupService(FcmFirebaseInstanceIdService.class).onNewToken("token-1");
        assertNotEquals("token-1", AppPrefsHelper.get(context).getLastFCMPushTokenSent());
    }

    @Test
    public void startSchedulesThePushWakeUpAndBootRestartsLocationWork() {
        // the app's start (ApplicationManager) asks the server for missed pushes every 6 hours
        JobInfo push = context.getSystemService(JobScheduler.class).getPendingJob(ApplicationBackgroundJobId.PushBackgroundService.getJobInfoIntValue());
        assertEquals(TimeUnit.HOURS.toMillis(6), push.getIntervalMillis());

        // The boot broadcast reaches the manifest's receiver once the main looper idles;
        // getNextStartedService then gives the started services in order, geotracking first, then
        // geofencing.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(GeotrackingService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertEquals(GeofencingService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
    }

    /**
     * The signed-in account as a MetaId, used as the target of location-request and panic pushes.
     */
    private MetaId ann() {
        return new MetaId(MetaIdTypeEnum.account, AppPrefsHelper.get(context).getLoggedAccountId());
    }

    /** A push's data as the server sends it to this device, of the family, about the target. */
    private Map<String, String> push(String type, MetaId target, String message) {
        Map<String, String> data = new HashMap<>();
        // nanoTime keeps each push's metaId different from the previous ones.
        data.put("metaId", "message:1:" + System.nanoTime());
        data.put("messageType", type);
        data.put("title", "Ann");
        data.put("message", message);
        data.put("targetId", target.toString());
        // The family scope and device id are those of this device's session, so the push is
        // addressed to it.
        data.put("familyId", MultiFamilyManager.get().getFamilyScope());
        data.put("deviceId", EnvironmentUtil.getUniqueDeviceId(context));
        return data;
    }

    /** The push as Firebase delivers it to the manifest's FCM service; the notification it shows. */
    private Notification viaFirebase(String type, MetaId target, String message) {
        // Clearing the tray first makes index 0 below the notification of this push.
        system.cancelAll();
        Robolectric.setupService(FcmFirebaseInstanceIdService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm").setData(push(type, target, message)).build());
        return system.getActiveNotifications()[0].getNotification();
    }

    /** The push as GCM delivers it to the manifest's receiver, which hands it to the app's notification service; the notification it shows. */
    private Notification viaGcm(String type, MetaId target) {
        system.cancelAll();
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Each data entry becomes a string extra of the RECEIVE broadcast.
        push(type, target, null).forEach(receive::putExtra);
        shadowOf(context).grantPermissions("com.google.android.c2dm.permission.SEND"); // the sender's
        // Clearing started services makes the next one read below the service that this broadcast
        // starts.
        shadowOf(context).clearStartedServices();
        context.sendBroadcast(receive);
        ShadowLooper.idleMainLooper();
        // The notification service is built from that started intent and given one start command
        // (flags 0, start id 1).
        Robolectric.buildService(NotificationService.class, shadowOf(context).getNextStartedService()).create().startCommand(0, 1);
        // The lambda gives null until a notification is active, then the first one.
        return SignedIn.await(() -> system.getActiveNotifications().length == 0 ? null : system.getActiveNotifications()[0].getNotification());
    }

    /** The screen a tap on the notification opens, which must be of the class. */
    private static Intent tapped(Notification shown, Class<?> screen) {
        // The tap's PendingIntent holds a stack of intents; the last is the screen shown on top,
        // and any earlier ones form its back stack.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        assertEquals(screen.getName(), stack[stack.length - 1].getComponent().getClassName());
        return stack[stack.length - 1];
    }
}
