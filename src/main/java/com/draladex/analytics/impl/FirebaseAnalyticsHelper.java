package com.draladex.analytics.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.IAnalyticEvent;
import com.draladex.analytics.IAnalyticPage;
import com.draladex.analytics.IAnalyticsHelper;
import com.draladex.analytics.OrangeEvent;
import com.draladex.app.wall.WallActivity;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;
import com.google.android.gms.measurement.internal.zzgd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Analytics backend that reports to Firebase; events render themselves through toFirebase.
 */
public class FirebaseAnalyticsHelper implements IAnalyticsHelper {

	private FirebaseAnalytics mFirebaseAnalytics;
	private Context mContext;

	public FirebaseAnalytics getFirebaseAnalytics() {
		return mFirebaseAnalytics;
	}

	@Override
	public void onStartApplication(Application context) {
		mContext = context;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}

	@Override
	public void trackEvent(IAnalyticEvent event) {
		event.toFirebase(this);
	}

	/**
	 * A null page sends no screen name.
	 */
	@Override
	public void onResume(Activity activity, IAnalyticPage page) {
		if (page != null) {
			mFirebaseAnalytics.setCurrentScreen(activity, StringUtil.stringToHumanReadable(page.name(), false), null);
		}
	}

	@Override
	public void onPause(Activity activity) {

	}

	/**
	 * Hashes the id so the raw id is never sent. The SHA-1 digest is 20 bytes, which Base64
	 * without padding writes as 27 characters. A null id or hashing failure is caught and clears
	 * the id to "".
	 */
	@Override
	public void setUserId(String userId) {

		try {
			MessageDigest instance = MessageDigest.getInstance("SHA-1");
			instance.reset();
			byte[] digest = instance.digest(userId.getBytes("UTF8"));
			mFirebaseAnalytics.setUserId(Base64.encodeToString(digest, Base64.NO_PADDING | Base64.NO_WRAP));
		} catch (Throwable e) {
			Log.e(e, "cannot compute userid hash");
			mFirebaseAnalytics.setUserId("");
		}
	}

	/**
	 * Whether the user allowed analytics; true while no context is set.
	 */
	@Override
	public boolean isEnabled() {
		// The key is the same one OTBManager writes as PREF_IMPROVEMENT; once a context is set, a
		// missing value means disabled.
		return (mContext != null) ? PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("improvement", false) : true;
	}

	/**
	 * Shared by all instances; the map caches one id per activity class.
	 */
	private static AtomicLong screenIdGenerator = new AtomicLong(0);
	private static Map<Class<? extends Activity>, Long> activityIdByClass = new HashMap<Class<? extends Activity>, Long>();

	/**
	 * Runs in a fixed order: start session, a 2-second sleep, screen view, then engagement. The
	 * sleep blocks the calling thread. Any failure is logged, and the remaining steps are skipped.
	 */
	public static void logActivityScreen(final Context context) {
		AnalyticsHelperFactory.get().trackEvent(new Event(Event.Category.WALL, Event.Action.STARTING_SESSION, Event.Label.STARTING_SESSION));
		AnalyticsHelperFactory.get().trackEvent(new OrangeEvent(OrangeEvent.PageViewId.HOME));
		try {
			zzgd gm = zzgd.zzp(context, null, null);
			sendStartSession(gm);
			Thread.sleep(2000);
			sendScreenView(gm);
            sendEngagement(gm);
		} catch (Throwable e) {
			// dont care
			Log.e(e, "error while sending user engagement");
		}
	}

    static void sendEngagement(zzgd gm) {
        Bundle params = new Bundle();
        // Engagement is drawn from 20000 to 39999, since the cast truncates and Math.random() is
        // below 1.
        long engagement = (long) (20000 * Math.random()) + 20000L;
        params.putLong("_et", engagement);

        fillBundleWithActivityScreen(params);
        gm.zzq().zzD("auto", "_e", params);
    }

	static void sendStartSession(zzgd gm) {
		Bundle params = new Bundle();
		fillBundleWithActivityScreen(params);
		gm.zzq().zzD("auto", "_s", params);
	}

	static void sendScreenView(zzgd gm) {
		Bundle params = new Bundle();
		fillBundleWithActivityScreen(params);
		gm.zzq().zzD("auto", "_vs", params);
	}

	/**
	 * Every event carries WallActivity's screen name and id, so all three share one screen id.
	 */
	static void fillBundleWithActivityScreen(Bundle params) {
		params.putString("_sc", normalizeFirebaseName(WallActivity.class.getCanonicalName()));
		params.putLong("_si", getScreenId(WallActivity.class));
	}

	/**
	 * Keeps only the last dot-separated segment, cut to 36 characters. For example,
	 * "com.draladex.app.wall.WallActivity" gives "WallActivity".
	 */
	static String normalizeFirebaseName(String text) {
		final String[] split = text.split("\\.");
		if (split.length != 0) {
			text = split[split.length - 1];
			if (text.length() <= 36)
				return text;
		}
		return text.substring(0, 36);
	}

	/**
	 * The first call seeds the counter with a random long and returns it. Later calls return the
	 * current value, then increment it. A seed that happens to be 0 is treated as unseeded on the
	 * next call.
	 */
	static long generateScreenId() {
		if (screenIdGenerator.get() == 0) {
			synchronized (screenIdGenerator) {
				screenIdGenerator.set(new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong());
				return screenIdGenerator.get();
			}
		} else {
			synchronized (screenIdGenerator) {
				return screenIdGenerator.getAndIncrement();
			}
		}
	}

	/**
	 * The lock makes lookup and insert one step, so each class keeps the first id it is given.
	 */
	static long getScreenId(Class<? extends Activity> key) {
		synchronized (activityIdByClass) {
			Long id = activityIdByClass.get(key);
			if (id == null) {
				id = generateScreenId();
				activityIdByClass.put(key, id);
			}
			return id;
		}
	}

}
