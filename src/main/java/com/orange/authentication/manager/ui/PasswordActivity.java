/*
 * Runs the password step for a login handed over in the intent. The entered password, the
 * fingerprint switch state and the mode flags go to a new AuthenticationController, with this
 * activity as its listener. Success returns RESULT_OK with the account in
 * EXTRA_AUTHENTICATION_ACCOUNT_SUCCESS, which LoginActivity.onActivityResult reads. An error, the
 * home arrow, back or a missing configuration all go through cancelAndFinish with RESULT_CANCELED.
 * FLAG_SECURE keeps the window out of screenshots.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

public class PasswordActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener, View.OnTouchListener, TextView.OnEditorActionListener, ClientAuthenticationApiListener, ContextHolder, ActionListener {

    /**
     * Intent extra names. onCreate reads loginKey and extraShortKey here.
     */
    protected static String loginKey = "LOGIN";
    protected static String extraShortKey = "EXTRA_SHORT";
    protected static String typeListenerKey = "TYPE_LISTENER";
    protected static String listenerFragmentKey = "EXTRA_LISTENER_FRAGMENT";
    protected static String listenerMainKey = "EXTRA_LISTENER_MAIN";

    private TextInputLayout passwordLayout;
    private PasswordEditText passwordEditText;
    private String login;
    private boolean tabletMode;
    private boolean shortMode;
    private Button confirmButton;
    private ClientConfiguration configuration;

    private Switch fingerprintSwitch;

    /**
     * A new controller is built on each submit with the switch's current state. The password is
     * passed as null if the layout, its field or its text is missing, and the fingerprint flag is
     * computed before authentication starts.
     */
    private void submitPassword() {
        AuthenticationController authentcationController = new AuthenticationController(configuration, getContext(), this, tabletMode, this, login, passwordLayout.getEditText(), null, shortMode, fingerprintSwitch.isChecked());
        boolean hasFingerPrintPreceded = AuthenticationController.isFingerPrintAvailable2(configuration, login, getApplicationContext());
        authentcationController.authenticateWithPassword((passwordLayout != null && passwordLayout.getEditText() != null && passwordLayout.getEditText().getText() != null) ? passwordLayout.getEditText().getText().toString() : null, hasFingerPrintPreceded);
    }

    /**
     * The keyboard is hidden before finish so it doesn't stay over the previous screen.
     */
    private void cancelAndFinish() {
        setResult(AppCompatActivity.RESULT_CANCELED, null);
        hideKeyboard();
        finish();
    }
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void OnAuthenticationError(String error) {
        cancelAndFinish();
    }
    /**
     * The account extra is what LoginActivity reads in onActivityResult to go on to
     * completeAuthentication.
     */
    public void OnAuthenticationSuccess(String accountName) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_AUTHENTICATION_ACCOUNT_SUCCESS", accountName);
        setResult(AppCompatActivity.RESULT_OK, intent);
        hideKeyboard();
        finish();
    }

    @Override
    // Implementation of ActionListener : clears the password field focus when "back" is pressed
    public void onAction() {
        passwordEditText.clearFocus();
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The back transition is applied after finishing, so leaving animates the opposite way to the
     * entry in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelAndFinish();
        overridePendingTransition(R.anim.was_sdk_back_in, R.anim.was_sdk_back_out);
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button registers this click listener.
        submitPassword();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.was_sdk_in, R.anim.was_sdk_out);
        configuration = ClientAuthenticationApiImplTwoScreen.getConfiguration();
        // Without a configuration the screen cancels at once, so the caller sees RESULT_CANCELED.
        if (configuration == null) {
            Log.e(this.getLocalClassName(), this.getResources().getString(R.string.was_sdk_error_configuration));
            cancelAndFinish();
            return;
        }
        if (!configuration.hasOrangeDesign()) {
            getTheme().applyStyle(R.style.was_sdk_alternative_color_accent, true);
        }
        // FLAG_SECURE blocks screenshots and screen recording of the password screen and blanks it
        // in the recents view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.was_sdk_password_activity);
        
        LoginActivity.setupToolbar(this);
        TextView toolbarTitle = (TextView) findViewById(R.id.was_sdk_toolbar_title);
        toolbarTitle.setContentDescription(getResources().getString(R.string.was_sdk_password_hint));
                
        Intent intentFromCaller = getIntent();
        login = intentFromCaller.getStringExtra(loginKey);
        tabletMode = intentFromCaller.getBooleanExtra("tablet_mode", false);
        shortMode = intentFromCaller.getBooleanExtra(extraShortKey, false);
        TextView givenLogin = (TextView) findViewById(R.id.was_sdk_given_login);
        givenLogin.setText(login);
        // Example: with main title "Password" and login "bob", the content description reads
        // "Password bob".
        String password_and_login_description = getResources().getString(R.string.was_sdk_password_main_title)+" "+login;
        givenLogin.setContentDescription(password_and_login_description);

        passwordLayout = (TextInputLayout) findViewById(R.id.was_sdk_input_layout_password);
        passwordLayout.setPasswordVisibilityToggleEnabled(true);

        passwordEditText = (PasswordEditText) findViewById(R.id.was_sdk_smartauthent_explicit_id_password);
        // Registers this activity for the back-key callback, which clears the field focus through
        // onAction.
        passwordEditText.setKeyCodeListeners(this);
        passwordEditText.addTextChangedListener(this);
        passwordEditText.setOnEditorActionListener(this);
        passwordEditText.setOnTouchListener(this);

        confirmButton = (Button) findViewById(R.id.was_sdk_button_confirm);
        // Stays disabled until onTextChanged sees a non-empty password.
        confirmButton.setEnabled(false);
        if (!configuration.hasOrangeDesign()) {
            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.was_sdk_alternative_special_btn_selector));
        }
        confirmButton.setOnClickListener(this);
        Button lostButton = (Button) findViewById(R.id.was_sdk_button_lost);
        lostButton.setOnClickListener(new ForgotPasswordClickListener(this.getContext(), login, tabletMode, configuration.hasOrangeDesign()));
        // A null transformation keeps the label as written instead of the button's default
        // transform.
        lostButton.setTransformationMethod(null);
        
        ImageView logoImage = (ImageView) findViewById(R.id.was_sdk_logo);
        ImageView footerImage = (ImageView) findViewById(R.id.was_sdk_footer_img);
        if (configuration.getImageFooter() == null) {
            footerImage.setVisibility(View.GONE);
        }
        if (!configuration.hasOrangeDesign()) {
            logoImage.setImageResource(R.drawable.was_sdk_alternative_logo);
            footerImage.setVisibility(View.GONE);
        }

        fingerprintSwitch = (Switch)findViewById(R.id.was_sdk_with_fingerprint);
        // Shown and checked when the device supports fingerprint, the screen is in short mode and
        // isFingerPrintAvailable2 holds. If the account is not unenrolled, the switch is hidden
        // but still checked, so submitPassword passes true. An unenrolled account gets a visible,
        // unchecked switch. In every other case the switch is hidden and unchecked.
        if(FingerprintHelper.isFingerprintAvailable(this.getApplicationContext()) && shortMode ){
            if(AuthenticationController.isFingerPrintAvailable2(configuration, login, this.getApplicationContext())){
                fingerprintSwitch.setVisibility(View.VISIBLE);
                fingerprintSwitch.setChecked(true);
            }else{
                if(!UnenrollAccountStore.isUnenrolled(login, this.getApplicationContext())){
                    fingerprintSwitch.setVisibility(View.GONE);
                    fingerprintSwitch.setChecked(true);                    
                }else{
                    fingerprintSwitch.setVisibility(View.VISIBLE);
                    fingerprintSwitch.setChecked(false);
                }
            }
        }else{
            fingerprintSwitch.setVisibility(View.GONE);
            fingerprintSwitch.setChecked(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the Next action submits, matching the IME action set on the field. Other actions
        // return false so the default handling runs.
        boolean handled = (actionId == EditorInfo.IME_ACTION_NEXT);
        if (handled) {
            submitPassword();
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            cancelAndFinish();
            overridePendingTransition(R.anim.was_sdk_back_in, R.anim.was_sdk_back_out);
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onPause(){
        hideKeyboard();
        super.onPause();
    }
    
    /**
     * Tracks the field length. For example, typing "a" enables confirm, and deleting it disables
     * confirm again.
     */
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text.length() == 0) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * A touch outside clears the focus. Returning false leaves the event for the field's normal
     * touch handling.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            passwordLayout.clearFocus();
        }
        return false;
    }
}
