/*
 * Builds, shows and then restyles an erase confirmation dialog for one SSO account. Both buttons
 * share one SsoEraseClickListener, which does the removal and the list refresh. Styling happens
 * after show(), because the window and the platform's title, message and button views exist only
 * once the dialog is shown. isThemeApplicable picks one of two looks: main text colours with bold
 * button text, or alternative colours with filled button backgrounds and fonts loaded from the
 * app's assets.
 */
package com.orange.authentication.manager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

public class SsoEraseWarningDialog {
    protected static void showEraseConfirmation(Context context, boolean isThemeApplicable, String accountName, ClientConfiguration loginConfig, SsoSelectorListFragment listFragment) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        String buttonOk = context.getString(R.string.was_sdk_warning_sso_button_ok);
        // The message is formatted with the account type from the global client configuration, not
        // from the loginConfig argument.
        String eraseMessage = context.getString(R.string.was_sdk_warning_sso_erase, ClientAuthenticationApiImplTwoScreen.getConfiguration().getAccountType());
        String buttonCancel = context.getString(R.string.was_sdk_warning_sso_button_cancel);
        SsoEraseClickListener listener = new SsoEraseClickListener(context, accountName, loginConfig, listFragment);
        dialog.setMessage(eraseMessage);
        // Back or a tap outside dismisses the dialog without calling the listener, so the
        // selection stays as it was.
        dialog.setCancelable(true);
        dialog.setNegativeButton(buttonCancel, listener);
        dialog.setPositiveButton(buttonOk, listener);
        dialog.setTitle(context.getString(R.string.was_sdk_dialog_attention));
        dialog.setIcon(isThemeApplicable ? R.drawable.was_sdk_alert_red : R.drawable.was_sdk_alternative_warning);
        AlertDialog eraseDialog = dialog.create();
        eraseDialog.show();
        int leftRightPadding = context.getResources().getDimensionPixelSize(R.dimen.was_sdk_paddingLayoutLeftRight) * 2;
        // The width is the screen width in pixels, less twice the side padding and twice the
        // reverse margin. For example, 360dp at density 2 is 720px, and with 16px padding and 8px
        // margin this gives 720 - 32 - 16 = 672.
        int dialogWidth = (((int) (((float) context.getResources().getConfiguration().screenWidthDp) * context.getResources().getDisplayMetrics().density)) - leftRightPadding) - (context.getResources().getDimensionPixelSize(R.dimen.was_sdk_reverseMargin) * 2);
        // The height follows the content, and the dialog is centred vertically.
        eraseDialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        eraseDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // Platform views are looked up by name through getIdentifier. Here the title divider is
        // made transparent.
        eraseDialog.findViewById(eraseDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null)).setBackgroundColor(0);
        TextView title = (TextView) eraseDialog.findViewById(eraseDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        Resources res = context.getResources();
        int textColorId = isThemeApplicable ? R.color.was_sdk_main_text_color : R.color.was_sdk_alternative_main_text_color;
        if (!isThemeApplicable) {
            title.setTypeface(Typeface.createFromAsset(res.getAssets(), "fonts/Sosh-Medium.ttf"));
        }
        title.setTextColor(res.getColor(textColorId));
        // The message gets the same colour and font choice as the title.
        TextView message = (TextView) eraseDialog.findViewById(android.R.id.message);
        res = context.getResources();
        textColorId = isThemeApplicable ? R.color.was_sdk_main_text_color : R.color.was_sdk_alternative_main_text_color;
        if (!isThemeApplicable) {
            message.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Medium.ttf"));
        }
        message.setTextColor(res.getColor(textColorId));
        // button1 is the positive (OK) button.
        Button buttonOkView = (Button) eraseDialog.findViewById(android.R.id.button1);
        res = context.getResources();
        if (isThemeApplicable) {
            buttonOkView.setTextColor(res.getColor(R.color.was_sdk_main_list_selector_color));
            buttonOkView.setTypeface(null, Typeface.BOLD);
        } else {
            buttonOkView.setBackgroundColor(res.getColor(R.color.was_sdk_alternative_second_list_selector_color));
            buttonOkView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Black.ttf"));
            buttonOkView.setTextColor(context.getResources().getColor(R.color.was_sdk_alternative_main_background_color));
        }
        // The variable is reused for button2, the negative (Cancel) button, which gets the same
        // styling as OK.
        buttonOkView = (Button) eraseDialog.findViewById(android.R.id.button2);
        if (isThemeApplicable) {
            buttonOkView.setTextColor(context.getResources().getColor(R.color.was_sdk_main_list_selector_color));
            buttonOkView.setTypeface(null, Typeface.BOLD);
            // The themed path ends here. The lines below style Cancel for the alternative look
            // only.
            return;
        }
        buttonOkView.setBackgroundColor(context.getResources().getColor(R.color.was_sdk_alternative_second_list_selector_color));
        buttonOkView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Black.ttf"));
        buttonOkView.setTextColor(context.getResources().getColor(R.color.was_sdk_alternative_main_background_color));
    }
}
