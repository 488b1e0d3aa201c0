/*
 * Dialog button listener that opens the device's main settings screen. The new-task flag lets the
 * start work even when the stored context is not an Activity.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Click Listener that opens the system settings
 */

public class OpenSettingsClickListener implements DialogInterface.OnClickListener {
	
	private Context context;
	
	public OpenSettingsClickListener(Context context) {
		this.context = context;
	}

	private void openSettings() {
			Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		openSettings();
	}
}
