/*
 * Validates what the user typed into a login field when a button is clicked or the keyboard's Next
 * action fires, then either opens the password screen or shows an error on the field. Both entry
 * points run attemptLogin. It calls validateLogin, which reads the input through readLoginInput
 * and checks it against the email and phone rules the configuration allows. On success, the
 * cleaned login, the switch state and the remember flag go to the activity's SSO fragment.
 * Otherwise a localized message is set on the input layout and announced for accessibility.
 */
package com.orange.authentication.manager.ui;

import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

import java.util.regex.Pattern;

public class LoginActionListener implements View.OnClickListener, TextView.OnEditorActionListener {
    private LoginActivity activity;
    private TextInputLayout inputLayout;
    private ClientConfiguration loginConfig;
    /**
     * Passed unchanged to launchPasswordScreen, separately from the switch's checked state.
     */
    private boolean rememberAccount;
    private SwitchCompat rememberSwitch;

    public LoginActionListener(TextInputLayout inputLayout, ClientConfiguration loginConfig, LoginActivity activity, boolean addRememerAccount, SwitchCompat rememberSwitch) {
        this.inputLayout = inputLayout;
        this.loginConfig = loginConfig;
        this.activity = activity;
        rememberAccount = addRememerAccount;
        this.rememberSwitch = rememberSwitch;
    }

    private void attemptLogin() {
        String errorMsg;
        switch (validateLogin()) {
            case 0:
                // The switch is read at submit time, so the password screen gets its state at that
                // moment.
                activity.findSsoFragment().launchPasswordScreen(this.rememberSwitch.isChecked(), this.activity, readLoginInput(), rememberAccount, PasswordActivity.listenerMainKey);
                return;
            case 1:
                errorMsg = activity.getResources().getString(R.string.was_sdk_error_wrong_login_authent);
                break;
            case 2:
                errorMsg = activity.getResources().getString(R.string.was_sdk_error_wrong_login_authent);
                break;
            case 3:
                errorMsg = activity.getResources().getString(R.string.was_sdk_error_wrong_login_authent);
                break;
            case 4:
                // Only the empty-input case uses a message formatted with the configured account
                // type. Every other code shares the wrong-login text.
                errorMsg = activity.getResources().getString(R.string.was_sdk_error_empty_login_authent, ClientAuthenticationApiImplTwoScreen.getConfiguration().getAccountType());
                break;
            default:
                errorMsg = activity.getResources().getString(R.string.was_sdk_error_wrong_login_authent);
                break;
        }
        inputLayout.setErrorEnabled(true);
        inputLayout.setError(errorMsg);
        // The spoken announcement runs only above API level 16. On those older levels the error is
        // only shown on the field.
        if (Build.VERSION.SDK_INT > 16) {
            inputLayout.announceForAccessibility(errorMsg);
        }
    }

    private static boolean isValidEmail(String email) {
        if (email == null || !email.contains("@") || email.length() >= 79 || !Pattern.compile("^[a-zA-Z0-9_-]+([.][a-zA-Z0-9_-]+)*@([a-zA-Z0-9-]{2,}[.])+[a-zA-Z0-9-]{2,}$").matcher(email).matches()) {
            return false;
        }
        return true;
    }

    /**
     * Expects digits only, as produced by stripNonDigits. For country code 33 it accepts 06 or 07
     * plus eight digits, or an optional 00, one of the listed codes, then 6 or 7 and eight digits.
     * So 0612345678 and 33612345678 pass, but 0112345678 fails. For any other country code, any
     * non-empty run of digits passes.
     */
    private static boolean isValidPhone(String phoneNumber, String countyCode) {
        boolean isValid = false;
        if (phoneNumber != null) {
            if (countyCode.equals("33")) {
                isValid = phoneNumber.matches("^((06|07)[0-9]{8}|(00){0,1}(33|590|596|594|262|508|681|689|687)(6|7)[0-9]{8})");
            } else {
                isValid = phoneNumber.matches("[0-9]+");
            }
        }
        return isValid;
    }

    // 0: valid, 1: invalid phone number, 2: invalid email, 3: neither email nor phone number, 4: empty input
    private int validateLogin() {
        String loginInput = readLoginInput();
        if (loginInput == null) {
            return 4;
        }
        // Email-only mode rejects anything that is not a valid email, phone numbers included.
        if (loginConfig.hasEmailLoginOnly() && !isValidEmail(loginInput)) {
            return 2;
        }
        // The raw input must pass Android's global number check before its digits are tested. For
        // example, +33612345678 is then checked as 33612345678 and passes.
        if (loginConfig.hasPhoneNumberLoginOnly() && (!PhoneNumberUtils.isGlobalPhoneNumber(loginInput) || !isValidPhone(stripNonDigits(loginInput), loginConfig.getCountryHeader()))) {
            return 1;
        }
        // With neither restriction matched, either a valid email or a valid phone number is
        // accepted. 3 means the input matched neither.
        return (isValidEmail(loginInput) || (PhoneNumberUtils.isGlobalPhoneNumber(loginInput) && isValidPhone(stripNonDigits(loginInput), loginConfig.getCountryHeader()))) ? 0 : 3;
    }

    /**
     * Keeps only ASCII digits, so '+33(6)12' becomes '33612'.
     */
    private static String stripNonDigits(String input) {
        return input.replaceAll("[^0-9]", "");
    }

    private String readLoginInput() {
        // Returns null when the config, layout, edit text or text is missing, or when the text is
        // empty. validateLogin treats null as the empty-input case.
        if (loginConfig == null || inputLayout == null || inputLayout.getEditText() == null || inputLayout.getEditText().getText() == null || inputLayout.getEditText().getText().length() <= 0) {
            return null;
        }
        // Trims the text, then removes every remaining space, so '06 12 34 56 78' becomes
        // '0612345678'. Tabs and other whitespace inside the text are kept.
        return inputLayout.getEditText().getText().toString().trim().replace(" ", "");
    }

    @Override
    public void onClick(View v) {
        attemptLogin();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any action other than Next returns false so the default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_NEXT) {
            return false;
        }
        attemptLogin();
        // Returning true marks the Next action as consumed.
        return true;
    }
}
