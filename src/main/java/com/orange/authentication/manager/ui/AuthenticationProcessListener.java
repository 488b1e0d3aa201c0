/*
 * Runs the one-screen login. On a click, authenticate strips spaces from the typed login, checks
 * airplane mode and connectivity, then picks a low-level sign-in: implicit mobile when the
 * password field is hidden, e-mail and password, or an international phone number and password.
 * Results come back through the LowLevelAuthenticationListener methods, filtered by TAG. A success
 * fills the static SESSION, saves the last login, closes the screen and tells the client. A
 * failure maps the server's error code to a dialog. signInWithLastIdentity reuses the same
 * callbacks with no screen, so results go straight to the client.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationListener;
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationIdentityImpl;
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationUIApi;
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationUIIdentity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * The sign-in of the one-screen login (AuthenticationUI): sends the typed login and password (or
 * the implicit mobile sign-in when the password field is hidden) through the low-level API, then
 * closes the screen and tells the caller, or shows the error, blacklist or temporary-password dialog.
 * Also the session of that login (current and last used identity, sign-out, silent sign-in).
 */
public class AuthenticationProcessListener implements View.OnClickListener, LowLevelAuthenticationListener
{
    /** The error code (in place of a change-password URL) of an expired temporary password. */
    public static final String TEMPORARY_PWD_EXPIRED = "TEMPORARY_PWD_EXPIRED";
    /**
     * Every instance uses this one tag. A new request therefore cancels any other instance's
     * ongoing request, and each instance accepts any result carrying this tag.
     */
    private static final String TAG = "AuthenticationProcessListener";
    /**
     * Shared by all instances. It is replaced on each success (null when the API has no current
     * identity) and cleared by signOut.
     */
    private static AuthenticationUIIdentity SESSION;

    private final AuthenticationUI _ui;
    private final ClientAuthenticationApiListener _client;
    private final EditListAccount _login;
    private final EditPassword _pwd;
    private final Button _reset_pwd;
    private final CheckBox _keep;
    private final String _header;
    private final Context _ctx;
    private final boolean _orange_design;
    private final boolean _email_only;
    private final boolean _phone_only;
    private final boolean _tablet_mode;
    private final LowLevelAuthenticationUsingVolley _api;
    /**
     * The login sent with the request in flight. It is the account name used when the identity has
     * no user-given login, and it is null when the login was rejected before sending.
     */
    private String _pending_login;

    public AuthenticationProcessListener(AuthenticationUI ui, ClientAuthenticationApiListener client, EditListAccount login,
            EditPassword pwd, Button reset_pwd, CheckBox keep, String service, String header, Context ctx,
            boolean orange_design, boolean email_only, boolean phone_only, boolean tablet_mode)
    {
        _ui = ui;
        _client = client;
        _login = login;
        _pwd = pwd;
        _reset_pwd = reset_pwd;
        _keep = keep;
        _header = header;
        _ctx = ctx;
        _orange_design = orange_design;
        _email_only = email_only;
        _phone_only = phone_only;
        _tablet_mode = tablet_mode;
        // Each instance builds its own low-level API from the configuration the UI API keeps for
        // this context.
        _api = new LowLevelAuthenticationUsingVolley(ctx, AuthenticationUIApi.getConfiguration(ctx).getLowLevelConfiguration());
    }

    @Override
    public void onClick(View v)
    {
        authenticate();
    }

    protected void authenticate()
    {
        // Spaces are removed, so "06 12 34 56 78" is checked and sent as "0612345678".
        String login = _login.getText().toString().replace(" ", "");
        String pwd = _pwd.getText().toString();
        boolean keep = _keep.isChecked();
        // Checked before connectivity, so airplane mode gets its own dialog rather than the
        // generic no-connectivity error.
        if (AuthenticationController.isAirplaneModeOn(_ctx)) {
            AirPlaneModeAlertDialog.create(_ui, _orange_design);
            return;
        }
        if (!AuthenticationController.isNetworkAvailable(_ctx)) {
            showError(R.string.was_sdk_error_no_connectivity);
            return;
        }
        // The listener is attached before any request is sent. Cancelling first leaves at most one
        // request under TAG in flight.
        _api.addListener(this);
        _api.cancelOngoingAuthenticationRequest(TAG);
        _pending_login = login;
        // Branches are tried in order. A hidden password field means implicit mobile sign-in.
        // E-mail is refused when phone-only is set, and phone numbers are refused when e-mail-only
        // is set.
        if (_pwd.getVisibility() != View.VISIBLE) {
            // implicit account: the mobile network signs in
            _api.authenticateImplicitlyWithMobile(TAG, keep);
        } else if (!_phone_only && AuthenticationController.isValidEmail(login)) {
            _api.authenticateWithEmailAndPassword(TAG, keep, login, pwd);
        } else if (!_email_only && PhoneNumberUtils.isGlobalPhoneNumber(login)
                && AuthenticationController.isValidMsisdn(AuthenticationController.toInternationalMsisdn(login, _header), _header)) {
            // The login is turned into an international number using _header as the country
            // prefix, both for the validity check above and for the request.
            _api.authenticateWithMsisdnAndPassword(TAG, keep, AuthenticationController.toInternationalMsisdn(login, _header), pwd);
        } else {
            // No request is sent; the user only sees the wrong-login error.
            _pending_login = null;
            showError(R.string.was_sdk_error_wrong_login_authent);
        }
    }

    /**
     * Cancels the request and detaches, so a result arriving later does not reach a paused screen.
     */
    protected void onPause()
    {
        _api.cancelOngoingAuthenticationRequest(TAG);
        _api.removeListener(this);
    }

