package com.draladex.applicationmanagement;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.service.NotificationService;
import com.draladex.util.BitmapUtil;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.PushTypeEnum;

/**
 * Shows the notifications of push messages from what the push carries (title, text, author picture, image), on
 * the channel of their kind, with the actions the kind offers: reply to a message, comment on or like a post. The
 * actions are carried out by NotificationsActionsIntentService. A tap opens the screen, and the notification also
 * offers the actions (such as a location request's accept and refuse), that service.NotificationService gives the
 * push's type; where it gives none, a tap opens the message, task or check-in, else home. One notification is kept
 * per kind, with a counter of the pushes it stands for.
 */
public class NotificationManager {

    private static final String PREFIX = NotificationManager.class.getName() + '.';

    /** Boolean extra of the screens opened from a notification. */
    public static final String EXTRA_FROM_NOTIFICATION = PREFIX + "EXTRA_FROM_NOTIFICATION";
    /** The text typed in a notification's reply or comment field. */
    public static final String KEY_TEXT_REPLY = PREFIX + "KEY_TEXT_REPLY";
    /** The id of the notification an action comes from. */
    public static final String KEY_NOTIFICATION_ID = PREFIX + "KEY_NOTIFICATION_ID";
    public static final String REPLY_ACTION = PREFIX + "REPLY_ACTION";
    public static final String COMMENT_ACTION = PREFIX + "COMMENT_ACTION";
    public static final String LIKE_ACTION = PREFIX + "LIKE_ACTION";
    public static final String CHECKIN_MESSAGE_ACTION = PREFIX + "CHECKIN_MESSAGE_ACTION";

    /**
     * The screens a notification opens, named by class so that this class does not depend on them (they clear
     * their notifications through it).
     */
    private static final String MESSAGE_LIST_ACTIVITY = "com.draladex.app.message.message.list.MessageListActivity";
    private static final String TASK_DETAIL_ACTIVITY = "com.draladex.app.task.detail.TaskDetailActivity";
    private static final String CHECKIN_DETAIL_ACTIVITY = "com.draladex.app.checkin.detail.CheckinDetailActivity";
    private static final String MEAL_PLANNER_ACTIVITY = "com.draladex.app.mealplanner.MealPlannerActivity";
    /** NotificationsActionsIntentService (named so for the same reason) and its extra that names the kind. */
    private static final String ACTIONS_SERVICE = "com.draladex.applicationmanagement.NotificationsActionsIntentService";
    private static final String EXTRA_NOTIFICATION_KIND = ACTIONS_SERVICE + ".NOTIFICATION_KIND";

    /**
     * The kinds of notification. Declaration order is load-bearing: the ordinal is the notification id. ALL only
     * selects every kind in clearNotificationAndResetCounter.
     */
    public enum NotificationKind {
        ALL, MESSAGE, CHECKIN, EVENT, PICTURE, LOCATION_SUBSCRIBE_REQUEST, LOCATION_SUBSCRIBE_ACCEPTED,
        LOCATION_SUBSCRIBE_REJECT, REMINDER, PREMIUM, TASK, FAMILY_INVITATION, SHOUT, MEMBER_JOIN, QUOTA,
        SOMETHING_ELSE, LOCATION_SHARING_REQUEST, GEOFENCING_IN_OUT, PANIC, AMY, PANIC_ONGOING
    }

    private final NotificationHelper mHelper;

    public NotificationManager(Context context) {
        mHelper = new NotificationHelper(context.getApplicationContext());
    }

    /**
     * Shows the push as the notification of its kind, replacing the one already shown for that kind.
     *
     * @return false when the push has nothing to show
     */
    public boolean showNotification(PushMessageBean bean) {
        PushTypeEnum type = bean.getMessageType();
        if (type == null) {
            return false;
        }
        NotificationKind kind = getNotificationKind(type);
        Notification notification = computeNotification(bean, type, kind, getNotificationId(kind));
        if (notification == null) {
            return false;
        }
        mHelper.getNotificationManager().notify(getNotificationId(kind), notification);
        return true;
    }

