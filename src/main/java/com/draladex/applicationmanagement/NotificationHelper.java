/*
 * Registers the app's notification channels and builds notification builders that use them. On API
 * 26 and later the constructor creates all nine channels through the platform NotificationManager,
 * which getNotificationManager fetches on first use and keeps in mManager. computeNotification
 * turns a kind, texts, an optional target Intent and optional images into a
 * NotificationCompat.Builder. It wraps the Intent in a PendingIntent, with a back stack when the
 * Intent names a component, and can set a per-kind counter. It then applies the shared icon,
 * colour and alert settings and picks either a big-picture or a big-text style. Nothing is posted
 * here: the caller posts the returned builder.
 */
package com.draladex.applicationmanagement;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.Config;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.BitmapUtil;
import com.draladex.util.log.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Extends ContextWrapper so that the string, resource, system-service and PendingIntent calls all
 * run against the wrapped base context.
 */
public class NotificationHelper extends ContextWrapper {

    /**
     * Shared prefix of every channel id. Channels are identified by id, so changing it creates new
     * channels on the device instead of renaming the existing ones.
     */
    private static final String PREFIX = "familyplace";
    public static final String CHAT_MESSAGES_CHANNEL = PREFIX + "_chat";
    public static final String COMMENTS_LIKES_CHANNEL = PREFIX + "_comments";
    public static final String EMERGENCY_ALERTS_CHANNEL = PREFIX + "_emergency";
    public static final String INVITATIONS_CHANNEL = PREFIX + "_invitations";
    public static final String LOCATION_ACTIVITY_CHANNEL = PREFIX + "_location";
    public static final String NEW_ACTIVITY_CHANNEL = PREFIX + "_new_activity";
    public static final String RECOMMENDATIONS_CHANNEL = PREFIX + "_recommendation";
    public static final String REMINDERS_CHANNEL = PREFIX + "_reminders";
    public static final String MEDIA_UPLOAD_CHANNEL = PREFIX + "uploads";

    /**
     * Holds the platform service, not the class of the same simple name in this package; it stays
     * null until getNotificationManager is first called.
     */
    private android.app.NotificationManager mManager;

