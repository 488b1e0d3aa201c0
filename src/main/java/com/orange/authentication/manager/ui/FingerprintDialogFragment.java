/*
 * Shows the fingerprint prompt and runs the scan through a FingerprintAuthCallback, which it
 * creates along with its view. The scan starts in onResume and is cancelled in onPause, so it only
 * runs while the fragment is in the foreground. init must be called before the fragment is shown,
 * because onCreateView and onResume read the callback, design flag, login and crypto object it
 * stores. Each way out dismisses the dialog, cancels the scan, then calls one FingerprintCallback
 * method: error, success, back press, or either button.
 */
package com.orange.authentication.manager.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.authentication.manager.R;

import javax.crypto.Cipher;

/**
 * Dialog fragment that handles fingerprint authentication
 */

public class FingerprintDialogFragment extends DialogFragment implements FingerprintResultListener {

    /**
     * Assigned in onCreateView; onPause, onResume and every exit path call through it.
     */
    private FingerprintAuthCallback fingerprintController;
    private FingerprintCallback callback;
    private boolean orangeDesign;
    private FingerprintManager.CryptoObject cryptoObject;
    private String login;
    /**
     * When true, the layout shows the first-touch title and hides the reset and password buttons.
     */
    private boolean firstAttempt;

    @Override
    public void onError() {
        dismiss();
        fingerprintController.cancel();
        // The retry decision is left to the callback, which here shows the error dialog.
        callback.onRetry();
    }

    @Override
    public void onSuccess(Cipher cipher) {
        dismiss();
        fingerprintController.cancel();
        // The cipher from the successful scan is passed on unchanged.
        callback.onAuthenticated(cipher);
    }

    protected void init (FingerprintCallback callback, boolean orangeDesign, String login, FingerprintManager.CryptoObject cryptoObject, boolean firstAttempt) {
        this.callback = callback;
        this.orangeDesign = orangeDesign;
        this.login = login;
        this.cryptoObject = cryptoObject;
        this.firstAttempt = firstAttempt;
    }

    protected void cancelAuthentication() {
        dismiss();
        fingerprintController.cancel();
        // Cancel, password and back press all lead here, so all three report onUsePassword.
        callback.onUsePassword();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelAuthentication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields set by init across configuration changes, since
        // no arguments bundle holds them.
        setRetainInstance(true);
        setStyle(android.app.DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.was_sdk_fingerprint_touch, container, false);
        TextView text = (TextView)v.findViewById(R.id.was_sdk_fingerprint_state);
        // Only the alternative design restyles the state text; the main design keeps the layout's
        // defaults.
        if (!orangeDesign) {
            Typeface typeface = Typeface.createFromAsset(getActivity().getResources().getAssets(), "fonts/Sosh-Medium.ttf");
            text.setTypeface(typeface);
            text.setTextColor(getActivity().getResources().getColor(R.color.was_sdk_alternative_main_text_color));
        }
        final Context context =  getActivity();
        Button resetButton = (Button)v.findViewById(R.id.was_sdk_reset_fingerprint);
        // The fragment itself is handed to the unenroll dialog so that dialog can act on this
        // prompt.
        final FingerprintDialogFragment fragment = this;
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnenrollDialog.showUnenrollDialog(context, orangeDesign, login, fragment);
            }
        });
        Button cancelButton = (Button) v.findViewById(R.id.was_sdk_fingerprint_button_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAuthentication();
            }
        });
        cancelButton.setEnabled(true);
        Button passwordButton = (Button) v.findViewById(R.id.was_sdk_fingerprint_button_mdp);
        passwordButton.setEnabled(true);
        passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAuthentication();
            }
        });
        TextView textTitle = (TextView)v.findViewById(R.id.was_sdk_fingerprint_title);
        // INVISIBLE hides the reset and password buttons but keeps their space, so the layout does
        // not shift between attempts.
        if (firstAttempt) {
            textTitle.setText(R.string.was_sdk_fingerprint_touch_first);
            resetButton.setVisibility(View.INVISIBLE);
            passwordButton.setVisibility(View.INVISIBLE);
        } else {
            textTitle.setText(R.string.was_sdk_fingerprint_touch_after);
            resetButton.setVisibility(View.VISIBLE);
            passwordButton.setVisibility(View.VISIBLE);
        }

        cancelButton.setText(R.string.was_sdk_fingerprint_touch_cancel);
        // getSystemService with a class argument needs API 23 or later.
        FingerprintManager fingerprintManager = getActivity().getSystemService(FingerprintManager.class);
        // The icon, state text and both buttons go to the callback so it can update them while
        // scanning.
        fingerprintController = new FingerprintAuthCallback(fingerprintManager, (ImageView)v.findViewById(R.id.was_sdk_fingerprint_icon),
                (TextView)v.findViewById(R.id.was_sdk_fingerprint_state), orangeDesign, passwordButton, cancelButton);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause releases the sensor while in the background; onResume starts again
        // with the same crypto object.
        fingerprintController.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        fingerprintController.authenticate(getActivity(), cryptoObject, this);
    }
}