    /**
     * Shows a wake-up push before its data is fetched, as the type it stands for (its shadow type), as the
     * notification of that kind, so that {@link #cancelOfflineNotification} and
     * {@link #clearNotificationAndResetCounter} remove it.
     *
     * @return the message id it stands for
     */
    public String showOfflineNotification(PushMessageBean bean) {
        PushTypeEnum type = bean.getShadowMessageType() != null ? bean.getShadowMessageType() : bean.getMessageType();
        NotificationKind kind = getNotificationKind(type);
        String tag = bean.getMetaId().toString();
        Notification notification = computeNotification(bean, type, kind, getNotificationId(kind));
        if (notification == null) {
            throw new IllegalArgumentException("nothing to show for push " + bean.getMetaId());
        }
        mHelper.getNotificationManager().notify(getNotificationId(kind), notification);
        return tag;
    }

    public void cancelOfflineNotification(String notificationId, PushTypeEnum shadowMessageType) {
        mHelper.getNotificationManager().cancel(getNotificationId(getNotificationKind(shadowMessageType)));
    }

    /**
     * The weekly reminder to plan the family's meals; it opens the meal planner.
     */
    public void showMealplannerReminderNotification(PushMessageBean bean) {
        Intent intent = new Intent().setClassName(mHelper, MEAL_PLANNER_ACTIVITY).putExtra(EXTRA_FROM_NOTIFICATION, true);
        if (bean.getFamilyId() != null) {
            IntentUtil.setFamilyScope(intent, bean.getFamilyId().toString());
        }
        Notification notification = mHelper.computeNotification(NotificationKind.REMINDER,
                mHelper.getString(R.string.applicationName),
                mHelper.getString(R.string.notification_mealplanner_reminder), false, intent, null, null, null,
                NotificationCompat.CATEGORY_REMINDER, NotificationHelper.REMINDERS_CHANNEL).build();
        mHelper.getNotificationManager().notify(getNotificationId(NotificationKind.REMINDER), notification);
    }

