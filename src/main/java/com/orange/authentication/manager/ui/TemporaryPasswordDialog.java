/*
 * Shows the cancellable temporary-password or expired-password prompt, logging a matching
 * analytics event before building it. It then sizes and restyles the dialog like the other alert
 * dialogs. The single button carries the case's title as its label and hands url, login, design
 * and mode to TemporaryPasswordClickListener. On click, that listener checks connectivity and then
 * opens the forgotten-password page.
 */
package com.orange.authentication.manager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;

public class TemporaryPasswordDialog {

	/**
	 * dialogCase EXPIRED selects the expired texts and event; any other value uses the
	 * temporary-password texts.
	 */
	protected static void showTemporaryPasswordDialog(Context context, String url, boolean orangeDesign, boolean mode, String login, int dialogCase, long timestamp, String journeyId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		String title =  context.getString(R.string.was_sdk_dialog_button_temporary);
		// The default message is formatted with the account type from the shared client
		// configuration.
		String message = context.getString(R.string.was_sdk_dialog_message_temporary, ClientAuthenticationApiImplTwoScreen.getConfiguration().getAccountType());

		String analyticsEvent = "temporaryPassword";
		if (dialogCase == TemporaryPasswordAlertDialog.EXPIRED) {
			title = context.getString(R.string.was_sdk_dialog_button_expired);
			message = context.getString(R.string.was_sdk_dialog_message_expired);
			analyticsEvent = "temporaryPasswordExpired";
		}
		// The event is logged as soon as the dialog is built, before the user acts on it.
		AnalyticsRule.logEvent(context, timestamp, analyticsEvent, journeyId, false);

		builder.setMessage(message);
		// Unlike the other dialogs here, this one can be cancelled, and back then dismisses it
		// without running the button listener.
		builder.setCancelable(true);
		// The case's title string labels the button, while the dialog title stays the generic
		// attention string.
		builder.setPositiveButton(title, new TemporaryPasswordClickListener(context, url, orangeDesign, mode, login));
		builder.setTitle(context.getString(R.string.was_sdk_dialog_attention));
		builder.setIcon(orangeDesign ? R.drawable.was_sdk_alert_red : R.drawable.was_sdk_alternative_warning);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();

		// This computes the same width as the other dialogs: screen pixels minus twice the padding
		// and twice the reverse margin, for example 1080 - 32 - 16 = 1032 px.
		int dialogWidth = (int) (context.getResources().getConfiguration().screenWidthDp * context.getResources().getDisplayMetrics().density)
				- context.getResources().getDimensionPixelSize(R.dimen.was_sdk_paddingLayoutLeftRight) * 2
				- context.getResources().getDimensionPixelSize(R.dimen.was_sdk_reverseMargin) * 2;

		alertDialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
		alertDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		// The divider id is resolved by name at runtime and the divider is made transparent.
		int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = alertDialog.findViewById(dividerId);
		divider.setBackgroundColor(Color.TRANSPARENT);


		int textViewId = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
		TextView alertTitle = (TextView) alertDialog.findViewById(textViewId);
		if (orangeDesign) {
			alertTitle.setTextColor(context.getResources().getColor(R.color.was_sdk_main_text_color));
		} else {
			Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Medium.ttf");
			alertTitle.setTypeface(typeface);
			alertTitle.setTextColor(context.getResources().getColor(R.color.was_sdk_alternative_main_text_color));
		}

		TextView alertMessage = (TextView) alertDialog.findViewById(android.R.id.message);
		if (orangeDesign) {
			alertMessage.setTextColor(context.getResources().getColor(R.color.was_sdk_main_text_color));
		} else {
			alertMessage.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Medium.ttf"));
			alertMessage.setTextColor(context.getResources().getColor(R.color.was_sdk_alternative_main_text_color));
		}

		// button1 is the platform id of the positive button.
		Button posButton = (Button)alertDialog.findViewById(android.R.id.button1);
		if (orangeDesign) {
			posButton.setTextColor(context.getResources().getColor(R.color.was_sdk_main_list_selector_color));
			posButton.setTypeface(null, Typeface.BOLD);
		} else {
			posButton.setBackgroundColor(context.getResources().getColor(R.color.was_sdk_alternative_second_list_selector_color));
			posButton.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Black.ttf"));
			posButton.setTextColor(context.getResources().getColor(R.color.was_sdk_alternative_main_background_color));
		}

		// button2 is the platform id of the negative button, styled with the same colours and
		// fonts as the positive one.
		Button negButton = (Button)alertDialog.findViewById(android.R.id.button2);
		if (orangeDesign) {
			negButton.setTextColor(context.getResources().getColor(R.color.was_sdk_main_list_selector_color));
			negButton.setTypeface(null, Typeface.BOLD);
		} else {
			negButton.setBackgroundColor(context.getResources().getColor(R.color.was_sdk_alternative_second_list_selector_color));
			negButton.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Sosh-Black.ttf"));
			negButton.setTextColor(context.getResources().getColor(R.color.was_sdk_alternative_main_background_color));
		}
	}

}
