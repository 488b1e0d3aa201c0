/*
 * Calls the app's NotificationManager with push beans and inspects what the platform notification
 * manager then holds. Every push has the title Alice and a target and family parsed from fixed
 * strings. The tests check the text, channel and actions of a message and a post, the running
 * count over repeated pushes, and offline notifications posted and cancelled by tag.
 */
package com.draladex.applicationmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.PushTypeEnum;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes about objects the server does not hold (the app's notification service gives no screen of their type). */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fully qualified because this package has its own class named NotificationManager.
     */
    private final android.app.NotificationManager system =
            (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private static PushMessageBean push(PushTypeEnum type, String message) {
        PushMessageBean bean = new PushMessageBean();
        bean.setMessageType(type);
        bean.setTitle("Alice");
        bean.setMessage(message);
        bean.setTargetId(MetaId.parse("imThread:12", false));
        bean.setFamilyId(MetaId.parse("family:3", false));
        return bean;
    }

    /**
     * Finds the active notification with the kind's id and no tag, so tagged offline ones are
     * skipped; gives null when there is none.
     */
    private Notification shown(NotificationManager.NotificationKind kind) {
        for (android.service.notification.StatusBarNotification n : system.getActiveNotifications()) {
            if (n.getId() == NotificationManager.getNotificationId(kind) && n.getTag() == null) {
                return n.getNotification();
            }
        }
        return null;
    }

    @Test
    public void messagePushShowsItsNotificationWithAReplyField() {
        // true from showNotification means a notification was posted.
        assertTrue(new NotificationManager(app).showNotification(push(PushTypeEnum.New_Message, "Dinner at 8?")));
        Notification n = shown(NotificationManager.NotificationKind.MESSAGE);
        assertEquals("Alice", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Dinner at 8?", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NotificationHelper.CHAT_MESSAGES_CHANNEL, n.getChannelId());
        assertEquals(1, n.actions.length);
        // The single action takes typed text under KEY_TEXT_REPLY, and its pending intent starts a
        // service.
        assertEquals(NotificationManager.KEY_TEXT_REPLY, n.actions[0].getRemoteInputs()[0].getResultKey());
        assertTrue(n.actions[0].actionIntent.isService());
    }

    @Test
    public void postGetsCommentAndLikeAndCountsRepeatsUntilCleared() {
        NotificationManager manager = new NotificationManager(app);
        // A new post and a comment on it both show under the SHOUT kind, so the second push
        // updates one notification to number 2.
        manager.showNotification(push(PushTypeEnum.New_Status, "first"));
        manager.showNotification(push(PushTypeEnum.Comment_Status, "second"));
        Notification n = shown(NotificationManager.NotificationKind.SHOUT);
        assertEquals(2, n.number);
        assertEquals(NotificationHelper.COMMENTS_LIKES_CHANNEL, n.getChannelId());
        assertEquals(2, n.actions.length);
        assertNull(n.actions[1].getRemoteInputs());

        // After clearing ALL, a single push shows number 0, against 2 after two pushes before the
        // reset.
        NotificationManager.clearNotificationAndResetCounter(app, NotificationManager.NotificationKind.ALL);
        assertNull(shown(NotificationManager.NotificationKind.SHOUT));
        manager.showNotification(push(PushTypeEnum.New_Status, "third"));
        assertEquals(0, shown(NotificationManager.NotificationKind.SHOUT).number);
    }

    @Test
    public void pushWithoutTextShowsNothingAndOfflineOnesAreCancelledByTag() {
        NotificationManager manager = new NotificationManager(app);
        // A New_Task push with a null message shows nothing, and showNotification returns false.
        assertFalse(manager.showNotification(push(PushTypeEnum.New_Task, null)));

        PushMessageBean wakeUp = push(PushTypeEnum.New_Message, "New message");
        // The offline notification is built from the push's own meta id; the returned tag and the
        // push type are what cancel it.
        wakeUp.setMetaId(MetaId.parse("message:7", false));
        String tag = manager.showOfflineNotification(wakeUp);
        assertEquals(1, system.getActiveNotifications().length);
        manager.cancelOfflineNotification(tag, PushTypeEnum.New_Message);
        assertEquals(0, system.getActiveNotifications().length);
    }
}
