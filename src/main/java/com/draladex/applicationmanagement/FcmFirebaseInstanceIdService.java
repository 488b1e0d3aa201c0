/*
 * Fetches the current FCM token and sends it to the backend with the device's version, id, locale,
 * model and carrier codes. The token is stored as the last one sent only after the backend call
 * succeeds, so the stored value always reflects a confirmed registration. registerForPushToken
 * compares the new token with that stored value and can skip unchanged tokens. onNewToken resends
 * every token the messaging service delivers, and onMessageReceived forwards decoded pushes to
 * PushBackgroundService.
 */
package com.draladex.applicationmanagement;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.draladex.DralaDexApplication;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.gcm.GcmReceiver;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.StringUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.util.log.Log;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dranero.fiz.api.device.DeviceConfigBean;
import com.dranero.fiz.api.device.DeviceModelTypeEnum;
import com.dranero.fiz.api.device.IDeviceConfigApiFutured;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Gets the FCM token and registers it with the backend through the device config API. It also
 * receives new tokens, and the pushes.
 */
public class FcmFirebaseInstanceIdService extends FirebaseMessagingService {

	/**
	 * Does nothing unless a user is logged in. With caller_already_on_bg_thread the token is
	 * fetched by blocking the calling thread; otherwise the fetch is asynchronous and the result
	 * is handled on the application executor. With caller_onlyIfNewToken, a token equal to the
	 * last one sent is not resent.
	 */
	public static void registerForPushToken(final Context context, final boolean caller_already_on_bg_thread, boolean caller_onlyIfNewToken) {
		//only register if user logged in
		if (!DralaDexApplication.getApplicationManager().isUserLogguedIn()) {
			return;
		}

		if (caller_already_on_bg_thread) {
			String oldToken = AppPrefsHelper.get(context).getLastFCMPushTokenSent();

			Task<String> task_getInstanceIdResult = FirebaseMessaging.getInstance().getToken();
			// block the current thread until the task is completed
			try {
				// Tasks.await blocks and must not run on the main thread, hence the
				// caller_already_on_bg_thread flag.
				Tasks.await(task_getInstanceIdResult);
			}
			catch (final ExecutionException e) {
				// unwrap the cause exception
				Throwable cause = e;
				if (e.getCause() != null) {
					cause = e.getCause();
				}

				CrashlyticsHelper.get().logException(new FizRuntimeException("Cannot retrieve firebase push token on same thread while awaiting result:" + cause, cause));
				return;
			}
			catch (final InterruptedException e) {
				// An interrupted wait ends quietly, unlike a failed task, which is reported to
				// Crashlytics.
				return;
			}
			String newToken = null;
			try {
				newToken = task_getInstanceIdResult.getResult();
			}
			catch (Throwable ex) {
				CrashlyticsHelper.get().logException(new FizRuntimeException("Cannot retrieve firebase push token on same thread while getting result:" + ex, ex));
				return;
			}
			// A token counts as new when nothing was sent before or the value differs: stored
			// "abc" and fetched "abc" gives false, so with caller_onlyIfNewToken the send is
			// skipped.
			boolean tokenRefresh = StringUtil.isNullOrEmpty(oldToken) || !oldToken.equals(newToken);
			Log.i("Firebase FCM Refreshed token (foreground): " + newToken + " isTokenNew" + tokenRefresh);
			if (caller_onlyIfNewToken && !tokenRefresh) {
				return;
			}
			sendDeviceSetConfig(context, newToken);
		}
		else {
			Task<String> task_getInstanceIdResult = FirebaseMessaging.getInstance().getToken();
			// Running the success listener on the application executor keeps the blocking backend
			// call in sendDeviceSetConfig off the main thread.
			task_getInstanceIdResult.addOnSuccessListener(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR, new OnSuccessListener<String>() {

				@Override
				public void onSuccess(String token) {
					String oldToken = AppPrefsHelper.get(context).getLastFCMPushTokenSent();
					String newToken = task_getInstanceIdResult.getResult();
					boolean tokenRefresh = StringUtil.isNullOrEmpty(oldToken) || !oldToken.equals(newToken);
					Log.i("Firebase FCM Refreshed token (background): " + newToken + " isTokenNew" + tokenRefresh);
					if (caller_onlyIfNewToken && !tokenRefresh) {
						return;
					}
					sendDeviceSetConfig(context, newToken);
				}

			});
			task_getInstanceIdResult.addOnFailureListener(new OnFailureListener() {

				@Override
				public void onFailure(@NonNull Exception exception1) {
					CrashlyticsHelper.get().logException(new FizRuntimeException("Cannot retrieve firebase push token on bg thread", exception1));
				}
			});
		}
	}

