/*
 * A BroadcastReceiver that asks the AppsPlusManager singleton to refresh the app list, passing the
 * handler given at construction. It does so only when a connectivity broadcast arrives and an
 * active network is connected. AppsPlusManager.with must already have run, because refresh reads
 * the config and throws without it.
 */
package com.orange.essentials.appsplus.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orange.essentials.appsplus.handler.AppsPlusReceivedAppListHandler;
import com.orange.essentials.appsplus.util.AppsPlusLogger;

/**
 * Received network change
 */
public class AppsPlusNetworkChangeReceiver extends BroadcastReceiver {
	private static final String TAG =
			AppsPlusNetworkChangeReceiver.class.getName();
	/**
	 * May be null; refresh then notifies only the config's global handler.
	 */
	private AppsPlusReceivedAppListHandler handler = null;

	/**
	 * Receive network change, and refresh app list
	 * @param handler, app list handler
	 */
	public AppsPlusNetworkChangeReceiver( AppsPlusReceivedAppListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		AppsPlusLogger.d(TAG, "AppsPlusNetworkChangeReceiver - Apps Plus Connection change receiver: enter onReceive()");

		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// A disconnect broadcast or a missing connectivity service leads to no refresh.
			if (networkInfo != null && networkInfo.isConnected()) {
				AppsPlusLogger.d(TAG, "AppsPlusNetworkChangeReceiver - Requesting Apps Plus List Refresh after connectivity acquired");
				AppsPlusManager.getInstance().refresh(handler);
			}
		}
	}

}