    @Override
    public void onAuthenticationSuccess(String tag)
    {
        // Results of other users of the low-level API carry other tags and are ignored.
        if (!TAG.equals(tag))
            return;
        LowLevelAuthenticationIdentity identity = _api.getCurrentIdentity();
        SESSION = toUIIdentity(identity);
        String account = _pending_login;
        // Prefers the identity's own login, with its country prefix replaced according to _header,
        // over the typed one.
        if (identity != null && identity.getUserGivenLogin() != null)
            account = AuthenticationController.replaceCountryPrefix(_header, identity.getUserGivenLogin());
        if (account != null)
            LastLogin.saveLastLogin(new LastLogin(account, SESSION != null && SESSION.isMobileType(), identity != null && identity.isMobileImplicitAuthenticationOrigin()), _ctx);
        // Detached before the screen closes and the client is told, so later results under TAG no
        // longer reach this instance.
        _api.removeListener(this);
        if (_ui != null)
            _ui.close();
        if (_client != null)
            _client.OnAuthenticationSuccess(account);
    }

    @Override
    public void onAuthenticationFailure(String tag, String response)
    {
        if (!TAG.equals(tag))
            return;
        // The code is parsed only from a non-null server answer.
        String code = response == null ? null : AuthenticationController.parseErrorCode(response);
        // Without a screen (silent sign-in) no dialog is shown. The client gets the server's
        // answer, or the generic message when there is none.
        if (_ui == null) {
            _api.removeListener(this);
            if (_client != null)
                _client.OnAuthenticationError(response != null ? response : _ctx.getString(R.string.was_sdk_error_authent));
        } else if (code == null) {
            showError(R.string.was_sdk_error_authent);
        } else if (code.equals("BLACK_LISTED")) {
            showError(R.string.was_sdk_error_blacklisted);
        } else {
            // the password is temporary (code: the page where it is changed) or has expired
            _pwd.setText("");
            _reset_pwd.setVisibility(View.GONE);
            TemporaryPasswordAlertDialog.create(_ui, code, _orange_design, _tablet_mode, _pending_login,
                    TEMPORARY_PWD_EXPIRED.equals(code) ? TemporaryPasswordAlertDialog.EXPIRED : TemporaryPasswordAlertDialog.TEMPORARY);
        }
    }

    /**
     * Shows a dialog on the screen when there is one, else reports the message to the client, else
     * does nothing.
     */
    private void showError(int message)
    {
        if (_ui != null)
            AuthenticationAlertDialog.create(_ui, _ctx.getString(message), AuthenticationAlertDialog.TYPE_ATTENTION, _orange_design);
        else if (_client != null)
            _client.OnAuthenticationError(_ctx.getString(message));
    }

    /**
     * Copies the fields every identity exposes. The richer fields, and the storable mark, are set
     * only for LowLevelAuthenticationIdentityImpl, and its extra fields are copied into a new map.
     */
    private static AuthenticationUIIdentity toUIIdentity(LowLevelAuthenticationIdentity identity)
    {
        if (identity == null)
            return null;
        AuthenticationUIIdentity result = new AuthenticationUIIdentity();
        result.setUserGivenLogin(identity.getUserGivenLogin());
        result.setMsisdn(identity.getMsisdn());
        result.setCookieName(identity.getCookieName());
        result.setCookieValue(identity.getCookieValue());
        result.setCookieDomain(identity.getCookieDomain());
        result.setCookiePath(identity.getCookiePath());
        if (identity instanceof LowLevelAuthenticationIdentityImpl) {
            LowLevelAuthenticationIdentityImpl impl = (LowLevelAuthenticationIdentityImpl) identity;
            result.setType(impl.getFilterType());
            result.setDisplayName(impl.getDisplayName());
            result.setHierarchicalLevel(impl.getHierarchicalLevel());
            result.setOrigin(impl.getOrigin());
            result.setUssoUri(impl.getUssoUri());
            result.setCookieSecure(impl.isCookieSecure());
            result.setExtraFields(new HashMap<>(impl.getRawWassupFields()));
            result.setStorable(true);
        }
        // The expiry is read as GMT in the form yyyyMMddHHmmss. An empty or unparsable value
        // leaves the expiry unset.
        if (!TextUtils.isEmpty(identity.getCookieExpiryDate())) {
            try {
                // the server's form: GMT, yyyyMMddHHmmss
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                result.setCookieExpiryDate(format.parse(identity.getCookieExpiryDate()));
            } catch (java.text.ParseException e) {
                // no expiry date: a session cookie
            }
        }
        return result;
    }

    /**
     * Builds a separate low-level API just to read the last stored identity; the result is null
     * when that identity is null.
     */
    public static AuthenticationUIIdentity getLastUsedIdentity(Context ctx)
    {
        return toUIIdentity(new LowLevelAuthenticationUsingVolley(ctx, AuthenticationUIApi.getConfiguration(ctx).getLowLevelConfiguration()).getLastStoredIdentity());
    }

    public static AuthenticationUIIdentity getCurrentSessionIdentity()
    {
        return SESSION;
    }

    /**
     * Only the in-memory session is cleared.
     */
    public static void signOut(Context ctx)
    {
        SESSION = null;
    }

    public static void signInWithLastIdentity(Context ctx, ClientAuthenticationApiListener client, String service, String header,
            boolean orange_design, boolean email_only, boolean phone_only, boolean tablet_mode)
    {
        // Passes no screen or views, so only the result callbacks are usable on this instance;
        // with a null UI they report straight to the client.
        AuthenticationProcessListener listener = new AuthenticationProcessListener(null, client, null, null, null, null, service, header,
                ctx, orange_design, email_only, phone_only, tablet_mode);
        listener._api.addListener(listener);
        // The listener was attached just before, so the result of this request reaches it.
        listener._api.authenticateWithLastStoredIdentity(TAG);
    }
}
