/*
 * Asks the user to confirm removing fingerprint login for an account. The account name is shown
 * followed by " ?". Confirming records the account as unenrolled, removes its fingerprint entry
 * and cancels the running fingerprint authentication in the given fragment. Cancelling only closes
 * the dialog. When orangeDesign is false, the alternative font, text colour and button backgrounds
 * are applied.
 */
package com.orange.authentication.manager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

public class UnenrollDialog {

    protected static void showUnenrollDialog(final Context context, final boolean orangeDesign, final String login, final FingerprintDialogFragment fingerprintDialogFragment) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogContent = inflater.inflate(R.layout.was_sdk_fingerprint_unenroll, null);

        // Back press or an outside touch closes the dialog without changing anything, just like
        // "No".
        builder.setCancelable(true);

        final Button confirmButton = dialogContent.findViewById(R.id.was_sdk_button_unenroll_fingerprint_yes);
        // Marks the confirm button as pressed from the start to show it as the suggested choice.
        confirmButton.setPressed(true);

        final Button cancelButton = dialogContent.findViewById(R.id.was_sdk_button_unenroll_fingerprint_no);

        TextView accountTextUnenrolment = dialogContent.findViewById(R.id.was_sdk_account_unenrolment);
        accountTextUnenrolment.setText(login + " ?");

        builder.setView(dialogContent);

        final AlertDialog dialog = builder.create();

        if (!orangeDesign){
            Typeface myTypeFace = Typeface.createFromAsset(context.getResources().getAssets(),"fonts/Sosh-Black.ttf");

            cancelButton.setTypeface(myTypeFace);
            confirmButton.setTypeface(myTypeFace);

            cancelButton.setTextColor(context.getResources().getColor(R.color.was_sdk_white));

            confirmButton.setBackgroundDrawable(context.getResources().getDrawable((R.drawable.was_sdk_alternative_special_btn_selector2)));
            cancelButton.setBackgroundDrawable(context.getResources().getDrawable((R.drawable.was_sdk_alternative_secondary_btn_selector)));
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The global configuration is fetched here rather than passed in. The account is recorded
        // as unenrolled before its fingerprint entry is removed, and the fragment's authentication
        // is cancelled last.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClientConfiguration configuration = ClientAuthenticationApiImplTwoScreen.getConfiguration();
                dialog.dismiss();
                UnenrollAccountStore.addAccount(configuration, login, context);
                AuthenticationController.removeFingerPrintAccount2(configuration, login, context);
                fingerprintDialogFragment.cancelAuthentication();
            }
        });

        dialog.show();
    }
}
