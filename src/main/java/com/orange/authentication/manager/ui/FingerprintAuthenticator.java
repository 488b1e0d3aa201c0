/*
 * Runs a fingerprint sign-in for one user. authenticate or authenticateWithFallback gets a
 * keystore cipher and shows the fingerprint dialog fragment, which calls back into this object
 * through the FingerprintCallback methods. hasLogin is set once, from whether a login hint was
 * given, and it decides every outcome. With a hint, a successful scan reports success for
 * userName, and a retry or password request removes that user's fingerprint account and shows the
 * error dialog. Without a hint, success hands the cipher to the controller and a password request
 * opens the password screen. The context must be an Activity to show the dialog, and a
 * LoginActivity to start the password screen.
 */
package com.orange.authentication.manager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

import javax.crypto.Cipher;

/**
 * Wrapper around fingerprint dialog fragment
 */

public class FingerprintAuthenticator implements FingerprintCallback {
    /**
     * Used to show dialogs and start activities; it is cast to Activity and to LoginActivity where
     * needed.
     */
    private Context context;

    private ClientAuthenticationApiListener apiListener;
    private AuthenticationController controller;

    /**
     * Read only in initialize to set hasLogin; the callbacks clear it afterwards.
     */
    private String loginHint;

    private String userName;

    /**
     * True only when a non-null login hint was given. clearLoginHint does not reset it, so it
     * keeps its value for the object's whole life.
     */
    private boolean hasLogin;

    /**
     * Selects the tablet password activity and is also passed to it as an extra.
     */
    private boolean tabletMode;

    private boolean designFlag;

    private ClientConfiguration config;

    protected FingerprintAuthenticator(Context context,
                                       AuthenticationController controller,
                                       String userName,
                                       ClientAuthenticationApiListener fingerprintListener,
                                       String loginHint, boolean tabletMode,
                                       boolean designFlag) {
        initialize(context, controller, userName, fingerprintListener, loginHint, tabletMode, designFlag);
    }

    protected FingerprintAuthenticator(Context context,
                                       AuthenticationController controller,
                                       String userName,
                                       ClientAuthenticationApiListener fingerprintListener,
                                       boolean designFlag) {
        // Without a hint, hasLogin stays false and tabletMode is false, so this instance always
        // takes the no-hint paths.
        initialize(context, controller, userName, fingerprintListener, null, false, designFlag);
    }

    private void initialize(Context context,
                            AuthenticationController controller,
                            String userName,
                            ClientAuthenticationApiListener fingerprintListener,
                            String loginHint, boolean tabletMode,
                            boolean designFlag) {
        this.context = context;
        this.controller = controller;
        this.userName = userName;
        this.apiListener = fingerprintListener;
        this.loginHint = loginHint;
        this.tabletMode = tabletMode;
        this.designFlag = designFlag;
        if (loginHint != null)
            hasLogin = true;
        this.config = ClientAuthenticationApiImplTwoScreen.getConfiguration();
    }

    private void showFingerprintDialog(Cipher cipher, boolean orangeDesign, String login) {
        FingerprintDialogFragment dialog = new FingerprintDialogFragment();
        FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
        // hasLogin is passed as the fragment's firstAttempt. With a hint, the dialog shows the
        // first-touch title and hides its reset and password buttons.
        dialog.init(this, orangeDesign, login, cryptoObject, hasLogin);
        dialog.show(((Activity)context).getFragmentManager(), "fingerprint");
    }

    private void startPasswordActivity() {
        Intent intent;
        if (tabletMode) {
            intent = new Intent(context, PasswordActivityTablet.class);
        } else {
            intent = new Intent(context, PasswordActivity.class);
        }
        String key;
        String value;
        // The key is the same in both branches. Only the value changes: the fragment value when
        // the listener is an SsoSelectorListFragment, the main value otherwise.
        if (apiListener instanceof SsoSelectorListFragment) {
            key = PasswordActivity.typeListenerKey;
            value = PasswordActivity.listenerFragmentKey;
        } else {
            key = PasswordActivity.typeListenerKey;
            value = PasswordActivity.listenerMainKey;
        }
        // The result returns to the LoginActivity that the context must be, under request code
        // 2049.
        intent.putExtra(key, value);
        intent.putExtra(PasswordActivity.loginKey, userName);
        intent.putExtra("tablet_mode", tabletMode);
        intent.putExtra(PasswordActivity.extraShortKey, designFlag);
        ((LoginActivity)context).startActivityForResult(intent, 2049);
    }

    private void clearLoginHint() {
        loginHint = null;
    }

    @Override
    public void onRetry() {
        // The flag is copied before the hint is cleared. The same value then decides both the
        // account removal and the error dialog's message and OK action.
        boolean isFingerPrintRelated = hasLogin;
        clearLoginHint();
        if (isFingerPrintRelated) {
            AuthenticationController.removeFingerPrintAccount2(config, userName, context);
        }
        FingerprintErrorDialog.showFingerprintErrorDialog(context, isFingerPrintRelated, config.hasOrangeDesign(), controller, userName,
                apiListener, this);
    }

    @Override
    public void onAuthenticated(Cipher cipher) {
        clearLoginHint();
        // With a hint, the scan only confirms the known user, so success is reported at once;
        // without one, the cipher goes to the controller to finish the login.
        if (hasLogin) {
            controller.notifySuccess(userName, apiListener);
        } else {
            controller.authenticateWithFingerprint(cipher);
        }
    }

    protected void authenticate(boolean orangeDesign, String login, Context context) {
        // Only this entry point clears the unenroll store before scanning;
        // authenticateWithFallback does not.
        UnenrollAccountStore.clearAll(context);
        Cipher cipher = KeyStoreCipherHelper.createCipher(context);
        // When no cipher can be created, nothing is shown and no callback is made.
        if (cipher != null) {
            showFingerprintDialog(cipher, orangeDesign, login);
        }
    }

    @Override
    public void onUsePassword() {
        clearLoginHint();
        // Trace with a hint: the account is removed, and the error dialog gets hasLoginHint true,
        // so its OK calls notifySuccess. Without a hint, the password screen opens directly.
        if (hasLogin) {
            AuthenticationController.removeFingerPrintAccount2(config, userName, context);
            FingerprintErrorDialog.showFingerprintErrorDialog(context, hasLogin, config.hasOrangeDesign(), controller, userName,
                    apiListener, this);
        } else {
            startPasswordActivity();
        }
    }

    protected void authenticateWithFallback(boolean orangeDesign, String login, Context context) {
        Cipher cipher = KeyStoreCipherHelper.createCipher(context);
        if (cipher != null) {
            showFingerprintDialog(cipher, orangeDesign, login);
        } else {
            // no cipher available, remove fingerprint from the account
            AuthenticationController.removeFingerPrintAccount2(config, login, context);
        }
    }
}
