/*
 * Shows an airplane-mode alert. Its positive button hands the stored context to
 * AirPlaneModeAlertDialogListener, which opens the system airplane-mode settings, and its cancel
 * button only closes the dialog. The static create method builds the dialog and shows it. Only
 * then does it size the window and restyle the divider, title, message and both buttons, because
 * those views are looked up on the shown dialog. The orange_design flag picks one of two looks:
 * coloured text with bold buttons, or asset fonts with coloured button backgrounds.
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

public class AirPlaneModeAlertDialog {

	@SuppressWarnings("deprecation")
	public static void create(Context context, boolean orange_design) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

		// Retrieve messages
		String button_ok = context.getString(R.string.air_plane_button_ok);
		String message = context.getString(R.string.error_air_plane_mode);
		String button_cancel = context.getString(R.string.air_plane_button_cancel);

		// set dialog message
		alertDialogBuilder.setMessage(message);
		// Cancelable, so the back key also closes the dialog; the negative button gets a null
		// listener, which just dismisses it.
		alertDialogBuilder.setCancelable(true);

		// set negative button
		alertDialogBuilder.setNegativeButton(button_cancel, null);

		// set positive button
		alertDialogBuilder.setPositiveButton(button_ok, new AirPlaneModeAlertDialogListener(context));

		// set title
		alertDialogBuilder.setTitle(context.getString(R.string.dialog_attention));

		// set icon
		if (orange_design)
			alertDialogBuilder.setIcon(R.drawable.alert_red);
		else
			alertDialogBuilder.setIcon(R.drawable.alternative_warning);

		// create alert dialog
		AlertDialog result = alertDialogBuilder.create();

		// show it
		result.show();

		// dialog width: screen width minus paddings and margins
		int size = (int)((context.getResources().getConfiguration().screenWidthDp
			*context.getResources().getDisplayMetrics().density));
			int padding = context.getResources().getDimensionPixelSize(R.dimen.paddingLayoutLeftRight);
			int reverseMargin= context.getResources().getDimensionPixelSize(R.dimen.reverseMargin);
		// Pixel width left for the dialog: for example 360 dp at density 2.0 gives 720 px, and
		// with a 16 px padding and an 8 px reverse margin on each side this is 720 - 32 - 16 = 672
		// px.
		int alert_size = size - padding*2 - reverseMargin*2;

		// set dimension
		result.getWindow().setLayout(alert_size, ViewGroup.LayoutParams.WRAP_CONTENT);
		result.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		// change the color of the divider
		int dividerId = result.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		// The divider id is not a public constant, so it is resolved by name at runtime, and its
		// background is then cleared to transparent.
		View divider = result.findViewById(dividerId);
		divider.setBackgroundColor(Color.TRANSPARENT);

		// change the style of title
		int titleId = result.getContext().getResources()
			.getIdentifier("android:id/alertTitle", null, null);
		TextView v = (TextView) result.findViewById(titleId);
		if (orange_design)
			v.setTextColor(context.getResources().getColor(R.color.main_text_color));
		else {
			// Only the alternative look loads a typeface from assets; the title and message below
			// share the same medium font and colour.
			Typeface font = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Medium.ttf");
			v.setTypeface(font);
			v.setTextColor(context.getResources().getColor(R.color.alternative_main_text_color));
		}

		// Change the style of text
		v = (TextView)result.findViewById(android.R.id.message);
		if (orange_design)
			v.setTextColor(context.getResources().getColor(R.color.main_text_color));
		else {
			Typeface font = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Medium.ttf");
			v.setTypeface(font);
			v.setTextColor(context.getResources().getColor(R.color.alternative_main_text_color));
		}

		// Change the buttons PositiveButton
		Button bt = (Button) result.findViewById(android.R.id.button1);
		// button1 is the positive button, the one that opens the airplane-mode settings.
		if (orange_design) {
			bt.setTextColor(context.getResources().getColor(R.color.main_list_selector_color));
			bt.setTypeface(null, Typeface.BOLD);
		} else {
			bt.setBackgroundColor(context.getResources().getColor(R.color.alternative_second_list_selector_color));
			Typeface font = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Black.ttf");
			bt.setTypeface(font);
			bt.setTextColor(context.getResources().getColor(R.color.alternative_main_background_color));
		}

		// button2 is the negative cancel button, styled exactly like the positive one.
		bt = (Button) result.findViewById(android.R.id.button2);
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
