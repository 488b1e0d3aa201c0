/*
 * Runs the login screen of a two-screen sign-in flow. onCreate reads the static
 * ClientConfiguration, wires the login field, remember-me switch, help icon and resume button to
 * helper listeners, and takes the caller's listener from CallerListenerRegistry by the caller's
 * pid. A successful sign-in arrives either through OnAuthenticationSuccess or as a child activity
 * result in onActivityResult, and both lead to completeAuthentication, which stores the account in
 * pendingAccount. If the configuration has an extra process, it runs on a worker thread behind a
 * progress dialog and reports back through onExtraProcessSuccess or onExtraProcessFail, which post
 * to a main-thread handler. finishWithResult is the exit shared by the success, back and home
 * paths: it reports the pending account and closes the screen.
 */
package com.orange.authentication.manager.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcessListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.CallerListenerRegistry;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

import java.io.InputStream;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ClientAuthenticationApiExtraProcessListener, ClientAuthenticationApiListener, ContextHolder, ActionListener {

    /**
     * Values for Message.what that the worker-thread callbacks post to messageHandler.
     */
    private static final int EXTRA_PROCESS_FAIL = 1;
    private static final int EXTRA_PROCESS_SUCCESS = 2;

    private Button    resumeButton ;
    private ImageView helpImage ;
    private TextView helpLabel ;
    private LoginEditText loginEditText;
    private TextView loginTitleView ;
    private String defaultTitle ;
    private TextView doNotRememberSubTitle;
    private boolean helpVisible ;
    private SwitchCompat rememberMeSwitch ;
    /**
     * Holds the spinner shown during the extra process, or null when no dialog is up;
     * dismissProgressDialog resets it to null.
     */
    private CancellableProgressDialog progressDialog;


    private RelativeLayout footerLayout;
    private ImageView logoImage;
    private ImageView footerImage ;

    private SsoSwitchController ssoController ;
    /**
     * Account waiting to be reported to authenticationListener. completeAuthentication sets it,
     * and the error callback, the extra-process failure and finishWithResult clear it.
     */
    private String pendingAccount ;
    /**
     * Comes from CallerListenerRegistry in onCreate and stays null when the intent has no
     * CALLER_PID or nothing is registered for it, so finishWithResult then reports nothing.
     */
    private ClientAuthenticationApiListener authenticationListener;
    private boolean startForResultMode;

    
    /**
     * Built while the activity is constructed on the main thread, so the handler uses the main
     * looper and extra-process callbacks from the worker thread are handled on the UI thread.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            boolean isHandled = true ;
            
            switch(message.what){
                // On failure the pending account is dropped, the SSO list is reloaded, and the
                // login field is emptied and unfocused before the error alert is shown, so the
                // user can start again.
                case EXTRA_PROCESS_FAIL:
                    String errorMessage = (String)message.obj;
                    LoginActivity activity = LoginActivity.this;
                    if (activity != null) {
                        activity.pendingAccount = null;
                        SsoSelectorListFragment ssoFragment = activity.findSsoFragment();
                        if (ssoFragment != null) ssoFragment.loadSsoAccounts();
                        activity.loginEditText.setText(null);
                        activity.loginEditText.clearFocus();
                        
                        AlertDialogHelper.showAlertDialog(activity, errorMessage, AuthenticationAlertDialog.TYPE_ATTENTION,
                                ClientAuthenticationApiImplTwoScreen.getConfiguration().hasOrangeDesign());
                    }
                    break;
                case EXTRA_PROCESS_SUCCESS:
                    finishWithResult();
                    break;
                // Returning false for an unknown code lets the Handler fall back to its own
                // handleMessage.
                default:
                    isHandled = false;
            }
            return isHandled;
        }
    });
    
    
    /**
     * Shared with PasswordActivity. The caller must have set a layout that contains
     * was_sdk_toolbar, because the toolbar becomes the support action bar before
     * getSupportActionBar is used.
     */
    protected static void setupToolbar(AppCompatActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.was_sdk_toolbar);
        activity.setSupportActionBar(toolbar);
        // add back arrow to toolbar
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);

        ClientConfiguration configuration = ClientAuthenticationApiImplTwoScreen.getConfiguration();
        if (!configuration.hasOrangeDesign()) {
            int color = activity.getResources().getColor(R.color.was_sdk_alternative_main_list_selector_color);
            toolbar.setBackgroundColor(color);
            // Window.setStatusBarColor exists only from API 21, and the status bar colour takes
            // effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
            if(Build.VERSION.SDK_INT >= 21){
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    /**
     * The account is recorded before any extra process starts, so finishWithResult can report it
     * once the handler gets EXTRA_PROCESS_SUCCESS. With no extra process configured, the activity
     * finishes at once.
     */
    private void completeAuthentication(String accountName){
        ClientAuthenticationApiExtraProcess extraProcess = ClientAuthenticationApiImplTwoScreen.getConfiguration().getExtraProcess();
        pendingAccount = accountName ;
        
        if(extraProcess != null){
            LoginActivity activity = this ;
            showProgressDialog(getContext(), extraProcess.getMessageForProgresssBar());
            // The extra process runs off the UI thread with this activity as its listener. It is
            // expected to call onExtraProcessSuccess or onExtraProcessFail, which bring the
            // outcome back through messageHandler.
            new Thread() {
                public void run() {
                    extraProcess. runExtraProcessOnAuthenticationSuccess(activity);
                }
            }.start();        
        }else{
            finishWithResult();
        }
    }

    /**
     * The dialog is kept in progressDialog so that the extra-process callbacks or onStop can
     * dismiss it.
     */
    private void showProgressDialog(Context context, String extraProgressBarMessage) {

        progressDialog = new CancellableProgressDialog(context);
        progressDialog.setMessage(extraProgressBarMessage);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

    }

    /**
     * Flips helpVisible. When it becomes true the blue icon shows and the label is hidden; when it
     * becomes false the black icon shows and the label appears.
     */
    private void toggleHelp() {
        if(helpVisible){
            helpVisible = false ;
            helpImage.setImageDrawable(getResources().getDrawable(R.drawable.was_sdk_help_black));
            helpLabel.setVisibility(View.VISIBLE);
        }else{
            helpVisible = true ;
            helpImage.setImageDrawable(getResources().getDrawable(R.drawable.was_sdk_help_blue));
            helpLabel.setVisibility(View.GONE);
        }

    }

    /**
     * Uses the framework FragmentManager and returns null if no fragment has that id. The cast
     * fails if a fragment of another type sits there.
     */
    protected SsoSelectorListFragment findSsoFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.was_sdk_login_sso_fragment);
        return (SsoSelectorListFragment)fragment ;
    }

    /**
     * Setting false and then toggling leaves helpVisible true, the blue icon shown and the help
     * label gone, so every resume starts with the label hidden.
     */
    private void resetHelp() {
        helpVisible = false;
        toggleHelp();
    }

    /**
     * findSsoFragment must return a fragment here, because hasAccounts is called first. With
     * stored accounts and a login field present, the "other" title is shown; otherwise the title
     * names the account type.
     */
    private void updateTitle(){
        if(!findSsoFragment().hasAccounts() || loginEditText == null){
            loginTitleView.setText(defaultTitle);
        }else{
            loginTitleView.setText(R.string.was_sdk_login_title_other);

        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The three request codes are handled the same way. With RESULT_OK, data must carry the
     * account extra that PasswordActivity sets; any other result leaves pendingAccount unchanged
     * and the screen open.
     */
    @Override
    public void  onActivityResult(int requestCode, int resultCode, Intent data){
        if(resultCode == AppCompatActivity.RESULT_OK){
            switch(requestCode){
                case  2049 :
                case  2051 :
                case  2050 :
                    completeAuthentication(data.getStringExtra("EXTRA_AUTHENTICATION_ACCOUNT_SUCCESS"));
            }
        }
    }

    /**
     * finishWithResult sets the result before super finishes the activity, and reports an
     * account only if one is pending.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
     // implementation of View.OnClickListener
    public void onClick(View view) {
        // The help icon is the only view that registers this activity as its click listener.
        toggleHelp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.was_sdk_in, R.anim.was_sdk_out);
        ClientConfiguration configuration = ClientAuthenticationApiImplTwoScreen.getConfiguration();
        // Without a configuration nothing can be built, so the activity logs and finishes before
        // setContentView. Finishing inside onCreate skips onStart and onResume, which would
        // otherwise touch views that don't exist.
        if (configuration == null) {
            Log.e(this.getLocalClassName(), this.getResources().getString(R.string.was_sdk_error_configuration));
            finish();
            return;
        }
        if (!configuration.hasOrangeDesign()) {
            // The accent style is applied before setContentView so that the inflated views pick it
            // up.
            getTheme().applyStyle(R.style.was_sdk_alternative_color_accent, true);
        }

        setContentView(R.layout.was_sdk_login_activity);

        boolean tabletMode = getIntent().getBooleanExtra("tablet_mode", false);

        // The listener is looked up once by the caller's pid, and remove is called for that pid
        // once a listener is found.
        int idCaller = getIntent().getIntExtra("CALLER_PID", -1);
        if(idCaller != -1){
            authenticationListener = CallerListenerRegistry.get(idCaller);
            if(authenticationListener != null) CallerListenerRegistry.remove(idCaller);
        }
        startForResultMode = getIntent().getBooleanExtra("start_activity_for_result_mode", false);
        
        
        setupToolbar(this);

        // hint setup
        TextInputLayout loginTextInputLayout = (TextInputLayout)findViewById(R.id.was_sdk_login_textinput);
        loginTextInputLayout.setError(null);
        loginTextInputLayout.setErrorEnabled(false);

        loginTextInputLayout.setHint(configuration.getHintText(this.getApplicationContext()));
        if(Build.VERSION.SDK_INT > 16){
            loginTextInputLayout.announceForAccessibility(null);
        }

        // images setup
        footerLayout = (RelativeLayout)findViewById(R.id.was_sdk_footer);
        logoImage  = (ImageView)findViewById(R.id.was_sdk_logo);
        footerImage   = (ImageView)findViewById(R.id.was_sdk_footer_img);
        // The footer image is opened from assets by the configured path, and try-with-resources
        // closes the stream. A failure is only logged and leaves the image view as inflated.
        if(configuration.getImageFooter() != null){
            try (InputStream footerStream = getResources().getAssets().open(configuration.getImageFooter())) {
                Drawable d = Drawable.createFromStream(footerStream, null);
                footerImage.setImageDrawable(d);
            }catch (Exception e){
                Log.e(this.getLocalClassName(), this.getResources().getString(R.string.was_sdk_error_no_footer));

            }
        }else{
            footerImage.setVisibility(View.GONE);
        }
        // The alternative design swaps the logo and always hides the footer image, even when a
        // footer path is configured.
        if(!configuration.hasOrangeDesign()){
            logoImage.setImageResource(R.drawable.was_sdk_alternative_logo);
            footerImage.setVisibility(View.GONE);
        }

        // other setup
        rememberMeSwitch = (SwitchCompat)findViewById(R.id.was_sdk_login_remember_me);
        doNotRememberSubTitle = (TextView)findViewById(R.id.was_sdk_login_do_not_remember_sub_title);
        doNotRememberSubTitle.setText(getResources().getString(R.string.was_sdk_login_do_not_remember_sub_title, ClientAuthenticationApiImplTwoScreen.getConfiguration().getAccountType()));

        resumeButton = (Button)findViewById(R.id.was_sdk_login_button_resume);
        if(!configuration.hasOrangeDesign()){
            resumeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.was_sdk_alternative_secondary_btn_selector));
        }
        // Starts disabled. The focus watcher built below is given the button along with the other
        // views it updates.
        resumeButton.setEnabled(false);

        defaultTitle = getResources().getString(R.string.was_sdk_login_title_default, configuration.getAccountType());

        LinearLayout ssoSelectorLayout = (LinearLayout)findViewById(R.id.was_sdk_login_sso_layout);
        loginTitleView = (TextView)findViewById(R.id.was_sdk_login_title_another);
        ssoController = new SsoSwitchController(loginTitleView, ssoSelectorLayout, doNotRememberSubTitle, rememberMeSwitch, defaultTitle, this);
        rememberMeSwitch.setOnCheckedChangeListener(ssoController);
        // One listener serves both the resume button click and the keyboard editor action, so the
        // two start the same login step.
        LoginActionListener loginActionListener = new LoginActionListener(loginTextInputLayout, configuration, this, tabletMode, rememberMeSwitch);
        resumeButton.setOnClickListener(loginActionListener);
        loginEditText = (LoginEditText)findViewById(R.id.was_sdk_login_editext);
        // Besides choosing phone or text input, setupInputType stores this activity as the
        // ActionListener, so releasing back in the field calls onAction.
        loginEditText.setupInputType(this, configuration.hasPhoneNumberLoginOnly());
        loginEditText.setOnEditorActionListener(loginActionListener);

        LoginFieldFocusWatcher focusWatcher = new LoginFieldFocusWatcher(loginTextInputLayout, resumeButton, footerLayout, ssoController, rememberMeSwitch, doNotRememberSubTitle);
        loginEditText.addTextChangedListener(focusWatcher);
        loginEditText.setOnTouchListener(focusWatcher);
        loginEditText.setOnFocusChangeListener(focusWatcher);


        // The caller's login is filled in after the focus watcher is attached as a text listener,
        // so the watcher sees the prefilled text.
        String loginFromCaller = configuration.getLogin();
        if(!TextUtils.isEmpty(loginFromCaller)){
             loginEditText.setText(loginFromCaller);
        }

        // The switch is set after ssoController is registered, so a change of state here reaches
        // the controller too.
        if(configuration.hasDefaultStaySignedOptIn()){
            rememberMeSwitch.setChecked(true);
        }else{
            rememberMeSwitch.setChecked(false);
        }

        helpImage = (ImageView)findViewById(R.id.was_sdk_login_help);
        helpImage.setOnClickListener(this);

        helpLabel = (TextView)findViewById(R.id.was_sdk_login_help_label);
        helpLabel.setMaxLines(3);

        helpLabel.setText(configuration.getHelpMessage(this.getApplicationContext()));
        helpLabel.setContentDescription(configuration.getHelpMessage(this.getApplicationContext())) ;
        
        pendingAccount = null ;
    }

    // Listener for ClientAuthenticationApiListener
    public void OnAuthenticationError(String error){ 
        // An error only drops the pending account; the screen stays open for another attempt.
        pendingAccount = null ;
    }

    // Listener for ClientAuthenticationApiListener
    public void OnAuthenticationSuccess(String accountName) {
        completeAuthentication(accountName);
    }

    // Listener for ClientAuthenticationApiExtraProcessListener
    public void onExtraProcessFail(String message) {
        // The failure text travels in Message.obj to messageHandler, which resets the screen and
        // shows the alert on the main thread.
        dismissProgressDialog();
        Message msg = messageHandler.obtainMessage();
        msg.what = EXTRA_PROCESS_FAIL;
        msg.obj = message;
        messageHandler.sendMessage(msg);

    }
    @Override
    // Implementation of ActionListener : clears the login field focus when "back" is pressed
    public void onAction() {
        loginEditText.clearFocus();
    }

    // Listener for ClientAuthenticationApiExtraProcessListener
    public void onExtraProcessSuccess() {
        dismissProgressDialog();
        Message msg = messageHandler.obtainMessage();
        msg.what = EXTRA_PROCESS_SUCCESS;
        msg.obj = null ;
        messageHandler.sendMessage(msg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow reports any pending account and finishes, and super still handles the
        // item.
        if (android.R.id.home == item.getItemId()) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause(){
        hideKeyboard();
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        // Each resume resets help and the title. When the login field already has text, the SSO
        // views are shown only if stored accounts exist.
        resetHelp();
        updateTitle();
        footerLayout.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(loginEditText.getText()) ){
            findSsoFragment().setSsoViewsVisible((findSsoFragment().hasAccounts()));
        }
    }
    @Override
    public void onStop(){
        // Dismissing on stop keeps the spinner from outliving the visible window.
        dismissProgressDialog();
        super.onStop();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) { 
            progressDialog.dismiss() ;
        }
        progressDialog = null ;
    }

    /**
     * The result is set before finish so it reaches the caller. The listener is notified only when
     * both it and an account exist, and clearing pendingAccount means a later back press reports
     * nothing again. Example: back with nothing pending in start-for-result mode still gives
     * RESULT_OK but no listener call.
     */
    private void finishWithResult(){
        if(startForResultMode){
            setResult(AppCompatActivity.RESULT_OK);
        }
        if((authenticationListener != null) && (pendingAccount != null)) {
            authenticationListener.OnAuthenticationSuccess(pendingAccount);
        }
        pendingAccount = null ;
        hideKeyboard();
        finish();
        overridePendingTransition(R.anim.was_sdk_back_in, R.anim.was_sdk_back_out);
    }
    
    /**
     * Falls back to a new View when nothing has focus, so the call always has a view to take a
     * window token from.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Pressing back while the spinner shows cancels only the dialog; the activity stays on screen.
     */
    private class CancellableProgressDialog extends ProgressDialog {

        public CancellableProgressDialog(Context context){
            super(context);
        }
        public void onBackPressed() {
            this.cancel();
        }
    }
    
}
