/*
 * Drives one fingerprint scan and mirrors its progress in a dialog's icon and status text, then
 * reports the outcome to a FingerprintResultListener. A caller starts a scan with authenticate()
 * and stops it with cancel(). The system then calls back the four overridden methods. Failures and
 * help hints show a warning for two seconds before the idle prompt returns. Success locks both
 * buttons, shows a green tick and hands the authenticated Cipher to the listener one second later.
 * The listener field is the shared switch: once cancel() clears it, no further error or success is
 * forwarded.
 */
package com.orange.authentication.manager.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.authentication.manager.R;

import javax.crypto.Cipher;

public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

	private FingerprintManager fingerprintManager;
	private CancellationSignal cancelSignal;

	private ImageView icon;

	private Button confirmButton;
	private Button cancelButton;

	private boolean orangeDesign;

	private FingerprintResultListener listener;

	private TextView statusText;
	/**
	 * Puts back the idle prompt text and the fingerprint icon for the current design; it is posted
	 * after each error and removed on success.
	 */
	private Runnable resetRunnable;

	/**
	 * Holds the views that the callbacks update; nothing is scanned until authenticate() is
	 * called.
	 */
	FingerprintAuthCallback(FingerprintManager fingerprintManager, ImageView fpIcon, TextView statusText, boolean oDesign, Button confirm, Button cancel) {
		this.fingerprintManager = fingerprintManager;
		this.icon = fpIcon;
		this.statusText = statusText;
		this.orangeDesign = oDesign;

		resetRunnable = new Runnable() {
			@Override
			public void run() {
				FingerprintAuthCallback.this.statusText.setText(FingerprintAuthCallback.this.statusText.getResources().getString(R.string.was_sdk_fingerprint_state));

				if (!orangeDesign){
					icon.setImageResource(R.drawable.was_sdk_alternative_fingerprint);
				} else {
					icon.setImageResource(R.drawable.was_sdk_empreinte);
				}
			}
		};

		confirmButton = confirm;
		cancelButton = cancel;
	}

	/**
	 * Each call removes any pending reset before posting a new one. A second failure at 1.5 s
	 * therefore restarts the 2000 ms countdown instead of reverting early.
	 */
	private void showStatusError(CharSequence error) {
		if (orangeDesign) {
			icon.setImageResource(R.drawable.was_sdk_picto_attention);
		} else {
			icon.setImageResource(R.drawable.was_sdk_alternative_warning);
		}

		statusText.setText(error);

		// Restore the idle state after a short delay
		statusText.removeCallbacks(resetRunnable);
		statusText.postDelayed(resetRunnable, 2000);
	}

	/**
	 * Clearing the listener means an error the system reports after cancellation, or a success
	 * still waiting in its one-second delay, never reaches the old caller.
	 */
	public void cancel() {
		if (cancelSignal != null) {
			cancelSignal.cancel();
			cancelSignal = null;
		}
		listener = null;
	}

	/**
	 * Silently does nothing when fingerprint is unavailable or the permission is missing. In that
	 * case the listener is not stored and no callback will ever fire.
	 */
	public void authenticate(Context context,  FingerprintManager.CryptoObject cryptoObject, FingerprintResultListener callback) {

		if (FingerprintHelper.isFingerprintAvailable(context)) {
			if (context.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
				cancelSignal = new CancellationSignal();

				// Passing this object registers it as the system callback. A null handler means
				// callbacks are delivered on the main thread, so touching views in them is
				// allowed.
				fingerprintManager.authenticate(cryptoObject, cancelSignal, 0, this, null);

				if (!orangeDesign){
					icon.setImageResource(R.drawable.was_sdk_alternative_fingerprint);
				} else {
					icon.setImageResource(R.drawable.was_sdk_empreinte);
				}

				listener = callback;
			}
		}
	}

	/**
	 * Only errors reach the listener. Plain mismatches and help hints stay local and let the user
	 * retry.
	 */
	@Override
	public void onAuthenticationError(int errMsgId, CharSequence errString) {
		if (listener != null) {
			listener.onError();
		}
	}

	@Override
	public void onAuthenticationFailed() {
		showStatusError(icon.getResources().getString(R.string.was_sdk_fingerprint_ko));
	}

	@Override
	public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
		showStatusError(icon.getResources().getString(R.string.was_sdk_fingerprint_ko));
	}

	/**
	 * A null result or a missing crypto object is treated like a failed match, because the caller
	 * needs the unlocked Cipher.
	 */
	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
		if (result != null && result.getCryptoObject() != null) {

			// Disabling both buttons stops the user from cancelling or confirming during the
			// one-second success display.
			confirmButton.setEnabled(false);
			cancelButton.setEnabled(false);

			final Cipher cipher = result.getCryptoObject().getCipher();

			// Dropping the pending reset keeps an earlier error's timer from overwriting the
			// success tick.
			statusText.removeCallbacks(resetRunnable);
			 
			if (orangeDesign) {
				icon.setImageResource(R.drawable.was_sdk_tick_green);
			} else {
				icon.setImageResource(R.drawable.was_sdk_alternative_tick_green);
			}
			statusText.setText(statusText.getResources().getString(R.string.was_sdk_fingerprint_ok));

			// The listener is read only when the delay ends, so a cancel() within that second
			// suppresses onSuccess.
			icon.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onSuccess(cipher);
					}
				}
			}, 1000);
		} else {
			onAuthenticationFailed();
		}
	}

}
