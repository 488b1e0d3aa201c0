/*
 * Finishes the WebViewForgottenPassword that opened the dialog when OK is clicked; the constructor
 * casts its context, so it must be that activity.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.content.DialogInterface;

public class AuthenticationAlertDialogListener implements android.content.DialogInterface.OnClickListener {

	private WebViewForgottenPassword _activity;

	public AuthenticationAlertDialogListener(Context ctx) {
		_activity = (WebViewForgottenPassword) ctx;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		_activity.finish();
		_activity = null;
	}

}