    public NotificationHelper(Context base) {
        super(base);
        // NotificationChannel exists only from API 26 (O). On older versions computeNotification
        // sets sound, vibration and lights on each notification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addNotificationChannels();
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void addNotificationChannels() {
        // All channels go to the system in one createNotificationChannels call. Importance is HIGH
        // for most, DEFAULT for recommendations and LOW for media uploads. Creating an id that
        // already exists does not reset settings the user has changed.
        List<NotificationChannel> channels = new ArrayList<>();
        // CHAT_MESSAGES_CHANNEL
        NotificationChannel chatChannel = new NotificationChannel(CHAT_MESSAGES_CHANNEL, getString(
                R.string.channel_chat_messages_name),
                                                                  android.app.NotificationManager.IMPORTANCE_HIGH);
        channels.add(chatChannel);
        // COMMENTS_LIKES_CHANNEL
        NotificationChannel commentsLikesChannel = new NotificationChannel(
                COMMENTS_LIKES_CHANNEL, getString(R.string.channel_comments_likes_name),
                android.app.NotificationManager.IMPORTANCE_HIGH);
        channels.add(commentsLikesChannel);
        // EMERGENCY_ALERTS_CHANNEL
        NotificationChannel emergencyAlertsChannel = new NotificationChannel(
                EMERGENCY_ALERTS_CHANNEL, getString(R.string.channel_emergency_alerts_name),
                android.app.NotificationManager.IMPORTANCE_HIGH);
        channels.add(emergencyAlertsChannel);
        // INVITATIONS_CHANNEL
        NotificationChannel invitationsChannel = new NotificationChannel(INVITATIONS_CHANNEL,
                                                                         getString(R.string.channel_invitations_name),
                                                                         android.app.NotificationManager.IMPORTANCE_HIGH);
        channels.add(invitationsChannel);
        // LOCATION_ACTIVITY_CHANNEL
        NotificationChannel locationActivityChannel = new NotificationChannel(
                LOCATION_ACTIVITY_CHANNEL, getString(R.string.channel_location_activity_name),
                android.app.NotificationManager.IMPORTANCE_HIGH);
        channels.add(locationActivityChannel);
        // NEW_ACTIVITY_CHANNEL
        NotificationChannel newActivityChannel = new NotificationChannel(NEW_ACTIVITY_CHANNEL,
                                                                         getString(R.string.channel_new_activity_name),
                                                                         android.app.NotificationManager.IMPORTANCE_HIGH);
        channels.add(newActivityChannel);
        // RECOMMENDATIONS_CHANNEL
        NotificationChannel recommendationsChannel = new NotificationChannel(
                RECOMMENDATIONS_CHANNEL, getString(R.string.channel_recommendations_name),
                android.app.NotificationManager.IMPORTANCE_DEFAULT);
        channels.add(recommendationsChannel);
        // REMINDERS_CHANNEL
        NotificationChannel remindersChannel = new NotificationChannel(REMINDERS_CHANNEL,
                                                                       getString(R.string.channel_reminders_name),
                                                                       android.app.NotificationManager.IMPORTANCE_HIGH);
        channels.add(remindersChannel);
        // MEDIA_UPLOAD_CHANNEL
        NotificationChannel mediaUploadChannel = new NotificationChannel(MEDIA_UPLOAD_CHANNEL,
                                                                         getString(R.string.channel_media_upload_name),
                                                                         android.app.NotificationManager.IMPORTANCE_LOW);
        channels.add(mediaUploadChannel);
        getNotificationManager().createNotificationChannels(channels);
    }

    /**
     * Fetches the service on first use and returns the cached instance after that; on API 26+ the
     * constructor's channel setup fills the cache.
     */
    public android.app.NotificationManager getNotificationManager() {
        if (mManager == null) {
            mManager = (android.app.NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    // intent is wrapped in the content PendingIntent, largeIcon is shown rounded, pictureUri is loaded with Glide
    // while pictureBitmap is used as is (and takes precedence) for the big picture
    NotificationCompat.Builder computeNotification(NotificationManager.NotificationKind kind, CharSequence title,
                                                   CharSequence content, boolean updateCounter, Intent intent,
                                                   URI pictureUri,
                                                   Bitmap largeIcon, Bitmap pictureBitmap, String category,
                                                   String channelId) {
        // This changes the caller's Intent. PendingIntent matching ignores extras, so without
        // distinct data two notifications for the same component would share one PendingIntent,
        // and FLAG_UPDATE_CURRENT would overwrite the first one's extras.
        if (intent != null) {
            if (intent.getData() == null) {
                // unique data so that pending intents are not considered equal
                intent.setData(Uri.parse("data:" + System.currentTimeMillis()));
            }
        }

        PendingIntent contentIntent = null;
        if (intent != null) {
            // An Intent without an explicit component opens as a single activity. Every
            // PendingIntent here uses request code 0, so they differ only through the data set
            // above.
            if (intent.getComponent() == null) {
                contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                // support for back stack
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
                try {
                    // If the resolved activity declares a parent, the home activity intent goes
                    // first, and addNextIntentWithParentStack then adds the parent chain and the
                    // target: home, parent, target.
                    if (NavUtils.getParentActivityName(this, intent.resolveActivity(
                            getPackageManager())) != null) {
                        taskStackBuilder.addNextIntent(Config.getHomeActivityIntent(this));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(e, "Could not call resolveActivity");
                }
                taskStackBuilder.addNextIntentWithParentStack(intent);
                // FLAG_IMMUTABLE is required from API 31, which rejects PendingIntents without a
                // mutability flag; FLAG_UPDATE_CURRENT refreshes the extras of a matching existing
                // PendingIntent.
                contentIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
        }

        // The builder uses the application context; below API 26 the channel id is ignored.
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);

        // notification counter
        if (updateCounter) {
            // The number appears only from the second notification of a kind: a returned count of
            // 1 leaves it unset, and a count of 3 shows 3.
            int notificationCount = NotificationManager.incrementNotificationCount(this, kind);
            if (notificationCount > 1) {
                notifBuilder.setNumber(notificationCount);
            }
        }

        // large (avatar, etc) icon
        notifBuilder.setLargeIcon(BitmapUtil.getRoundedCorners(largeIcon, true, true, true, true, 180));
        notifBuilder.setSmallIcon(R.drawable.ic_stat_generic);
        notifBuilder.setTicker(content);
        notifBuilder.setWhen(System.currentTimeMillis());
        if (title != null) {
            notifBuilder.setContentTitle(title.toString());
        } // else no title
        notifBuilder.setContentText(content);
        notifBuilder.setContentIntent(contentIntent);
        notifBuilder.setAutoCancel(true); // remove the notification once user click on it
        // sound or vibrate only once even if updated

        notifBuilder.setOnlyAlertOnce(true);
        // One resource colour tints the notification and drives the LED at 300 ms on and 2000 ms
        // off. From API 26 the LED follows the channel, so setLights matters only on older
        // versions.
        int color = ResourcesCompat.getColor(getResources(), R.color.common_notification_background_color, null);
        notifBuilder.setColor(color);
        notifBuilder.setLights(color, 300, 2000);

        if (category != null) {
            notifBuilder.setCategory(category);
        }

        // From API 26 sound and vibration come from the channel, so this per-notification setup
        // runs only below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // set sound + vibrate
            String ringTone = AppPrefsHelper.get(this).getNotificationRingTone();
            if (ringTone == null) {
                // use default sound
                ringTone = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
            }
            // The stored value PREF_NOTIFICATION_RINGTONE_SILENT skips both setters, so it turns
            // off vibration as well as sound.
            if ("PREF_NOTIFICATION_RINGTONE_SILENT".equals(ringTone)) {
                // no sound, do nothing
            } else {
                notifBuilder.setSound(Uri.parse(ringTone));
                // Vibration pattern: wait 0 ms, vibrate 250, pause 250, vibrate 250.
                notifBuilder.setVibrate(new long[] { 0, 250, 250, 250 });
            }
        }

        // Either picture source selects the big-picture style; with neither, the expanded view
        // shows the full content text.
        if (pictureUri != null || pictureBitmap != null) {
            // big picture
            Bitmap picture = null;
            if (pictureUri != null) {
                try {
                    // Glide's submit().get() blocks until the bitmap is ready, and Glide refuses
                    // it on the main thread, so this method must run on a worker thread when
                    // pictureUri is set. The width comes from the notificationBigPictureWidth
                    // dimension.
                    picture = GlideApp.with(getApplicationContext()).asBitmap()
                            .override(
                                    getResources().getDimensionPixelSize(R.dimen.notificationBigPictureWidth))
                            .load(String.valueOf(pictureUri))
                            .submit()
                            .get();
                } catch (InterruptedException e) {
                    Log.e(e, "interrupted");
                } catch (ExecutionException e) {
                    // A failed load leaves picture null as well, so pictureBitmap is used if set.
                    Log.e(e, "api execution error");
                }
            }
            // Both are null only when pictureUri was given, the load failed or returned nothing,
            // and no pictureBitmap was passed.
            if (picture == null && pictureBitmap == null) {
                // no picture available, the notification is built without a style
                Log.w("computeNotification Got null picture for pictureURI=" + pictureUri);
            } else {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(
                        notifBuilder);
                bigPictureStyle.bigPicture(pictureBitmap != null ? pictureBitmap : picture);
                // The expanded view shows the unrounded largeIcon, while the collapsed view keeps
                // the rounded copy set earlier.
                bigPictureStyle.bigLargeIcon(largeIcon);
                bigPictureStyle.setBigContentTitle(title);
                bigPictureStyle.setSummaryText(content);
                notifBuilder.setStyle(bigPictureStyle);
            }
        } else {
            // text style
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle(notifBuilder);
            // Without a picture, BigTextStyle lets long content expand instead of being cut to one
            // line.
            textStyle.bigText(content);
            notifBuilder.setStyle(textStyle);
        }
        return notifBuilder;
    }

}
