/*
 * Shows a non-cancelable message dialog with a single OK button, whose title and icon depend on
 * the type code passed by the caller. When the context is a WebViewForgottenPassword, OK goes
 * through AuthenticationAlertDialogListener and finishes that activity; for any other context it
 * only closes the dialog. As with the airplane-mode dialog, create shows the dialog first and then
 * sizes its window and restyles the divider, title, message and button according to orange_design.
 */
package com.orange.authentication.manager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class AuthenticationAlertDialog {

	// Type definition
	public static int TYPE_ATTENTION = 0;
	public static int TYPE_GONE = 1;
	public static int TYPE_WAIT = 2;

	@SuppressWarnings("deprecation")
	public static void create(Context context, String message, int type, boolean orange_design) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

		// set dialog message
		alertDialogBuilder.setMessage(message);
		// Not cancelable: the back key does not close it, so the user leaves only through OK,
		// which for the forgotten-password activity is also what finishes it.
		alertDialogBuilder.setCancelable(false);
		// set positive button
		if (context instanceof WebViewForgottenPassword)
			alertDialogBuilder.setPositiveButton("OK", new AuthenticationAlertDialogListener(context));
		else
			alertDialogBuilder.setPositiveButton("OK", null);

		// set title
		if (type == TYPE_ATTENTION) {
			alertDialogBuilder.setTitle(context.getString(R.string.dialog_attention));
			if (orange_design)
				alertDialogBuilder.setIcon(R.drawable.alert_red);
			else
				alertDialogBuilder.setIcon(R.drawable.alternative_warning);
		}
		// The type checks are independent ifs rather than else-if; a type outside 0 to 2 sets no
		// title and no icon.
		if (type == TYPE_GONE) {
			alertDialogBuilder.setTitle(context.getString(R.string.dialog_gone));
			if (orange_design)
				alertDialogBuilder.setIcon(R.drawable.tick_green);
			else
				alertDialogBuilder.setIcon(R.drawable.alternative_ticker);
		}
		if (type == TYPE_WAIT) {
			alertDialogBuilder.setTitle(context.getString(R.string.dialog_wait));
			if (orange_design)
				alertDialogBuilder.setIcon(R.drawable.alert_yellow);
			else
				alertDialogBuilder.setIcon(R.drawable.alternative_warning);
		}

		// create alert dialog
		AlertDialog result = alertDialogBuilder.create();

		// show it
		result.show();

		// dialog width: screen width minus paddings and margins
		int size = (int) ((context.getResources().getConfiguration().screenWidthDp * context.getResources()
			.getDisplayMetrics().density));
		int padding = context.getResources().getDimensionPixelSize(R.dimen.paddingLayoutLeftRight);
		int reverseMargin = context.getResources().getDimensionPixelSize(R.dimen.reverseMargin);
		// Same width rule as the airplane-mode dialog: screen width in pixels less twice the
		// padding and twice the reverse margin, e.g. 720 - 2*16 - 2*8 = 672 px.
		int alert_size = size - padding * 2 - reverseMargin * 2;

		// set dimension
		result.getWindow().setLayout(alert_size, ViewGroup.LayoutParams.WRAP_CONTENT);
		result.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		// change the color of the divider
		int dividerId = result.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = result.findViewById(dividerId);
		divider.setBackgroundColor(Color.TRANSPARENT);

		// change the style of title
		int titleId = result.getContext().getResources()
			.getIdentifier("android:id/alertTitle", null, null);
		// Title and message get identical styling: one text colour per look, plus a medium-weight
		// asset font for the alternative look.
		TextView v = (TextView) result.findViewById(titleId);
		if (orange_design)
			v.setTextColor(context.getResources().getColor(R.color.main_text_color));
		else {
			Typeface font = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Medium.ttf");
			v.setTypeface(font);
			v.setTextColor(context.getResources().getColor(R.color.alternative_main_text_color));
		}

		// Change the style of text
		v = (TextView) result.findViewById(android.R.id.message);
		if (orange_design)
			v.setTextColor(context.getResources().getColor(R.color.main_text_color));
		else {
			Typeface font = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Medium.ttf");
			v.setTypeface(font);
			v.setTextColor(context.getResources().getColor(R.color.alternative_main_text_color));
		}

		// Change the PositiveButton
		Button bt = (Button) result.findViewById(android.R.id.button1);
		// Only button1, the positive OK button, exists here, so unlike the airplane-mode dialog
		// there is no button2 to style.
		if (orange_design) {
			bt.setTextColor(context.getResources().getColor(R.color.main_list_selector_color));
			bt.setTypeface(null, Typeface.BOLD);
		} else {
			bt.setBackgroundColor(context.getResources().getColor(R.color.alternative_second_list_selector_color));
			Typeface font = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Black.ttf");
			bt.setTypeface(font);
			bt.setTextColor(context.getResources().getColor(R.color.alternative_main_background_color));
		}
	}
}
