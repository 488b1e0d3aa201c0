/*
 * Builds and shows one non-cancelable alert dialog with a single OK button, then resizes and
 * restyles it. The type code picks the title and icon, and the design flag picks colours, fonts
 * and message text. The dialog is shown before anything is resized or looked up, because its
 * window and its platform title, divider, message and button views only exist after show. All
 * styling after show sits in one try block, so a failure there is logged and the dialog stays on
 * screen with whatever styling was already applied.
 */
package com.orange.authentication.manager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.orange.authentication.manager.R;

/**
 * Helper class for alert dialogs
 */

public class AlertDialogHelper {
	
	/**
	 * Each of the AuthenticationAlertDialog types picks a title and icon. Any other value leaves the dialog without a
	 * title or icon. message must not be null.
	 */
	protected static void showAlertDialog(Context context, String message, int type, boolean orangeDesign) {

		// With the main design the message is kept as is, otherwise the brand name in it is replaced
		String newMessage;
		if (!orangeDesign) {
			// replaceAll takes a regular expression, but this pattern has no special characters,
			// so every literal occurrence in the message is replaced.
			newMessage = message.replaceAll("Orange", "Sosh");
		} else {
			newMessage = message;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage(newMessage);
		builder.setCancelable(false);
		// Inside the forgotten-password web view activity, OK also finishes that activity through
		// FinishActivityClickListener. Elsewhere the null listener makes OK only dismiss the
		// dialog.
		if (context instanceof WebViewForgottenPassword) {
			builder.setPositiveButton(context.getString(R.string.was_sdk_dialog_ok), new FinishActivityClickListener(context));
		} else {
			builder.setPositiveButton(context.getString(R.string.was_sdk_dialog_ok), null);
		}
		
		if (type == AuthenticationAlertDialog.TYPE_ATTENTION) {
			builder.setTitle(context.getString(R.string.was_sdk_dialog_attention));
			// Each branch takes its icon from the design flag, so a type and a design together
			// choose one of the drawables.
			builder.setIcon(orangeDesign ? R.drawable.was_sdk_alert_red : R.drawable.was_sdk_alternative_warning);
		}
		if (type == AuthenticationAlertDialog.TYPE_GONE) {
			builder.setTitle(context.getString(R.string.was_sdk_dialog_gone));
			builder.setIcon(orangeDesign ? R.drawable.was_sdk_tick_green : R.drawable.was_sdk_alternative_ticker);

		}
		if (type == AuthenticationAlertDialog.TYPE_WAIT) {
			builder.setTitle(context.getString(R.string.was_sdk_dialog_wait));
			builder.setIcon(orangeDesign ? R.drawable.was_sdk_alert_yellow : R.drawable.was_sdk_alternative_warning);
		}

		AlertDialog alertDialog = builder.create();
		try {
			alertDialog.show();

			// Screen width in dp is converted to pixels, then both side paddings and both reverse
			// margins are subtracted. For example, 360 dp at density 3.0 gives 1080 px; with 16 px
			// padding and 8 px margin this is 1080 - 32 - 16 = 1032 px. The cast truncates before
			// the subtractions.
			int dialogWidth = (int) (context.getResources().getConfiguration().screenWidthDp * context.getResources().getDisplayMetrics().density)
					- context.getResources().getDimensionPixelSize(R.dimen.was_sdk_paddingLayoutLeftRight) * 2
					- context.getResources().getDimensionPixelSize(R.dimen.was_sdk_reverseMargin) * 2;

			// With a window, the dialog gets the computed width, wraps its height and is centred
			// vertically.
			if (alertDialog.getWindow() != null) {
				alertDialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
				alertDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
			}
			// The divider and title ids are resolved by name at runtime, and the null checks skip
			// styling when a view is not found.
			int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			View divider = alertDialog.findViewById(dividerId);
			if (divider != null) {
				divider.setBackgroundColor(Color.TRANSPARENT);
			}
			int textViewId = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
			TextView alertTitle = (TextView) alertDialog.findViewById(textViewId);
			if (orangeDesign) {
				if (alertTitle != null)
					alertTitle.setTextColor(context.getResources().getColor(R.color.was_sdk_main_text_color));
			} else {
				// createFromAsset throws if the font asset cannot be loaded; inside this try block
				// that failure is only logged.
				Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Medium.ttf");
				if (alertTitle != null) {
					alertTitle.setTypeface(typeface);
					alertTitle.setTextColor(context.getResources().getColor(R.color.was_sdk_alternative_main_text_color));
				}
			}

			TextView alertMessage = (TextView) alertDialog.findViewById(android.R.id.message);
			if (orangeDesign) {
				alertMessage.setTextColor(context.getResources().getColor(R.color.was_sdk_main_text_color));
			} else {
				Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Medium.ttf");
				alertMessage.setTypeface(typeface);
				alertMessage.setTextColor(context.getResources().getColor(R.color.was_sdk_alternative_main_text_color));
			}

			// button1 is the platform id of the positive button set on the builder.
			Button positiveButton = (Button) alertDialog.findViewById(android.R.id.button1);
			if (orangeDesign) {
				positiveButton.setTextColor(context.getResources().getColor(R.color.was_sdk_main_list_selector_color));
				positiveButton.setTypeface(null, Typeface.BOLD);
			} else {
				positiveButton.setBackgroundColor(context.getResources().getColor(R.color.was_sdk_alternative_second_list_selector_color));
				positiveButton.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Black.ttf"));
				positiveButton.setTextColor(context.getResources().getColor(R.color.was_sdk_alternative_main_background_color));
			}
		} catch(Exception e) {
			// Only the exception message is logged, not the stack trace, and the exception is not
			// rethrown.
			Log.e("AuthAlertdialog", "Exception while configuring alertdialog:" + e.getMessage());
		}
	}
}
