/*
 * Handles the positive button of the temporary-password dialog. It checks airplane mode first and
 * then the network, and opens the forgotten-password web view only when both checks pass. The
 * stored url, login, mode and design go to that activity as extras.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.orange.authentication.manager.R;

/**
 * Click Listener for dialog code when opening the activity
 */

public class TemporaryPasswordClickListener implements DialogInterface.OnClickListener {
	
	private Context context;
	private String url;
	private String login;
	private boolean mode;
	private boolean design;
	
	protected TemporaryPasswordClickListener(Context context, String url, boolean design, boolean mode, String login) {
		this.context = context;
		this.url = url;
		this.design = design;
		this.mode = mode;
		this.login = login;
	}

	private void openForgottenPassword() {
		Intent intent = new Intent(context, WebViewForgottenPassword.class);

		// When url equals the TEMPORARY_PWD_EXPIRED marker, no url extra is sent; no login extra
		// is sent when login is null.
		if (!"TEMPORARY_PWD_EXPIRED".equals(url)) {
			intent.putExtra("url", url);
		}
		if (login != null) {
			intent.putExtra("login", login);
		}
		intent.putExtra("mode", mode);
		intent.putExtra("design", design);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// The same event is logged through two logEvent overloads, the first with a zero
		// timestamp.
		AnalyticsRule.logEvent(context, 0L, "didStartPersonalizationJourney", null, "authenticationForm");
		AnalyticsRule.logEvent(context, "didStartPersonalizationJourney", null, "authenticationForm");

		context.startActivity(intent);
		context = null;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Airplane mode is tested before general connectivity, so that case gets its own dialog
		// rather than the no-connectivity alert.
		if (AuthenticationController.isAirplaneModeOn(context)) {
			AirplaneModeDialogHelper.showAirplaneModeDialog(context, design);
		} else if (!AuthenticationController.isNetworkAvailable(context)) {
			AlertDialogHelper.showAlertDialog(context, context.getString(R.string.was_sdk_error_no_connectivity), AuthenticationAlertDialog.TYPE_ATTENTION, design);
		} else {
			openForgottenPassword();
		}
	}
}
