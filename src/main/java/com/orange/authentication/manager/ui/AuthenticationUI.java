/*
 * Runs a login screen: an account field with a drop-down list of stored accounts, a password
 * field, a keep-identity checkbox and an authenticate button. onCreate reads the shared UI
 * configuration and looks up the client listener registered under the caller's process id,
 * removing it from that registry. It then wires the fields to listeners, hands them to an
 * AuthenticationProcessListener that performs the sign-in, and applies one of two visual themes.
 * Static INSTANCE and ON_FOREGROUND let static callers reach the live screen. animateUp/hideForUp
 * compact the header and button margins while the keyboard is up, and animateDown/showForDown
 * restore them from the margins saved in onCreate. Showing and hiding the drop-down is deferred
 * through postDelayed on the account field.
 */
package com.orange.authentication.manager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationListeners;
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationUIApi;
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationUIConfiguration;
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationUIIdentity;

public class AuthenticationUI extends Activity implements
AdapterView.OnItemClickListener, KeyCodeListener
{
    /**
     * Last activity created, set in onCreate and cleared in onDestroy; static callers such as
     * refreshAccountList reach the live screen through it.
     */
    private static AuthenticationUI INSTANCE = null;
    /**
     * True from onResume until onPause. It is static, so every instance shares it. showAccountList
     * and refreshAccountList check it, so a delayed runnable that fires after onPause does not
     * show the list, and postShowKeyBoard does not enable the authenticate button.
     */
    private static boolean ON_FOREGROUND = false;
    /**
     * Delay in milliseconds for postDelayed, used by shortPostShowAccountList and
     * postShowKeyBoard.
     */
    private static final int SHORT_DELAY_BEFORE_DISPLAY = 10;


    // ======================================================================
    // elements
    private Button _lost_pwd;
    private Button _reset_account;
    /**
     * The chevron button. It shares one ForgottenPasswordListener with _lost_pwd and is also
     * looked up again as "chevron" in the alternative theme.
     */
    private Button _bt_lost_pwd;

    private EditPassword _edit_pwd;
    private EditListAccount _edit_list_account;
    private CheckBox _keep;
    private TextView _msg_sim;
    private Button _reset_pwd;
    private Button _authenticate;
    private Context _ctx;
    /**
     * True only from onCreate until the end of the first onResume. onResume reads it to keep the
     * account list closed when the configuration pre-fills a login.
     */
    private boolean _first_display;
    private ImageView _line_separator;
    private ImageView _line_separator2;

    private TextView _appTitle;
    private TextView _appMessage;

    private ImageView _logo;

    /**
     * Intent extra key read in onCreate; when the extra is absent the screen runs in phone mode
     * (false).
     */
    public static final String TABLET_MODE = "tablet_mode";
    /**
     * In tablet mode animateUp keeps the button margins in portrait and zeroes them only in
     * landscape. The flag is also forwarded to the process and forgotten-password listeners.
     */
    private boolean _tablet_mode;

    private AuthenticationProcessListener _auth_listener;
    /**
     * Set to true by animateUp and postShowKeyBoard, and to false by onCreate and both key-code
     * callbacks. onConfigurationChanged reads it to re-apply the compact layout, and hidePwd reads
     * it to decide whether to restore the header.
     */
    private boolean _with_key_board;

    // =========================================================================
    // space fix to move buttons in up position

    private int _top_margin = 0;
    /**
     * Margins of the authenticate button captured in onCreate before any change. showForDown and
     * hideForUp(false) restore both values; hideForUp(true) sets both to zero.
     */
    private int _bottom_margin = 0;

    /**
     * True when the configuration's design flag is false. The alternative theme is then applied in
     * onCreate and the action-bar title is capitalised.
     */
    private boolean _alternative_mode;

    /**
     * True only when the configuration asks for a welcome screen. In that case the action bar
     * carries the title and _appTitle stays hidden; otherwise the window has no title bar.
     */
    private boolean _with_action_bar;
    /**
     * 500 ms delay used before showing or dismissing the account drop-down.
     */
    private static final int LONG_DELAY_BEFORE_DISPLAY = 500;

    // =========================================================================
    // Public functions of AuthenticationUI...
    // =========================================================================

    /**
     * Get the current AuthenticationUI (null if not created)
     * @return The current instance of Authentication UI, or null if not created.
     */
    protected static AuthenticationUI getInstance()
    {
        return INSTANCE;
    }

    /**
     * Does nothing until onCreate has bound the account field.
     */
    protected void setLogin (String log)
    {
        if (_edit_list_account!=null)
            _edit_list_account.setText(log);
    }

    protected static void refreshAccountList ()
    {
        // Calls onResume directly on the live screen to re-run its list reload, which happens only
        // while the account field is empty. Does nothing when no screen exists or it is paused.
        if (INSTANCE!=null && ON_FOREGROUND)
            INSTANCE.onResume ();
    }


    /**
     * Get the last used identity during the past successful
     * authentication process.
     * @param ctx : An application context.
     * @return The last used identity, or null if no successful previous authentication
     * has been made with this application.
     */
    public static AuthenticationUIIdentity getLastUsedIdentity (Context ctx)
    {
        return AuthenticationProcessListener.getLastUsedIdentity (ctx);
    }

    /**
     * Get the current session identity.
     * @return The identity during session, or null if signIn() has not yet been successfully called.
     */
    public static AuthenticationUIIdentity getCurrentSessionIdentity ()
    {
        return AuthenticationProcessListener.getCurrentSessionIdentity ();
    }

    /**
     * Eliminate the current session, but not the identity info.
     * @param ctx : An Android context
     */
    public static void signOut (Context ctx)
    {
        AuthenticationProcessListener.signOut (ctx);
    }


    /**
     * @param ctx : An Android context
     * @param client : A listener of client.
     * @param tablet_mode : is_a_tablet
     */
    public static void signInWithLastIdentity (
            Context ctx,
            ClientAuthenticationApiListener client,
            boolean tablet_mode)
    {
        AuthenticationUIConfiguration conf = AuthenticationUIApi.getConfiguration(ctx);
        AuthenticationProcessListener.signInWithLastIdentity (ctx, client, conf.getServiceId(), conf.getCountryHeader(), conf.hasOrangeDesign(), conf.hasEmailLoginOnly(), conf.hasPhoneNumberLoginOnly(), tablet_mode);
    }

    // =========================================================================


    protected void authenticate ()
    {
        // Requires onCreate to have run, since _auth_listener is created there.
        _auth_listener.authenticate ();
    }

    protected void close ()
    {
        // The keyboard is hidden before finishing so it does not stay over the previous screen.
        closeKeyboard();
        finish();
    }

    private void closeKeyboard ()
    {
        // When nothing has focus, a new View stands in so the window-token lookup never
        // dereferences a null focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService (INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v==null) v = new View (this);
        inputMethodManager.hideSoftInputFromWindow (v.getWindowToken(), 0);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // Styles the action bar only in welcome-screen mode, and only when an action bar is
        // present.
        if (_with_action_bar && getActionBar()!=null)
        {
            getActionBar().setHomeButtonEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(true);
            getActionBar().setDisplayHomeAsUpEnabled(true);// display the back button
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.main_text_color)));

            // The alternative theme shows the title with its first letter upper-cased, for example
            // "connexion" becomes "Connexion".
            if (_alternative_mode)
                getActionBar().setTitle(CapitalizeFirstLetter(getString(R.string.action_bar_title)));
            else
                getActionBar().setTitle(R.string.action_bar_title);
            // setHomeAsUpIndicator exists only from API level 18, so older devices keep the
            // default up arrow.
            if (Build.VERSION.SDK_INT >= 18)
                getActionBar().setHomeAsUpIndicator(R.drawable.back_chevron);

            getActionBar().show();
        }

        return super.onCreateOptionsMenu (menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        // Handle item selection
        if (item.getItemId() == android.R.id.home)
        {
            // The up/home arrow closes the screen; the superclass handler still runs afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        closeKeyboard(); // remove the keyboard during orientation change
        ON_FOREGROUND = false;

        // The adapter is always the AuthenticationListAdapter installed in onCreate, so the cast
        // holds; it is paused together with the screen.
        AuthenticationListAdapter aux = (AuthenticationListAdapter)
        		_edit_list_account.getAdapter();
        if (aux!=null)
            aux.onPause();

        if (_auth_listener!=null)
            _auth_listener.onPause();
    }


    @Override
    protected void onDestroy()
    {
        // Cleared only if this is still the registered screen. If a newer instance already set
        // INSTANCE in its onCreate, this older onDestroy leaves it in place.
        if (INSTANCE == this)
            INSTANCE = null;
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ON_FOREGROUND = true;

        // The list opens on every resume except the first one when a login is pre-filled. Example:
        // with a configured login "a@b", the first resume loads the accounts with
        // hasToBeShown=false; later resumes pass true.
        boolean hasToBeShown = true;
        
        AuthenticationUIConfiguration conf = AuthenticationUIApi.getConfiguration(getApplicationContext());
        if (_first_display && !TextUtils.isEmpty(conf.getLogin()))
            hasToBeShown = false;

        // Accounts are reloaded only when the field is empty, so text the user has typed is never
        // replaced by the list.
        if (_edit_list_account ==null || TextUtils.isEmpty(_edit_list_account.getText()))
            // at startup, account list always displayed (except if a pre-filled login is entered in the UI configuration)
            ((AuthenticationListAdapter) _edit_list_account.getAdapter()).addListOfAccounts(hasToBeShown);

        // Cleared after the first resume, so later resumes always pass true to addListOfAccounts.
        _first_display = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        _ctx.getResources().getDisplayMetrics();

        // While the keyboard is up, the compact layout is re-applied for the new orientation:
        // landscape zeroes the button margins and portrait restores the saved ones.
        if (_with_key_board)
        {
            if (_logo.getVisibility()!=View.GONE)
                _logo.setVisibility(View.GONE);

            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                // Landscape
                hideForUp (true);
            else
                // Portrait
                hideForUp (false);
        }
        
        // Dimensions are read again after the configuration change, so values defined for the new
        // orientation or size are applied to the grid padding and field spacing.
        int padding_lr = (int) getResources().getDimension(R.dimen.paddingLayoutLeftRight);
        int padding_top = (int)getResources().getDimension(R.dimen.paddingLayoutTop);
        int padding_bottom = (int)getResources().getDimension(R.dimen.paddingLayoutBottom);
        
        int layout_margin = (int)getResources().getDimension(R.dimen.paddingTB2);
        int layout_height = (int)getResources().getDimension(R.dimen.componentH2);

        GridLayout l = (GridLayout)findViewById(R.id.main_layout);

        l.setPadding(padding_lr,padding_top,padding_lr,padding_bottom);
        
        EditListAccount a = (EditListAccount)findViewById(R.id.list_select_account);
        // An open popup is dismissed and reopened 500 ms later, which makes showAccountList
        // recompute its width from the field's new size.
        if (a.isPopupShowing())
        {
            a.dismissDropDown();
            postShowAccountList();
        }

        GridLayout.LayoutParams lp = (GridLayout.LayoutParams)a.getLayoutParams();
        lp.bottomMargin = layout_margin;
        
        EditPassword p = (EditPassword)findViewById(R.id.password_account);

        GridLayout.LayoutParams lp1 = (GridLayout.LayoutParams)p.getLayoutParams();
        lp1.bottomMargin = layout_margin;
        
        CheckBox c = (CheckBox)findViewById(R.id.check_keep_identity);
        GridLayout.LayoutParams lp2 = (GridLayout.LayoutParams)c.getLayoutParams();
        lp2.height = layout_height;
    }

    /**
     * Called when the activity is starting.
     * @param savedInstanceState If the activity is being re-initialized
     * after previously being shut down then this Bundle
     * contains the data it most recently supplied in onSaveInstanceState(Bundle).
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered before anything else, so static callers see this screen as soon as it is
        // created.
        INSTANCE = this;

        _first_display = true;
        
        //On retrouve le serviceId et le Header à utiliser si besoin
        AuthenticationUIConfiguration conf = AuthenticationUIApi.getConfiguration(getApplicationContext());
        String service = conf.getServiceId();
        String header = conf.getCountryHeader();
        
        // Starts in the keyboard-down state; animateUp or postShowKeyBoard switch it on later.
        setKeyboard (false);
        _ctx = getApplicationContext();
        _tablet_mode = getIntent().getBooleanExtra(TABLET_MODE, false);

        // find the associate auth listener (if it exists)
        ClientAuthenticationApiListener client = null;
        // Callers register their listener under their process id. When the extra is missing,
        // NO_PID is returned and no lookup is made.
        int pid = getIntent().getIntExtra(AuthenticationListeners.CALLER_PID, AuthenticationListeners.NO_PID);

        if (pid != AuthenticationListeners.NO_PID)
        {
            // The registry entry is consumed once: it is removed right after lookup. When nothing
            // is found, client stays null and is still passed to the process listener.
            client = AuthenticationListeners.getListener (pid);
            // suppress the listener after retrieving it form the ids table.
            if (client!=null)
                AuthenticationListeners.removeListener (pid);
        }

        // ---------------------------
        // set Content View
        if (conf.hasWelcomeScreen()) {
            _with_action_bar = true;
        }
        else {
            _with_action_bar = false;
            // Must run before setContentView, because window features cannot be requested once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        setContentView(R.layout.grid_layout_authentication_ui);
        _appTitle = (TextView) findViewById(R.id.app_title);
        _appTitle.setMaxLines(1);
        _appTitle.setText(conf.getTitle());
        
        _appMessage = (TextView) findViewById(R.id.app_message);
        _appMessage.setText(conf.getMessage());

        _logo = (ImageView) findViewById(R.id.tabletlogo);

        _line_separator = (ImageView) findViewById(R.id.line_separator);
        _line_separator2 = (ImageView) findViewById(R.id.line_separator2);

        // With a welcome screen the action bar shows the title, so the in-layout title is hidden
        // to avoid showing it twice.
        if (conf.hasWelcomeScreen()) {
            _appTitle.setVisibility(View.GONE);
        } else {
            _appTitle.setVisibility(View.VISIBLE);
        }
        _logo.setVisibility(View.VISIBLE);

        _keep = (CheckBox) findViewById(R.id.check_keep_identity);
        _reset_account = (Button) findViewById(R.id.reset_account);
        _edit_list_account = (EditListAccount) findViewById(R.id.list_select_account);
        _edit_list_account.setEllipsize(TextUtils.TruncateAt.END);
        _edit_list_account.setSingleLine();

        //hints
        if(conf.getLoginType() == ClientAuthenticationApiConfiguration.EMAIL_ONLY){
            _edit_list_account.setHint(R.string.authenticate_ui_email_only);
        }else if (conf.getLoginType() == ClientAuthenticationApiConfiguration.PHONE_NUMBER_ONLY){
            _edit_list_account.setHint(R.string.authenticate_ui_phone_only);
        }

        _reset_pwd = (Button) findViewById(R.id.reset_pwd);
        _edit_pwd = (EditPassword) findViewById(R.id.password_account);
        _lost_pwd = (Button) findViewById(R.id.forgotten_password);
        _bt_lost_pwd = (Button) findViewById(R.id.bt_lost_password);
        _msg_sim = (TextView) findViewById(R.id.sim_account);
        _authenticate = (Button) findViewById(R.id.button_authenticate);

        // space fix to move buttons in upper position
        // store the origine values during screen rotation, etc

        GridLayout.LayoutParams lp = (GridLayout.LayoutParams)_authenticate.getLayoutParams();
        // Saved before hideForUp can zero them, so showForDown can always return to the layout's
        // values.
        _top_margin = lp.topMargin;
        _bottom_margin = lp.bottomMargin;

        // Every later cast of getAdapter() to AuthenticationListAdapter relies on this adapter. It
        // receives the service id, header and login-type flags, and this screen as a reference.
        _edit_list_account.setAdapter(new AuthenticationListAdapter(getApplicationContext(), conf.hasImplicitAuthentication(), service, this, header, conf.hasOrangeDesign(), conf.hasEmailLoginOnly(), conf.hasPhoneNumberLoginOnly()));
        // pre-fill the login text area with the current login set in the UI configurator
        if (conf.getLogin()!=null && !conf.getLogin().isEmpty())
        {
            // Pre-filled login: the cursor is placed after the last character, for example "abc"
            // gives setSelection(3, 3). The clear button is shown because the field is not empty.
            _edit_list_account.setText(conf.getLogin());
            int size = _edit_list_account.getText().length();
            _edit_list_account.setSelection(size, size);
            _reset_account.setVisibility(View.VISIBLE);
        }
        else
        {
            _reset_account.setVisibility(View.GONE);
        }

        // Receives the fields, the client listener and the configuration; it then handles clicks
        // on the authenticate button.
        _auth_listener = new AuthenticationProcessListener(this,
                client, _edit_list_account, _edit_pwd, _reset_pwd,
                _keep, service, header, getApplicationContext(), conf.hasOrangeDesign(), conf.hasEmailLoginOnly(), conf.hasPhoneNumberLoginOnly(), _tablet_mode);


        _reset_account.setOnClickListener (new EditListAccountResetListener (_edit_list_account));
        // This screen is passed because it implements the item-click and key-code callbacks the
        // account field reports to.
        _edit_list_account.setListeners (this, _reset_account);

        _reset_pwd.setOnClickListener (new EditPasswordResetListener (_edit_pwd, _reset_pwd));
        _edit_pwd.setListeners (this, _reset_pwd, _authenticate, _keep);

        // One instance serves both the chevron and the text button, so both open the same
        // forgotten-password flow for the current account field.
        ForgottenPasswordListener aux = new ForgottenPasswordListener(getApplicationContext(), _edit_list_account, _tablet_mode, conf.hasOrangeDesign());
        _bt_lost_pwd.setOnClickListener(aux);
        _lost_pwd.setOnClickListener(aux);


        _authenticate.setOnClickListener (_auth_listener);

        // Default theme: only text, hint and cursor colours and the checkbox drawable change; the
        // layout itself is kept.
        if (conf.hasOrangeDesign()) {
            _edit_list_account.setTextColor(getResources().getColor(R.color.main_text_color));
            _edit_list_account.setHintTextColor(getResources().getColor(R.color.disable_text_color));
            _edit_list_account.setCursorVisible(true);

            _edit_pwd.setTextColor(getResources().getColor(R.color.main_text_color));
            _edit_pwd.setHintTextColor(getResources().getColor(R.color.disable_text_color));
            _edit_pwd.setCursorVisible(true);

            _keep.setTextColor(getResources().getColorStateList(R.color.orange_text_selector_checkbox));
            _keep.setButtonDrawable(R.drawable.orange_selector_checkbox);

            _alternative_mode = false;
        }else {
            _alternative_mode = true;
            // Alternative theme: two typefaces are loaded from the app assets. The heavier one is
            // used for the titles and the other for the fields, labels and buttons.
            Typeface tf1 = Typeface.createFromAsset(_ctx.getResources().getAssets(), "fonts/Sosh-Black.ttf");
            Typeface tf2 = Typeface.createFromAsset(_ctx.getResources().getAssets(), "fonts/Sosh-Medium.ttf");

            _appTitle.setTypeface(tf1);
            _appTitle.setText(CapitalizeFirstLetter(_appTitle.getText()));
            _appMessage.setTypeface(tf2);
            _appMessage.setText(CapitalizeFirstLetter(_appMessage.getText()));
            _edit_list_account.setTypeface(tf2);
            _edit_pwd.setTypeface(tf2);
            _msg_sim.setTypeface(tf2);
            _msg_sim.setText(CapitalizeFirstLetter(_msg_sim.getText()));
            _keep.setTypeface(tf2);
            _keep.setText(CapitalizeFirstLetter(_keep.getText()));
            _authenticate.setTypeface(tf2);
            _authenticate.setText(CapitalizeFirstLetter(_authenticate.getText()));
            _lost_pwd.setTypeface(tf2);
            _lost_pwd.setText(CapitalizeFirstLetter(_lost_pwd.getText()));

            _logo.setBackgroundResource(R.drawable.alternative_logo);
            ViewGroup.LayoutParams parms = _logo.getLayoutParams();
            // The logo is resized in integer arithmetic with truncation, for example 100 by 120
            // becomes 154 by 100.
            parms.width *= 1.54;
            parms.height /= 1.2;
            _logo.setLayoutParams(parms);


            _authenticate.setBackgroundResource(R.drawable.alternative_selector_button);

            _edit_list_account.setBackgroundResource(R.drawable.alternative_selector_edittext);
            _edit_pwd.setBackgroundResource(R.drawable.alternative_selector_edittext);

            _keep.setButtonDrawable(R.drawable.alternative_selector_checkbox);

            int colorid = getResources().getColor(R.color.alternative_main_background_color);
            _authenticate.setTextColor(colorid);
            
            View v = findViewById(R.id.main_layout);
            v.setBackgroundColor (colorid);
            
            v = findViewById(R.id.main_linear_layout);
            v.setBackgroundColor (colorid);
            
            
            if (_with_action_bar)
            {
                // Looks up the framework's own action-bar title view by name. getIdentifier
                // returns 0 when no such view exists; findViewById then returns null and the guard
                // skips the styling.
                int id1 = getResources().getIdentifier("action_bar_title", "id", "android");
                TextView ttitle = (TextView) findViewById(id1);
                if (ttitle!=null)
                {
                    ttitle.setTextColor(colorid);
                    ttitle.setTypeface(tf1);
                }
            }

            // Same view as _bt_lost_pwd, looked up again to give it the alternative chevron
            // background.
            Button chevron = (Button)findViewById(R.id.bt_lost_password);

            chevron.setBackgroundResource(R.drawable.alternative_chevron);


            // colorid is reused in turn: background colour, then text colour here, then hint
            // colour, then separator colour.
            colorid = getResources().getColor(R.color.alternative_main_text_color);

            _edit_list_account.setTextColor(colorid);

            _edit_pwd.setTextColor(colorid);
            _reset_account.setBackgroundResource(R.drawable.alternative_clear_search);
            _reset_pwd.setBackgroundResource(R.drawable.alternative_clear_search);
            _keep.setTextColor(getResources().getColorStateList(R.color.alternative_text_selector_checkbox));

            if (_with_action_bar)
                getActionBar().setBackgroundDrawable(new ColorDrawable(colorid));

            _appTitle.setTextColor(colorid);
            _appMessage.setTextColor(colorid);
            _msg_sim.setTextColor(colorid);
            _lost_pwd.setTextColor(colorid);

            colorid = getResources().getColor(R.color.alternative_disable_text_color);
            _edit_list_account.setHintTextColor(colorid);
            _edit_pwd.setHintTextColor(colorid);

            colorid = getResources().getColor(R.color.alternative_separator_background_color);
            v = findViewById(R.id.line_separator);
            v.setBackgroundColor (colorid);
            
            v = findViewById(R.id.line_separator2);
            v.setBackgroundColor (colorid);
        }
        // The password clear button starts hidden in both themes; the password listeners show it
        // later.
        _reset_pwd.setVisibility(View.GONE);
        
        // Overload taking a Context, distinct from the int width set in showAccountList.
        _edit_list_account.setDropDownWidth(_ctx);
    }

    /**
     * Upper-cases only the first character and keeps the rest, using the default locale: "mot"
     * becomes "Mot". Returns null for null or empty input.
     */
    private String CapitalizeFirstLetter(CharSequence s)
    {
        String result = null;
        if (s!=null &&s.length()>0)
            result = String.valueOf(s.charAt(0)).toUpperCase() + s.subSequence(1, s.length());
        return result;
    }


    /**
     * Marks the keyboard as shown and hides the logo. Phones always zero the button margins;
     * tablets zero them only in landscape.
     */
    protected void animateUp ()
    {
        // supprime la tete d'image du logo "operateur"
        setKeyboard(true);

        if (_logo.getVisibility()!=View.GONE)
            _logo.setVisibility(View.GONE);

        if (!_tablet_mode)
            hideForUp(true);
        else{
            // Checks the orientation of the screen
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                // Landscape
                hideForUp(true);
            else
                // Portrait
                hideForUp (false);
        }
    }

    private void hideForUp(boolean reduce_button_margin)
    {
        // In welcome-screen mode the title is already hidden by onCreate, so only the in-layout
        // title without an action bar is touched.
        if (!_with_action_bar && _appTitle.getVisibility()!=View.GONE)
            _appTitle.setVisibility(View.GONE);
        if (_appMessage.getVisibility()!=View.GONE)
            _appMessage.setVisibility(View.GONE);

        if (_authenticate!=null)
        {
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams)_authenticate.getLayoutParams();
            if (reduce_button_margin)
            {
                lp.topMargin = 0;
                lp.bottomMargin = 0;                
            }
            else
            {
                lp.bottomMargin = _bottom_margin;
                lp.topMargin = _top_margin;
            }
        }
    }

    /**
     * Both branches make the logo visible and restore the header and button margins through
     * showForDown.
     */
    protected void animateDown ()
    {
        // replace la tete d'image du logo "operateur"
        if (!_tablet_mode)
        {
            if (_logo.getVisibility()!=View.VISIBLE)
                _logo.setVisibility(View.VISIBLE);

            showForDown();
            
        }
        else
        {
            if (_logo.getVisibility()!=View.VISIBLE)
                _logo.setVisibility(View.VISIBLE);
            showForDown();
        }
    }

    private void showForDown()
    {
        // The title is restored only without an action bar, so it stays hidden in welcome-screen
        // mode.
        if (!_with_action_bar && _appTitle.getVisibility()!=View.VISIBLE)
            _appTitle.setVisibility(View.VISIBLE);
        if (_appMessage.getVisibility()!=View.VISIBLE)
            _appMessage.setVisibility(View.VISIBLE);

        if (_authenticate!=null)
        {
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams)_authenticate.getLayoutParams();

            lp.bottomMargin = _bottom_margin;
            lp.topMargin = _top_margin;
        }
    }


    /**
     * Appelé par le gestionnaire interne de la popup au click sur un item de la liste
     * @param parent     The AdapterView where the click occured.
     * @param view       The view within the AdapterView that was clicked
     * @param position   The position of the view in the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // si le login sélectionné est implicite, il ne faut pas afficher l'edition de password
        AuthenticationListAdapter list_adapter = (AuthenticationListAdapter)
            _edit_list_account.getAdapter();

        // test de la combinaison de l'implicite avec la liste adapter via l'appel à une fonction de celle ci
        if ((list_adapter!=null) && list_adapter.isImplicit (_edit_list_account.getText().toString()))
            hidePwd();
        else
            enableEditPwd(); // le login est un login pleinement saisi alors, on permet la saisie du mot de passe

        // The drop-down closes 500 ms after the click, once the password field has been shown or
        // hidden.
        postDismissAccountList();
    }


    /**
     * Back key from the fields: the form returns to account entry, the keyboard flag is cleared,
     * and the full header and margins come back.
     */
    @Override
    public void onKeyCodeBack()
    {
        // remettre les 3 champs en place et donner le focus à l'auto complétion
        resetAccount();
        setKeyboard(false);
        animateDown();
    }

    /**
     * Returns the form to account entry. Password and lost-password views are shown, the chevron
     * and keep checkbox are disabled, completion mode is cleared, the account field takes focus,
     * and the list reopens after 500 ms.
     */
    protected void resetAccount ()
    {
        AuthenticationListAdapter list_adapter = (AuthenticationListAdapter)
            _edit_list_account.getAdapter();
        
        _reset_account.setVisibility(View.GONE); // cache la croix des Compte/Mdp
        _edit_pwd.setVisibility(View.VISIBLE);
        _msg_sim.setVisibility(View.GONE);
        _reset_pwd.setVisibility(View.GONE);
        _lost_pwd.setVisibility (View.VISIBLE);
        _bt_lost_pwd.setVisibility(View.VISIBLE);
        _bt_lost_pwd.setEnabled(false);
        _line_separator.setVisibility(View.VISIBLE);
        _line_separator2.setVisibility(View.VISIBLE);

        _keep.setEnabled(false);

        // Authenticate is disabled only when a field is empty; when both hold text its current
        // state is left unchanged.
        if (_edit_list_account.getText().length() ==0 || _edit_pwd.getText().length()==0)
            _authenticate.setEnabled(false);

        if (list_adapter!=null)
            list_adapter.setCompletionMode(null);
        _edit_list_account.setEnabled(true);

        _edit_list_account.requestFocus ();
        _edit_list_account.setAccountFocusHighlight (false);

        postShowAccountList ();
    }

    /**
     * Opens the list after 500 ms; showAccountList re-checks its conditions when the delay ends.
     */
    protected void postShowAccountList ()
    {
        _edit_list_account.postDelayed (new Runnable()
        {
            @Override
            public void run ()
            {
                showAccountList ();
            }
        }, LONG_DELAY_BEFORE_DISPLAY);
    }

    /**
     * Same as postShowAccountList but with the 10 ms delay.
     */
    protected void shortPostShowAccountList ()
    {
        _edit_list_account.postDelayed (new Runnable()
        {
            @Override
            public void run ()
            {
                showAccountList ();
            }
        }, SHORT_DELAY_BEFORE_DISPLAY);
    }

    protected void showAccountList ()
    {
        AuthenticationListAdapter list_adapter = (AuthenticationListAdapter)
            _edit_list_account.getAdapter();

        // Opens only while in the foreground, with an adapter present that is not completing typed
        // text. Width is the field width minus the horizontal offset on both sides, for example
        // 600 - 2*20 = 560.
        if (ON_FOREGROUND && list_adapter!=null && !list_adapter.isOnCompletionMode())
        {
            _edit_list_account.setDropDownWidth (_edit_list_account.getWidth() - (_edit_list_account.getDropDownHorizontalOffset()*2));
            _edit_list_account.showDropDown();
        }
    }

    protected void postDismissAccountList ()
    {
        // Dismissal runs 500 ms later on the account field's message queue.
        _edit_list_account.postDelayed (new Runnable()
        {
            @Override
            public void run ()
            {
                _edit_list_account.dismissDropDown ();
            }
        }, LONG_DELAY_BEFORE_DISPLAY);
    }

    /**
     * Keyboard closed from the password field: its highlight is removed and the full header and
     * margins come back.
     */
    @Override
    public void onKeyCodeCloseKeyboard()
    {
        _edit_pwd.setPasswordFocusHighlight(false);
        setKeyboard(false);
        animateDown();
    }

    /**
     * Order matters: animateUp compacts the layout and sets the keyboard flag, the chevron is
     * enabled, the password field takes focus, and only then is the keyboard requested after 10
     * ms.
     */
    protected void enableEditPwd ()
    {
        animateUp();
        _bt_lost_pwd.setEnabled(true);
        _edit_pwd.requestFocus();
        postShowKeyBoard();
    }

    /**
     * After 10 ms the keyboard is shown for the password field, the keyboard flag and highlight
     * are set, and the account clear button is shown. Authenticate is enabled only if the screen
     * is in the foreground and a password is already typed.
     */
    private void postShowKeyBoard()
    {

        _edit_pwd.postDelayed (new Runnable()
        {
            @Override
            public void run ()
            {

                InputMethodManager keyboard = (InputMethodManager)
                    getSystemService (INPUT_METHOD_SERVICE);
                keyboard.showSoftInput (_edit_pwd, 0);
                _with_key_board = true;
                _edit_pwd.setPasswordFocusHighlight(true);

                _reset_account.setVisibility (View.VISIBLE);

                if (ON_FOREGROUND && _edit_pwd.getText()!=null && _edit_pwd.getText().length () > 0)
                    _authenticate.setEnabled (true);
            }

        }, SHORT_DELAY_BEFORE_DISPLAY);

    }

    protected void showPassword ()
    {
        // Any exception from opening the drop-down is swallowed and the field is only redrawn, so
        // the password controls below are still shown.
        try
        {
            _edit_list_account.showDropDown();
        }
        catch (Exception e)
        {
            _edit_list_account.invalidate();
        }

        _line_separator.setVisibility(View.VISIBLE);
        _line_separator2.setVisibility(View.VISIBLE);

        _bt_lost_pwd.setVisibility(View.VISIBLE);
        _bt_lost_pwd.setEnabled(true);
        _lost_pwd.setVisibility (View.VISIBLE);
        _edit_pwd.setVisibility(View.VISIBLE);
        _msg_sim.setVisibility(View.GONE);

        // With an empty password the keep checkbox and authenticate are disabled and the clear
        // button is hidden. A typed password leaves them as they are.
        if (_edit_pwd.getText().length()==0)
        {
            _keep.setEnabled(false);
            _reset_pwd.setVisibility(View.GONE);
            _authenticate.setEnabled(false);
        }
        _reset_account.setVisibility(View.VISIBLE);
    }

    /**
     * For an account that needs no password, authentication is allowed at once. Password controls
     * are hidden, the SIM message is shown, and the keep checkbox takes focus. The header is
     * restored only when the keyboard flag is false.
     */
    protected void hidePwd ()
    {
        if (!_with_key_board)
            animateDown();
        _bt_lost_pwd.setEnabled(false);
        // INVISIBLE keeps the space of the lost-password views and separators, while the password
        // field below is GONE and gives up its space.
        _bt_lost_pwd.setVisibility (View.INVISIBLE);
        _lost_pwd.setVisibility (View.INVISIBLE);
        _line_separator.setVisibility(View.INVISIBLE);
        _line_separator2.setVisibility(View.INVISIBLE);
        _edit_pwd.setVisibility(View.GONE);
        _reset_pwd.setVisibility(View.GONE);
        _authenticate.setEnabled(true);
        _keep.setEnabled(true);
        _keep.requestFocus();
        _msg_sim.setVisibility(View.VISIBLE);
        _reset_account.setVisibility(View.VISIBLE);
    }

    /**
     * Only records the flag; it neither shows nor hides the keyboard itself.
     */
    public void setKeyboard (boolean value)
    {
        _with_key_board = value;
    }
}