    private Notification computeNotification(PushMessageBean bean, PushTypeEnum type, NotificationKind kind,
                                             int notificationId) {
        if (bean.getMessage() == null) {
            return null;
        }
        CharSequence title = bean.getTitle() != null ? bean.getTitle() : mHelper.getString(R.string.applicationName);
        Bitmap largeIcon = bean.getAuthorIcon() == null ? null : BitmapUtil.retrieveBitmap(bean.getAuthorIcon(),
                mHelper.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width));
        if (largeIcon == null) {
            // no author picture: the app's mark in its colour
            largeIcon = BitmapUtil.getTintedBitmap(mHelper, R.drawable.ic_stat_generic,
                    R.color.common_notification_background_color);
        }
        // the screen a tap opens and the actions of the push's type, as the app's notification service gives them
        Notification ofType = NotificationService.computeNotification(mHelper, bean);
        NotificationCompat.Builder builder = mHelper.computeNotification(kind, title, bean.getMessage(), true,
                ofType == null ? getClickIntent(bean, kind) : null, bean.getImage(), largeIcon, null, getCategory(kind),
                getChannelId(type, kind));
        if (ofType != null) {
            builder.setContentIntent(ofType.contentIntent);
            for (int i = 0; i < NotificationCompat.getActionCount(ofType); i++) {
                builder.addAction(NotificationCompat.getAction(ofType, i));
            }
        }
        addActions(builder, bean, type, kind, notificationId);
        return builder.build();
    }

    private Intent getClickIntent(PushMessageBean bean, NotificationKind kind) {
        Intent intent;
        switch (kind) {
            case MESSAGE:
                intent = new Intent().setClassName(mHelper, MESSAGE_LIST_ACTIVITY);
                break;
            case TASK:
                intent = new Intent().setClassName(mHelper, TASK_DETAIL_ACTIVITY);
                break;
            case CHECKIN:
                intent = new Intent().setClassName(mHelper, CHECKIN_DETAIL_ACTIVITY);
                break;
            default:
                intent = Config.getHomeActivityIntent(mHelper);
                break;
        }
        if (bean.getTargetId() != null) {
            IntentUtil.setId(intent, bean.getTargetId());
        }
        if (bean.getFamilyId() != null) {
            IntentUtil.setFamilyScope(intent, bean.getFamilyId().toString());
        }
        return intent.putExtra(EXTRA_FROM_NOTIFICATION, true);
    }

    /**
     * A message gets a reply field; a post, picture or event (not a reminder) gets a comment field and a like.
     */
    private void addActions(NotificationCompat.Builder builder, PushMessageBean bean, PushTypeEnum type,
                            NotificationKind kind, int notificationId) {
        if (bean.getTargetId() == null) {
            return;
        }
        if (kind == NotificationKind.MESSAGE) {
            builder.addAction(newTextAction(REPLY_ACTION, R.string.notification_action_reply, bean, kind, notificationId));
        } else if (kind == NotificationKind.SHOUT || kind == NotificationKind.PICTURE
                || (kind == NotificationKind.EVENT && type != PushTypeEnum.Event_Reminder)) {
            builder.addAction(newTextAction(COMMENT_ACTION, R.string.notification_action_comment, bean, kind, notificationId));
            builder.addAction(new NotificationCompat.Action(0, mHelper.getString(R.string.notification_action_like),
                    newActionPendingIntent(LIKE_ACTION, bean, kind, notificationId, false)));
        }
    }

    private NotificationCompat.Action newTextAction(String action, int labelRes, PushMessageBean bean,
                                                    NotificationKind kind, int notificationId) {
        String label = mHelper.getString(labelRes);
        return new NotificationCompat.Action.Builder(0, label,
                newActionPendingIntent(action, bean, kind, notificationId, true))
                .addRemoteInput(new RemoteInput.Builder(KEY_TEXT_REPLY).setLabel(label).build())
                .build();
    }

    private PendingIntent newActionPendingIntent(String action, PushMessageBean bean, NotificationKind kind,
                                                 int notificationId, boolean takesText) {
        Intent intent = new Intent(action).setClassName(mHelper, ACTIONS_SERVICE)
                .putExtra(EXTRA_NOTIFICATION_KIND, kind)
                .putExtra(KEY_NOTIFICATION_ID, notificationId);
        IntentUtil.setId(intent, bean.getTargetId());
        if (bean.getFamilyId() != null) {
            IntentUtil.setFamilyScope(intent, bean.getFamilyId().toString());
        }
        // the typed text is added to the intent, so that one must stay mutable
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (takesText ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE);
        return PendingIntent.getService(mHelper, (action + notificationId).hashCode(), intent, flags);
    }

    private static String getCategory(NotificationKind kind) {
        switch (kind) {
            case MESSAGE:
                return NotificationCompat.CATEGORY_MESSAGE;
            case EVENT:
            case REMINDER:
                return NotificationCompat.CATEGORY_EVENT;
            case PANIC:
            case PANIC_ONGOING:
                return NotificationCompat.CATEGORY_ALARM;
            default:
                return NotificationCompat.CATEGORY_SOCIAL;
        }
    }

    private static String getChannelId(PushTypeEnum type, NotificationKind kind) {
        if (type == PushTypeEnum.Comment_Status || type == PushTypeEnum.Comment_Checkin
                || type == PushTypeEnum.Comment_Event || type == PushTypeEnum.Comment_Picture
                || type == PushTypeEnum.Multiple_Picture_Comment || type == PushTypeEnum.Comment_Task) {
            return NotificationHelper.COMMENTS_LIKES_CHANNEL;
        }
        switch (kind) {
            case MESSAGE:
                return NotificationHelper.CHAT_MESSAGES_CHANNEL;
            case PANIC:
            case PANIC_ONGOING:
                return NotificationHelper.EMERGENCY_ALERTS_CHANNEL;
            case FAMILY_INVITATION:
            case MEMBER_JOIN:
                return NotificationHelper.INVITATIONS_CHANNEL;
            case CHECKIN:
            case LOCATION_SHARING_REQUEST:
            case LOCATION_SUBSCRIBE_REQUEST:
            case LOCATION_SUBSCRIBE_ACCEPTED:
            case LOCATION_SUBSCRIBE_REJECT:
            case GEOFENCING_IN_OUT:
                return NotificationHelper.LOCATION_ACTIVITY_CHANNEL;
            case PREMIUM:
            case QUOTA:
            case SOMETHING_ELSE:
                return NotificationHelper.RECOMMENDATIONS_CHANNEL;
            default:
                return type == PushTypeEnum.Event_Reminder || type == PushTypeEnum.Task_Reminder
                        ? NotificationHelper.REMINDERS_CHANNEL : NotificationHelper.NEW_ACTIVITY_CHANNEL;
        }
    }

    /**
     * Push types with no case here share SOMETHING_ELSE.
     */
    private static NotificationKind getNotificationKind(PushTypeEnum pushMessageType) {
        switch (pushMessageType) {
            case New_Message:
                return NotificationKind.MESSAGE;
            case New_Status:
            case Comment_Status:
                return NotificationKind.SHOUT;
            case New_Checkin:
            case Comment_Checkin:
                return NotificationKind.CHECKIN;
            case New_Event:
            case Update_Event:
            case Comment_Event:
            case Event_Reminder:
                return NotificationKind.EVENT;
            case New_Picture:
            case New_Multiple_Picture:
            case Comment_Picture:
            case Multiple_Picture_Comment:
                return NotificationKind.PICTURE;
            case Task_Reminder:
            case New_Task:
            case Update_Task:
            case Comment_Task:
                return NotificationKind.TASK;
            case PremiumLost:
                return NotificationKind.PREMIUM;
            case Member_Joined:
                return NotificationKind.MEMBER_JOIN;
            case FamilyInvitation:
                return NotificationKind.FAMILY_INVITATION;
            case QuotaAlmostExceeded:
            case QuotaExceeded:
                return NotificationKind.QUOTA;
            case GeolocFencingRequest:
            case GeolocAutotrackRequest:
                return NotificationKind.LOCATION_SHARING_REQUEST;
            case GeoFencingIn:
            case GeoFencingOut:
                return NotificationKind.GEOFENCING_IN_OUT;
            case LocationRequestAccepted:
                return NotificationKind.LOCATION_SUBSCRIBE_ACCEPTED;
            case LocationRequestRejected:
                return NotificationKind.LOCATION_SUBSCRIBE_REJECT;
            case AlarmPanicButton:
                return NotificationKind.PANIC;
            case AmyMissedCall:
            case AmyVoiceMessage:
                return NotificationKind.AMY;
            case NewLocationSubscriber:
                return NotificationKind.LOCATION_SUBSCRIBE_REQUEST;
            default:
                return NotificationKind.SOMETHING_ELSE;
        }
    }

    public static int getNotificationId(NotificationKind notificationKind) {
        return notificationKind.ordinal();
    }

    /**
     * Removes the notification of the kind (of every kind for ALL) and resets its counter.
     */
    public static void clearNotificationAndResetCounter(Context context, NotificationKind notificationKind) {
        android.app.NotificationManager manager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (NotificationKind nk : NotificationKind.values()) {
            if (nk != NotificationKind.ALL && (notificationKind == NotificationKind.ALL || nk == notificationKind)) {
                manager.cancel(getNotificationId(nk));
                setNotificationCount(context, nk, 0);
            }
        }
    }

    /**
     * @return the new count: 1 for the first push after a reset
     */
    static synchronized int incrementNotificationCount(Context context, NotificationKind notificationKind) {
        return setNotificationCount(context, notificationKind, getNotificationCount(context, notificationKind) + 1);
    }

    private static int setNotificationCount(Context context, NotificationKind notificationKind, int count) {
        AppPrefsHelper.get(context).edit().putInt("notification.count." + notificationKind, count).apply();
        return count;
    }

    private static int getNotificationCount(Context context, NotificationKind notificationKind) {
        return AppPrefsHelper.get(context).getInt("notification.count." + notificationKind, 0);
    }
}
