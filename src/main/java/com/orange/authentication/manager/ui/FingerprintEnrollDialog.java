/*
 * Shows a full-screen dialog asking whether to enable fingerprint login for an account. "Yes"
 * dismisses the dialog and starts a FingerprintAuthenticator for that account. "No", or cancelling
 * with back, removes the account's fingerprint entry through AuthenticationController and then
 * reports a successful login to the client listener. When the configuration lacks the orange
 * design, an alternative font, colours, logo and button backgrounds are applied.
 */
package com.orange.authentication.manager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

public class FingerprintEnrollDialog {

    /**
     * The orangeDesign parameter only reaches the authenticator's constructor. The styling here
     * and the authenticator's authenticate() call both read configuration.hasOrangeDesign()
     * instead. The title and displayTitle values are also passed through unchanged.
     */
    protected static void showEnrollDialog(final Context context, final ClientConfiguration configuration, final AuthenticationController sdk,
                                           final String account, final ClientAuthenticationApiListener listener, final String title, final boolean displayTitle, final boolean orangeDesign) {


        // The fullscreen Material theme without an action bar makes the dialog cover the whole
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_NoActionBar_Fullscreen);

        LayoutInflater inflater = LayoutInflater.from(context);

        final View dialogContent = inflater.inflate(R.layout.was_sdk_fingerprint_enroll, null);

        final Button cancelButton = dialogContent.findViewById(R.id.was_sdk_button_touch_id_no);
        final Button confirmButton = dialogContent.findViewById(R.id.was_sdk_button_touch_id_yes);
        // Marks "Yes" as pressed from the start so it stands out as the suggested choice.
        confirmButton.setPressed(true);

        TextView titre = dialogContent.findViewById(R.id.was_sdk_toolbar_title);
        titre.setContentDescription(context.getResources().getString(R.string.was_sdk_fingerprint));

        builder.setView(dialogContent);

        final AlertDialog dialog = builder.create();
        // Back-button cancellation takes the same path as the "No" button, so both ways of
        // declining end the login the same way.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog2) {
                cancelEnrollment(dialog, sdk, account, listener, configuration, context);
            }
        });

        // This looks up the same toolbar title view as titre above, now to center its text.
        TextView titleUseTouchId = dialogContent.findViewById(R.id.was_sdk_toolbar_title);

        titleUseTouchId.setGravity(Gravity.CENTER);

        // Applies the alternative look: a bundled font, white cancel text, another toolbar colour
        // and logo, a hidden footer logo and different button selectors.
        if (!configuration.hasOrangeDesign()){
            Typeface myTypeFace = Typeface.createFromAsset(context.getResources().getAssets(),"fonts/Sosh-Black.ttf");

            cancelButton.setTypeface(myTypeFace);
            confirmButton.setTypeface(myTypeFace);

            cancelButton.setTextColor(context.getResources().getColor(R.color.was_sdk_white));

            Toolbar tBar = dialogContent.findViewById(R.id.was_sdk_toolbar);
            tBar.setBackgroundColor(context.getResources().getColor(R.color.was_sdk_alternative_main_list_selector_color));

            ImageView logo = dialogContent.findViewById(R.id.was_sdk_logo);

            ImageView footerLogo = dialogContent.findViewById(R.id.was_sdk_footer_img);

            logo.setImageResource(R.drawable.was_sdk_alternative_logo);
            footerLogo.setVisibility(View.GONE);

            ImageView finger = dialogContent.findViewById(R.id.was_sdk_logo_touch_id);
            finger.setImageResource(R.drawable.was_sdk_alternative_empreinte);

            confirmButton.setBackgroundDrawable(context.getResources().getDrawable((R.drawable.was_sdk_alternative_special_btn_selector2)));
            cancelButton.setBackgroundDrawable(context.getResources().getDrawable((R.drawable.was_sdk_alternative_secondary_btn_selector)));
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelEnrollment(dialog, sdk, account, listener, configuration, context);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed before the scan starts, because the authenticator shows
                // its own UI.
                dialog.dismiss();

                new FingerprintAuthenticator(context, sdk, account, listener, title, displayTitle, orangeDesign).authenticate(configuration.hasOrangeDesign(), account, context);
            }
        });

        dialog.show();

    }

    /**
     * Declining still completes the login: the account's fingerprint entry is removed first, then
     * success is reported, so the client is told about an account without fingerprint access.
     */
    private static void cancelEnrollment(AlertDialog dialog, AuthenticationController sdk, String account, ClientAuthenticationApiListener listener, ClientConfiguration configuration,Context ctx) {
        dialog.dismiss();
        AuthenticationController.removeFingerPrintAccount2(configuration, account,ctx);
        sdk.notifySuccess(account, listener);
    }
}
