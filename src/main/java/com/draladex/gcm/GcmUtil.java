/*
 * Builds C2DM REGISTER and UNREGISTER service intents for the push service. A registration's
 * outcome comes back as a REGISTRATION broadcast that GcmReceiver handles.
 */
package com.draladex.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.draladex.util.IntentUtil;

public class GcmUtil {

	private static final String SENDER = "YOUR_GCM_SENDER_ID";

	/*
	 * Asks the GCM service to register this device; the registration id is delivered to GcmReceiver.
	 */
	public static void registerForGcm(final Context context) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		// The "app" extra is a PendingIntent that identifies this package to the push service.
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", SENDER);
		// getExplicitIntent can return null, and then no request is sent.
		intent = IntentUtil.getExplicitIntent(context, intent);
		if (intent != null) {
			context.startService(intent);
		}
	}

	@SuppressWarnings("unused")
	private static void unregisterForGcm(final Context context) {
		Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent = IntentUtil.getExplicitIntent(context, intent);
		if (intent != null) {
			context.startService(intent);
		}
	}
}
