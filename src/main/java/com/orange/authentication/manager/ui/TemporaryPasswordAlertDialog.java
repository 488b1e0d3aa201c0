/*
 * Builds and shows the alert dialog for a temporary or expired password, then restyles it. The
 * type argument chooses between two message and button-label pairs. The positive button passes the
 * URL, login, design flag and tablet flag to a TemporaryPasswordAlertDialogListener, and the
 * negative button only closes the dialog. After show(), the window is narrowed and centred, and
 * the title, message and both buttons are looked up by framework ids and recoloured, with asset
 * fonts when orange_design is false.
 */
package com.orange.authentication.manager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <b>TemporaryPasswordAlertDialog class </b> :<br>
 *     class managing the Alert Dialog shown when a temporary or expired password is detected<br>
 *     - used the TemporaryPasswordAlertDialogListener one to performed the OK button of the alert dialog<br>
 *     - also manage the layout
 **/
public class TemporaryPasswordAlertDialog {

    /**
     * Plain mutable ints rather than constants; create compares type only against EXPIRED, so
     * TEMPORARY and any other value get the temporary-password texts.
     */
    public static int TEMPORARY = 1;
    public static int EXPIRED = 2;

    public static void create (Context ctx_activity, String url, boolean orange_design, boolean tablet_mode, String login, int type) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder (ctx_activity, AlertDialog.THEME_HOLO_LIGHT);

        // Message and Buttons
        String button_ok = ctx_activity.getString(R.string.dialog_button_temporary);
        String message = ctx_activity.getString(R.string.dialog_message_temporary);
        // Any type other than EXPIRED keeps the temporary strings loaded just above.
        if (type == EXPIRED) {
            button_ok = ctx_activity.getString(R.string.dialog_button_expired);
            message = ctx_activity.getString(R.string.dialog_message_expired);
        }

        alertDialogBuilder.setMessage(message);
        // A cancelable dialog can be closed with the back key, which does not run the
        // positive-button listener.
        alertDialogBuilder.setCancelable(true);
        // A null listener makes the negative button simply dismiss the dialog.
        alertDialogBuilder.setNegativeButton(ctx_activity.getString(R.string.dialog_button_cancel), null);

        // TemporaryPasswordAlertDialogListener class to detect if OK button is pushed
        alertDialogBuilder.setPositiveButton(button_ok, new TemporaryPasswordAlertDialogListener(ctx_activity, url, orange_design, tablet_mode, login));

        // Title
        alertDialogBuilder.setTitle(ctx_activity.getString(R.string.dialog_attention));

        // Icon of the alert dialog
        if (orange_design)
            alertDialogBuilder.setIcon(R.drawable.alert_red);
        else
            alertDialogBuilder.setIcon(R.drawable.alternative_warning);

        // The dialog must be shown before the styling below, because its window content and child
        // views are created by show() and the findViewById lookups need them.
        AlertDialog ad_temporary = alertDialogBuilder.create();

        // Show the Alert Dialog
        ad_temporary.show();

        // Alert Dialog Layout
        int size = (int) (ctx_activity.getResources().getConfiguration().screenWidthDp * ctx_activity.getResources().getDisplayMetrics().density);
        int padding = ctx_activity.getResources().getDimensionPixelSize(R.dimen.paddingLayoutLeftRight);
        int reverse = ctx_activity.getResources().getDimensionPixelSize(R.dimen.reverseMargin);

        // screenWidthDp times density gives the screen width in pixels, e.g. 360 dp at density 3.0
        // is 1080 px; with padding 48 and reverse 24 the dialog gets 1080 - 96 - 48 = 936 px.
        int alert_size = size - padding*2 - reverse*2;
        // Only the width is fixed; the height wraps the message and buttons.
        ad_temporary.getWindow().setLayout(alert_size, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The narrowed dialog is centred both vertically and horizontally.
        ad_temporary.getWindow().setGravity(Gravity.CENTER);

        // Line under the title
        int dividerId = ad_temporary.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        // A transparent background hides the line drawn under the title.
        ad_temporary.findViewById(dividerId).setBackgroundColor(Color.TRANSPARENT);

        // Alert title Design
        int textViewId = ad_temporary.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView title_text = (TextView) ad_temporary.findViewById(textViewId);
        if (orange_design)
            title_text.setTextColor(ctx_activity.getResources().getColor(R.color.main_text_color));

        else {
            // For the non-orange design the title gets the medium-weight font loaded from the
            // app's assets.
            Typeface font = Typeface.createFromAsset(ctx_activity.getResources().getAssets(), "fonts/Sosh-Medium.ttf");
            title_text.setTypeface(font);
            title_text.setTextColor(ctx_activity.getResources().getColor(R.color.alternative_main_text_color));
        }

        // Alert message Design
        TextView msg_text = (TextView) ad_temporary.findViewById(android.R.id.message);
        // The message view uses the same colour and font choice as the title.
        if (orange_design)
            msg_text.setTextColor(ctx_activity.getResources().getColor(R.color.main_text_color));

        else {
            Typeface font = Typeface.createFromAsset(ctx_activity.getResources().getAssets(), "fonts/Sosh-Medium.ttf");
            msg_text.setTypeface(font);
            msg_text.setTextColor(ctx_activity.getResources().getColor(R.color.alternative_main_text_color));
        }

        // Button positive and negative design
        Button bt = (Button) ad_temporary.findViewById(android.R.id.button1);
        if(orange_design){
            bt.setTextColor(ctx_activity.getResources().getColor(R.color.main_list_selector_color));
            bt.setTypeface(null, Typeface.BOLD);
        }
        else {
            // The non-orange design fills the button background and switches to the black-weight
            // font, while the orange design only changes the text colour and makes it bold.
            bt.setBackgroundColor(ctx_activity.getResources().getColor(R.color.alternative_second_list_selector_color));
            Typeface font = Typeface.createFromAsset(ctx_activity.getResources().getAssets(), "fonts/Sosh-Black.ttf");
            bt.setTypeface(font);
            bt.setTextColor(ctx_activity.getResources().getColor(R.color.alternative_main_background_color));
        }
        // The negative button gets exactly the same styling as the positive one.
        bt = (Button) ad_temporary.findViewById(android.R.id.button2);
        if(orange_design){
            bt.setTextColor(ctx_activity.getResources().getColor(R.color.main_list_selector_color));
            bt.setTypeface(null, Typeface.BOLD);
        }
        else {
            bt.setBackgroundColor(ctx_activity.getResources().getColor(R.color.alternative_second_list_selector_color));
            Typeface font = Typeface.createFromAsset(ctx_activity.getResources().getAssets(), "fonts/Sosh-Black.ttf");
            bt.setTypeface(font);
            bt.setTextColor(ctx_activity.getResources().getColor(R.color.alternative_main_background_color));
        }
    }
}
