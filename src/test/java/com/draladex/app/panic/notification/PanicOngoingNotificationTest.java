/*
 * Drives the ongoing panic notification through its intent service: showHideNotification queues a
 * service start, and handleNext runs that start and waits for it. A forced show with a location
 * posts an ongoing notification whose tap opens the panic screen with that location. An unforced
 * call then lets the family's server state decide, and with no panic the notification is removed.
 */
package com.draladex.app.panic.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;

import com.draladex.app.panic.ongoing.PanicOngoingActivity;
import com.draladex.testsupport.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class PanicOngoingNotificationTest {
    @Rule public SignedIn app = new SignedIn();

    /**
     * Takes the service start that showHideNotification queued, builds the service, and runs its
     * intent on a separate thread while the test thread waits in SignedIn.await until the done
     * flag is set.
     */
    private static void handleNext(Application context) {
        Intent sent = shadowOf(context).getNextStartedService();
        PanicOngoingNotificationIntentService service = Robolectric.buildIntentService(PanicOngoingNotificationIntentService.class, sent).create().get();
        AtomicBoolean done = new AtomicBoolean();
        new Thread(() -> { service.onHandleIntent(sent); done.set(true); }).start();
        SignedIn.await(done::get);
    }

    @Test
    public void aForcedAlertShowsTheOngoingNotificationUntilTheServerSaysNoPanic() {
        Application context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        Location here = new Location("test");
        here.setLatitude(48.85);
        PanicOngoingNotificationIntentService.showHideNotification(context, false, true, here);
        handleNext(context);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The last of the PendingIntent's saved intents is the one the tap shows.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntents()[shadowOf(shown.contentIntent).getSavedIntents().length - 1];
        assertEquals(PanicOngoingActivity.class.getName(), opens.getComponent().getClassName());
        // 48.85 comes back exactly, so the location reached the screen unchanged.
        assertEquals(48.85, ((Location) opens.getParcelableExtra(PanicOngoingActivity.EXTRA_LOCATION)).getLatitude(), 0);

        // without a forced value the family's state is asked: nobody pressed the panic button
        PanicOngoingNotificationIntentService.showHideNotification(context, false, null, null);
        handleNext(context);
        assertEquals(0, shadowOf(notifications).size());
    }
}
