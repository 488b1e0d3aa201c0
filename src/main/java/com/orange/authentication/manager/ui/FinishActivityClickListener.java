/*
 * Dialog button listener that finishes the forgotten-password activity it was built with. The
 * constructor casts the context to that activity.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Click Listener that finishes the forgotten password activity
 */

public class FinishActivityClickListener implements DialogInterface.OnClickListener {
	
	private WebViewForgottenPassword activity;
	
	protected FinishActivityClickListener(Context context) {
		this.activity = (WebViewForgottenPassword)context;	
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity = null;
	}
}
