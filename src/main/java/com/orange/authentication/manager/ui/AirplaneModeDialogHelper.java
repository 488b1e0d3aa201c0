/*
 * Shows a modal warning that airplane mode is on, with a cancel button and an OK button wired to
 * an OpenSettingsClickListener built on the caller's context. The dialog is shown first, and only
 * then are its window and framework views adjusted. Adjusting them afterwards works because the
 * title divider, title, message and two buttons are looked up once show() has created the dialog
 * content. The designEnabled flag picks one of two visual styles for icon, text colours, fonts and
 * buttons.
 */
package com.orange.authentication.manager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.orange.authentication.manager.R;

public class AirplaneModeDialogHelper {

    /**
     * When designEnabled is true, the dialog uses the red alert icon and bold buttons with the
     * selector text colour. When it is false, it uses the alternative warning icon, fonts loaded
     * from the app assets and buttons with a filled background.
     */
    protected static void showAirplaneModeDialog(Context context, boolean designEnabled){

        AlertDialog.Builder alertDialogBuilder;

        String buttonOkLabel, message, cancelButtonLabel;

        alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

        buttonOkLabel = context.getString(R.string.was_sdk_air_plane_button_ok);
        message = context.getString(R.string.was_sdk_error_air_plane_mode);
        cancelButtonLabel = context.getString(R.string.was_sdk_air_plane_button_cancel);

        alertDialogBuilder.setMessage(message);
        // Cancelable means the back key closes the dialog without either button being pressed.
        alertDialogBuilder.setCancelable(true);
        // A null listener makes the negative button just dismiss the dialog.
        alertDialogBuilder.setNegativeButton(cancelButtonLabel, null);
        alertDialogBuilder.setPositiveButton(buttonOkLabel, new OpenSettingsClickListener(context));

        alertDialogBuilder.setTitle(context.getString(R.string.was_sdk_dialog_attention));
        alertDialogBuilder.setIcon(designEnabled?R.drawable.was_sdk_alert_red:R.drawable.was_sdk_alternative_warning);

        AlertDialog alertDialog = null;

        alertDialog = alertDialogBuilder.create();

        // The window sizing and view lookups below depend on the dialog already being shown.
        alertDialog.show();

        // Size the dialog from the screen width minus the paddings and margins
        int padding = context.getResources().getDimensionPixelSize(R.dimen.was_sdk_paddingLayoutLeftRight);
        Configuration config = context.getResources().getConfiguration();
        // screenWidthDp is turned into pixels by the display density. Example: 360dp at density
        // 2.0 gives 720px, and with a padding of 16px and a reverse margin of 8px the width
        // becomes 720 - 32 - 16 = 672px.
        int screenWidth = (int) (config.screenWidthDp * context.getResources().getDisplayMetrics().density);
        screenWidth = screenWidth - (padding * 2) - (context.getResources().getDimensionPixelSize(R.dimen.was_sdk_reverseMargin)*2);
        // The width is applied only when the dialog has a window; the height stays WRAP_CONTENT
        // and the dialog is centred vertically.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }

        // The title divider and title are framework views, so their ids are resolved by name at
        // run time instead of through R constants.
        int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = alertDialog.findViewById(dividerId);
        divider.setBackgroundColor(Color.TRANSPARENT);

        int textViewId = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView tv = (TextView) alertDialog.findViewById(textViewId);
        // Title and message share the colour picked by the design flag; the custom font is set
        // only in the alternative style.
        tv.setTextColor(designEnabled ? context.getResources().getColor(R.color.was_sdk_main_text_color):context.getResources().getColor(R.color.was_sdk_alternative_main_text_color));
        if (!designEnabled)
            tv.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Medium.ttf"));

        TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
        messageView.setTextColor(designEnabled ? context.getResources().getColor(R.color.was_sdk_main_text_color):context.getResources().getColor(R.color.was_sdk_alternative_main_text_color));
        if (!designEnabled)
            messageView.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(),"fonts/Sosh-Medium.ttf"));

        // button1 and button2 are the framework ids for the positive (OK) and negative (cancel)
        // buttons set on the builder above.
        Button positive = (Button) alertDialog.findViewById(android.R.id.button1);
        Resources resources = context.getResources();
        if (designEnabled) {
            positive.setTextColor(resources.getColor(R.color.was_sdk_main_list_selector_color));
            positive.setTypeface(null, Typeface.BOLD);
        }
        else {
            positive.setBackgroundColor(resources.getColor(R.color.was_sdk_alternative_second_list_selector_color));
            positive.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(),"fonts/Sosh-Black.ttf"));
            positive.setTextColor(context.getResources().getColor(R.color.was_sdk_alternative_main_background_color));
        }

        Button negative = (Button) alertDialog.findViewById(android.R.id.button2);
        if (designEnabled) {
            negative.setTextColor(context.getResources().getColor(R.color.was_sdk_main_list_selector_color));
            negative.setTypeface(null, Typeface.BOLD);
        }
        else {
            negative.setBackgroundColor(context.getResources().getColor(R.color.was_sdk_alternative_second_list_selector_color));
            negative.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(),"fonts/Sosh-Black.ttf"));
            negative.setTextColor(context.getResources().getColor(R.color.was_sdk_alternative_main_background_color));
        }
    }
}
