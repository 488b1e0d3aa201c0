/*
 * Handles the two C2DM/GCM broadcast actions this app receives. A REGISTRATION broadcast carrying
 * an error is only logged; one carrying a new token starts a background upload of this device's
 * configuration to the backend. A RECEIVE broadcast has its extras flattened into JSON and decoded
 * into a PushMessageBean. The bean then goes to NotificationService, or, when it names a different
 * device id, a server-side delete of that id is sent instead.
 */
package com.draladex.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.draladex.R;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.service.NotificationService;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.device.DeviceConfigBean;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.device.IDeviceConfigApiFutured;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.server.InitFizApiFactory;
import com.dranero.fiz.core.codec.CodecContext;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.codec.ICodecConfiguration;
import com.dranero.fiz.core.codec.IRegistrar;
import com.dranero.fiz.core.codec.impl.EncodableClassModel;
import com.dranero.fiz.core.codec.impl.EncodablePropertyModel;
import com.dranero.fiz.core.codec.impl.Engine;
import com.dranero.fiz.core.codec.impl.FizApiFactory;
import com.dranero.fiz.core.codec.impl.FizJSONObject;
import com.dranero.fiz.core.codec.impl.ICodec;
import com.dranero.fiz.core.codec.impl.JsonCodec;
import com.dranero.fiz.core.codec.impl.RegistrarImpl;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmReceiver extends BroadcastReceiver {
	
	/**
	 * Built from the fully qualified class name, so EXTRA_PUSH_MESSAGE becomes
	 * "com.draladex.gcm.GcmReceiver.EXTRA_PUSH_MESSAGE".
	 */
	private static String PREFIX = GcmReceiver.class.getName() + '.';

	public static String EXTRA_PUSH_MESSAGE = PREFIX + "EXTRA_PUSH_MESSAGE";
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			// Extract the payload from the message
			final String notificationTokenId = intent.getStringExtra("registration_id");
			// The error extra is checked first, so a broadcast that has an error is treated as a
			// failure even if it also carries a registration_id.
			final String errorId = intent.getStringExtra("error");
			if (errorId != null) {
				// REGISTRATION FAILED
				Log.w("The application '" + context.getString(R.string.applicationName) + "' C2DM registration has failed with the error ' " + errorId + " '");
				// Only these three codes get an extra explanatory line; any other code gets just
				// the generic warning above.
				if ("SERVICE_NOT_AVAILABLE".equals(errorId)) {
					Log.w("The C2DM service is not available");
				} else if ("ACCOUNT_MISSING".equals(errorId)) {
					Log.w("The C2DM cannot work since no Google account has been set up");
				} else if ("PHONE_REGISTRATION_ERROR".equals(errorId)) {
					Log.w("The C2DM is not available for this device");
				}
			} else if (intent.getStringExtra("unregistered") == null && notificationTokenId != null) {
				// REGISTRATION SUCCEEDED
				new SimpleAsyncTask(null) {

					@Override
					protected void background() throws Exception {
						// The device config upload runs from the task's background() rather than
						// directly inside onReceive.
						sendDeviceSetConfig(context, notificationTokenId);
					}
				}.execute();
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			
			// Messages with this collapse key are dropped before any decoding or device id check.
			if ("capptain.tickle".equals(intent.getStringExtra("collapse_key"))) {
				// Capptain tickles are ignored
				return;
			}
			if (intent.getExtras() == null) {
				Log.w("Intent has no extra: ignoring");
			} else {

				// A null bean means decoding failed and was already logged by decodePushMessage,
				// so the broadcast is dropped.
				PushMessageBean pushMessageBean = decodePushMessage(intent.getExtras());
				if (pushMessageBean == null) {
					return;
				}

				// The bean's device id is compared with this device's own id; a mismatch leads to
				// a delete request for the other id, and no notification is shown.
				if (!pushMessageBean.getDeviceId().equals(EnvironmentUtil.getUniqueDeviceId(context))) {
					// Received a push message intended for another device.
					unregisterDeviceId(pushMessageBean.getDeviceId());
				} else {
					context.startService(new Intent(context, NotificationService.class).setAction(NotificationService.ACTION_C2DM_NOTIFICATION).putExtra(EXTRA_PUSH_MESSAGE, pushMessageBean));
				}
			}
		}
	}
	
	/**
	 * Decodes a push message from its payload, every value a string (GCM's intent extras, FCM's data).
	 *
	 * @return null when the payload cannot be decoded
	 */
	public static PushMessageBean decodePushMessage(Bundle extras) {
		String contentJson = bundleToJson(extras);
		// Init must run before the registrar and configuration are read from FizApiFactory below.
		InitFizApiFactory.init();

		IRegistrar registrar = FizApiFactory.getRegistrar();

		@SuppressWarnings("unchecked")
		EncodableClassModel<FizJSONObject, PushMessageBean> cm = ((RegistrarImpl) registrar).getClassModelByClass(PushMessageBean.class);
		// The property is named "push" so it matches the wrapper key built around the payload
		// further down.
		EncodablePropertyModel<FizJSONObject> pm = new EncodablePropertyModel<FizJSONObject>("push", false, false, -1, cm, true, false);

		@SuppressWarnings("unchecked")
		ICodec<FizJSONObject> jsoncodec = new JsonCodec();
		Engine<FizJSONObject> engine = new Engine<FizJSONObject>((RegistrarImpl) registrar, jsoncodec);

		ICodecConfiguration configuration = FizApiFactory.getConfiguration();
		CodecContext<FizJSONObject> codecContext = configuration.newCodecContext();

		PushMessageBean pushMessageBean;
		try {
			// Wraps the payload so the "push" property model can find it, e.g. extras {a:"1"}
			// become {"push":{"a":"1"}}.
			FizJSONObject fizjson = new FizJSONObject("{\"push\":" + contentJson + "}");
			// The message is decoded twice; only the second result is kept
			engine.decodeOneParam(codecContext, pm, fizjson);
			pushMessageBean = (PushMessageBean) engine.decodeOneParam(codecContext, pm, fizjson);
		} catch (FizApiCodecException e) {
			Log.e(e, "Unable to decode the push message!");
			return null;
		}
		return pushMessageBean;
	}
	
	/**
	 * Builds a DeviceConfigBean that holds the new token and sends it through setConfig. It
	 * returns early if this app's own package info cannot be read; request errors are only logged.
	 */
	protected void sendDeviceSetConfig(final Context context, String notificationTokenId) {
		// Application version and uniqueDeviceId
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(e, "sendDeviceSetConfig");
			return;
		}
		
		// The integer versionCode is sent as a decimal string, e.g. 42 becomes "42".
		final String applicationVersion = Integer.toString(pi.versionCode);
		final String deviceId = EnvironmentUtil.getUniqueDeviceId(context);
		// Locale.toString() form, such as "en_US".
		final String languageSystem = Locale.getDefault().toString();
		final DeviceModelTypeEnum modelType = DeviceModelTypeEnum.Android_GCM;
		final String systemName = Build.DEVICE;
		// The SDK level is sent as a string, e.g. 33 becomes "33".
		final String systemVersion = Integer.toString(Build.VERSION.SDK_INT);
		final String MCC = EnvironmentUtil.getMcc(context);
		final String MNC = EnvironmentUtil.getMnc(context);

		IApiClientRequest request = ApiClientRequestFactory.newRequest();
		DeviceConfigBean deviceConfig = new DeviceConfigBean();
		deviceConfig.setApplicationVersion(applicationVersion);
		deviceConfig.setDeviceId(deviceId);
		deviceConfig.setLanguageSystem(languageSystem);
		deviceConfig.setModelType(modelType);
		deviceConfig.setNotificationTokenId(notificationTokenId);
		deviceConfig.setSystemName(systemName);
		deviceConfig.setSystemVersion(systemVersion);
		deviceConfig.setMCC(MCC);
		deviceConfig.setMNC(MNC);
		
		request.getStub(IDeviceConfigApiFutured.class).setConfig(deviceConfig);
		try {
			// Any exception from sending is caught and logged, so a failed upload does not
			// propagate.
			request.doRequest();
		} catch (Exception e) {
			Log.w(e, "sendDeviceSetConfig");
		}
	}
	
	/**
	 * Each key's value is read with getString; a value that isn't a String reads as null, and
	 * putting null into JSONObject leaves that key out. A JSONException skips only that key, and
	 * an empty bundle yields "{}".
	 */
	private static String bundleToJson(Bundle bundle) {
		JSONObject res = new JSONObject();
		for (String key : bundle.keySet()) {
			try {
				res.put(key, bundle.getString(key));
			} catch (JSONException e) {
				Log.e(e, "bundleToJson");
			}
		}	
		return res.toString();
	}
	
	protected void unregisterDeviceId(String deviceId) {
		IApiClientRequest request = ApiClientRequestFactory.newRequest(null);
		request.getStub(IDeviceConfigApiFutured.class).delete(deviceId);
		try {
			// The delete is sent asynchronously, so onReceive does not wait for it; encoding
			// errors are logged.
			request.doRequestAsync();
		} catch (FizApiCodecException e) {
			Log.w(e, "unregisterDeviceId Could not call devicedelete");
		}
	}
}