	/**
	 * Blocks until the backend answers, so it must be called off the main thread. A failed send
	 * leaves the stored token unchanged, so the next comparison still sees the token as new and
	 * retries.
	 */
	private static void sendDeviceSetConfig(Context context, String newToken) {
		// 1. SEND THE REFRESHED PUSH TOKEN TO THE BACKEND
		//get value needed
		final String applicationVersion = Integer.toString(DralaDexApplication.getApplicationManager().getVersionCode());
		final String deviceId = EnvironmentUtil.getUniqueDeviceId(context);
		final String languageSystem = Locale.getDefault().toString();
		final DeviceModelTypeEnum modelType = DeviceModelTypeEnum.Android_PersistentPush_FCM;
		final String systemName = Build.DEVICE;
		final String systemVersion = Integer.toString(Build.VERSION.SDK_INT);
		final String MCC = EnvironmentUtil.getMcc(context);
		final String MNC = EnvironmentUtil.getMnc(context);

		//new request
		final IApiClientRequest request = ApiClientRequestFactory.newRequest();

		//Create the device config bean
		DeviceConfigBean conf = new DeviceConfigBean();
		conf.setApplicationVersion(applicationVersion);
		conf.setDeviceId(deviceId);
		conf.setLanguageSystem(languageSystem);
		conf.setModelType(modelType);
		conf.setNotificationTokenId(newToken);
		conf.setSystemName(systemName);
		conf.setSystemVersion(systemVersion);
		conf.setMCC(MCC);
		conf.setMNC(MNC);

		//set the config
		IDeviceConfigApiFutured dApi = request.getStub(IDeviceConfigApiFutured.class);
		FutureResult<Boolean> future = dApi.setConfig(conf);

		try {
			//send the request and wait for the result
			request.doRequest();
			future.get();
			// 2. SAVE THE REFRESHED TOKEN PUSH, once the backend has it
			//Save token in shared prefs
			AppPrefsHelper.get(context).setLastFCMPushTokenSent(newToken);
		}
		catch (final Exception e) {
			// The global handler gets the first chance; otherwise IO failures are only logged as
			// warnings, and other errors are also reported to Crashlytics.
			if (GlobalExceptionHandler.get().handleException(null, e, false).hasHandledException) {
				return;
			}
			final IOException ioException = ExceptionUtil.findCause(e, IOException.class);
			if (ioException != null) {
				Log.w(ioException, "exception during push message");
			}
			else {
				Log.e(e.getCause(), "server error while registering gcm");
				CrashlyticsHelper.get().logException(new FizRuntimeException("server error while registering gcm", e.getCause()));
			}
		}
	}

	@Override
	public void onNewToken(@NonNull String newToken) {
		super.onNewToken(newToken);
		Log.i("Firebase FCM Refreshed token: " + newToken);
		// Sent without the login check or the stored-token comparison used by
		// registerForPushToken.
		sendDeviceSetConfig(this, newToken);
	}

	/**
	 * A push wakes the app up: its data is decoded as a GCM push's extras are, then the messages are fetched and
	 * shown (on FCM's worker thread).
	 */
	@Override
	public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
		// Copies the string data into a Bundle so the same decoder as for GCM extras can be used;
		// data that does not decode to a message is ignored.
		Bundle data = new Bundle();
		for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
			data.putString(entry.getKey(), entry.getValue());
		}
		PushMessageBean pushMessageBean = GcmReceiver.decodePushMessage(data);
		if (pushMessageBean != null) {
			PushBackgroundService.onPushWakeUpFetchAndShowNotification(getApplication(), pushMessageBean);
		}
	}

}
