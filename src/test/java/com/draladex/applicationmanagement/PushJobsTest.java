package com.draladex.applicationmanagement;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.draladex.app.location.geofencing.GeofencingService;
import com.draladex.app.location.geotracking.GeotrackingService;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.EnvironmentUtil;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.MoodEnum;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push received as the manifest's FCM service gets it, its notification, one of its actions; the boot. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Rule
    public SignedIn app = new SignedIn();

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void pushShowsItsNotificationAndItsLikeReachesTheServer() throws Exception {
        DataAccess access = DataAccessFactory.getDataAccess();
        CacheRequest post = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<IWallMessage> shout = access.shoutCreateOrUpdate(post, null, "Sunny day");
        post.doItAndGet();
        MetaId shoutId = shout.get().getMetaId();

        Map<String, String> data = new HashMap<>();
        data.put("metaId", "message:1:5");
        data.put("messageType", "New_Status");
        data.put("title", "Ann");
        data.put("message", "Sunny day");
        data.put("targetId", shoutId.toString());
        data.put("familyId", MultiFamilyManager.get().getFamilyScope());
        data.put("deviceId", EnvironmentUtil.getUniqueDeviceId(context));
        Robolectric.setupService(FcmFirebaseInstanceIdService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm").setData(data).build());

        android.app.NotificationManager system = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = system.getActiveNotifications()[0].getNotification();
        assertEquals("Sunny day", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, shown.actions.length); // comment, like

        Intent like = shadowOf(shown.actions[1].actionIntent).getSavedIntent();
        Robolectric.buildIntentService(NotificationsActionsIntentService.class, like).create().handleIntent();
        CacheRequest read = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        CacheResult<IWallMessage> again = access.getWallMessage(read, CacheControl.NETWORK, shoutId);
        read.doItAndGet();
        assertTrue(again.get().getMoodMap().values().iterator().next().contains(MoodEnum.STAR));
    }

    @Test
    public void startSchedulesThePushWakeUpAndBootRestartsLocationWork() {
        // the app's start (ApplicationManager) asks the server for missed pushes every 6 hours
        JobInfo push = context.getSystemService(JobScheduler.class).getPendingJob(ApplicationBackgroundJobId.PushBackgroundService.getJobInfoIntValue());
        assertEquals(TimeUnit.HOURS.toMillis(6), push.getIntervalMillis());

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(GeotrackingService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertEquals(GeofencingService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
    }
}
