package com.draladex;

import android.content.Context;
import android.content.Intent;

import com.draladex.app.dashboard.DashboardActivity;

/**
 * Build-wide switches and the screen the app opens as its home once signed in.
 */
public class Config {

	/** The "at home" geofences (AtHomeManager). */
	public static final boolean ENABLE_AT_HOME = true;

	/** Web views cancel pages whose certificate fails, unless this is set. */
	public static final boolean FLAG_IGNORE_SSL_ERRORS_IN_WEBVIEW = false;

	public static Class<?> getHomeActivityClass() {
		return DashboardActivity.class;
	}

	public static Intent getHomeActivityIntent(Context context) {
		return new Intent(context, getHomeActivityClass());
	}
}
