/*
 * Opens the forgotten-password web view on click, passing the typed login and the tablet and
 * design flags as intent extras.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class ForgottenPasswordListener implements View.OnClickListener {

	private Context _ctx;
	private EditListAccount _edit_list_account;
	private boolean _tablet_mode;
	private boolean _orange_design;
	
	public ForgottenPasswordListener(Context ctx, EditListAccount edit_list_account, boolean tablet_mode, boolean orange_design) {
		_ctx = ctx;
		_edit_list_account = edit_list_account;
		_tablet_mode = tablet_mode;
		_orange_design = orange_design;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(_ctx, WebViewForgottenPassword.class);
		// When the text is null, no extras are added at all, so the screen receives neither the
		// login nor the flags.
		if (_edit_list_account.getText() != null){
            intent.putExtra(WebViewForgottenPassword.LOGIN, _edit_list_account.getText().toString());
            intent.putExtra(WebViewForgottenPassword.TABLET_MODE, _tablet_mode);
            intent.putExtra(WebViewForgottenPassword.ORANGE_DESIGN, _orange_design);
		}
        // The stored context may not be an activity, and starting an activity from a non-activity
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _ctx.startActivity(intent);
    }

}
