/*
 * Click handler for a "forgot password" link. It checks connectivity, then opens the
 * forgotten-password web view and logs analytics.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.orange.authentication.manager.R;

public class ForgotPasswordClickListener implements View.OnClickListener {
    private String login;
    private Context context;
    /**
     * The mode and design flags are not used here; they are only forwarded as intent extras to the
     * web view.
     */
    private boolean mode;
    private boolean design;

    protected ForgotPasswordClickListener(Context context, String login, boolean mode, boolean design) {
        this.context = context;
        this.login = login;
        this.mode = mode;
        this.design = design;
    }

    @Override
    public void onClick(View view) {
        // Airplane mode is tested first so it gets its own dialog. The generic no-connectivity
        // alert covers the other offline cases.
        if (AuthenticationController.isAirplaneModeOn(context)) {
            AirplaneModeDialogHelper.showAirplaneModeDialog(context, design);
        } else if (!AuthenticationController.isNetworkAvailable(context)){
            AlertDialogHelper.showAlertDialog(context, context.getString(R.string.was_sdk_error_no_connectivity), AuthenticationAlertDialog.TYPE_ATTENTION, design);
        } else {
            Intent intent = new Intent(context, WebViewForgottenPassword.class);
            intent.putExtra("login", login);
            intent.putExtra("mode", mode);
            intent.putExtra("design", design);
            // NEW_TASK is needed because the stored context may not be an Activity, and starting
            // an activity from a non-activity context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both a timed event and a plain event are logged under the same name before the
            // activity starts.
            AnalyticsRule.logTimedEvent(context,0L,"didStartLostPasswordJourney",null,"authenticationForm");
            AnalyticsRule.logEvent(context,"didStartLostPasswordJourney",null,"authenticationForm");
            context.startActivity(intent);
        }
    }
}
