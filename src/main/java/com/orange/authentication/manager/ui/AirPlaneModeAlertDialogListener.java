/*
 * Click handler for the airplane-mode dialog's positive button: it starts the system airplane-mode
 * settings screen through the context given at construction, ignoring which dialog or button fired
 * it.
 */
package com.orange.authentication.manager.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class AirPlaneModeAlertDialogListener implements android.content.DialogInterface.OnClickListener {

	private Context _ctx = null;

	public AirPlaneModeAlertDialogListener(Context ctx) {
		_ctx = ctx;
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
		_ctx.startActivity(intent);
	}

}
