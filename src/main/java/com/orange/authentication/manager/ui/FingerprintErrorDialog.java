/*
 * Shows a non-cancelable error dialog after a fingerprint problem, then sizes and restyles it like
 * the other alert dialogs, here without a try block. hasLoginHint picks both the message and the
 * OK action. With it, the enrollment error text is shown and OK reports success for the login.
 * Without it, the fingerprint error text is shown and OK goes to the authenticator's
 * onUsePassword. FingerprintAuthenticator passes its own hasLogin, so in the no-hint case that
 * call then opens the password screen.
 */
package com.orange.authentication.manager.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;

/**
 * Dialog shown after a fingerprint authentication problem
 */
public class FingerprintErrorDialog {

	protected static void showFingerprintErrorDialog(final Context context, final boolean hasLoginHint,
													 boolean orangeDesign, final AuthenticationController controller,
													 final String login, final ClientAuthenticationApiListener listener,
													 final FingerprintAuthenticator fingerprintController) {

		String errorMessage = context.getString(hasLoginHint ? R.string.was_sdk_error_enrollment
															 : R.string.was_sdk_error_fingerprint);

		AlertDialog.Builder builder = new AlertDialog.Builder(context,
																	  AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage(errorMessage);
		builder.setCancelable(false);

		builder.setPositiveButton(context.getString(R.string.was_sdk_dialog_ok),
								  new DialogInterface.OnClickListener() {
									  @Override
									  public void onClick(DialogInterface dialog, int which) {
										  // Trace: from onRetry without a hint, OK calls
										  // onUsePassword, and since hasLogin is false there, the
										  // password activity starts.
										  if (hasLoginHint) {
											  controller.notifySuccess(login, listener);
										  } else {
											  fingerprintController.onUsePassword();
										  }
									  }
								  }
		);

		builder.setTitle(context.getString(R.string.was_sdk_dialog_attention));
		// The title is always the attention string; only the icon follows the design flag.
		builder.setIcon(orangeDesign ? R.drawable.was_sdk_alert_red
									: R.drawable.was_sdk_alternative_warning);

		AlertDialog alertDialog = builder.create();
		// The dialog must be shown before its window is resized and its inner views are looked up.
		alertDialog.show();

		// The width is the screen width in pixels minus twice the padding and twice the reverse
		// margin. For example, 1080 px - 2×16 - 2×8 = 1032 px.
		int dialogWidth = (int) (context.getResources().getConfiguration().screenWidthDp
				* context.getResources().getDisplayMetrics().density)
				- context.getResources().getDimensionPixelSize(R.dimen.was_sdk_paddingLayoutLeftRight) * 2
				- context.getResources().getDimensionPixelSize(R.dimen.was_sdk_reverseMargin) * 2;

		// The dialog gets a fixed width, wraps its height and is centred vertically.
		alertDialog.getWindow().setLayout(dialogWidth, LayoutParams.WRAP_CONTENT);
		alertDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

		// The divider id is resolved by name, and the divider is made transparent only when the
		// view is found.
		int dividerId = alertDialog.getContext().getResources()
								   .getIdentifier("android:id/titleDivider", null, null);
		View divider = alertDialog.findViewById(dividerId);
		if (divider != null) {
			divider.setBackgroundColor(Color.TRANSPARENT);
		}

		int textViewId = alertDialog.getContext().getResources()
									.getIdentifier("android:id/alertTitle", null, null);
		// A missing title view only skips title styling.
		TextView alertTitle = (TextView) alertDialog.findViewById(textViewId);
		if (orangeDesign) {
			if (alertTitle != null)
				alertTitle.setTextColor(context.getResources()
											   .getColor(R.color.was_sdk_main_text_color));
		} else {
			Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets(),
														 "fonts/Sosh-Medium.ttf");
			if (alertTitle != null) {
				alertTitle.setTypeface(typeface);
				alertTitle.setTextColor(context.getResources()
											   .getColor(R.color.was_sdk_alternative_main_text_color));
			}
		}

		// android.R.id.message is the platform text view that holds the message.
		TextView alertMessage = (TextView) alertDialog.findViewById(android.R.id.message);
		if (orangeDesign) {
			alertMessage.setTextColor(context.getResources()
											 .getColor(R.color.was_sdk_main_text_color));
		} else {
			alertMessage.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(),
															  "fonts/Sosh-Medium.ttf"));
			alertMessage.setTextColor(context.getResources()
											 .getColor(R.color.was_sdk_alternative_main_text_color));
		}

		// button1 is the positive button, the only button this builder sets.
		Button positiveButton = (Button) alertDialog.findViewById(android.R.id.button1);
		if (orangeDesign) {
			positiveButton.setTextColor(context.getResources()
											   .getColor(R.color.was_sdk_main_list_selector_color));
			positiveButton.setTypeface(null, Typeface.BOLD);
		} else {
			positiveButton.setBackgroundColor(context.getResources().getColor(
					R.color.was_sdk_alternative_second_list_selector_color));
			positiveButton.setTypeface(
					Typeface.createFromAsset(context.getResources().getAssets(),
											 "fonts/Sosh-Black.ttf"));
			positiveButton.setTextColor(context.getResources()
											   .getColor(R.color.was_sdk_alternative_main_background_color));
		}
	}
}
