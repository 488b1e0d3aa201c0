/*
 * Drives sign-in requests against the low-level authentication API and turns their asynchronous
 * results into listener callbacks, dialogs and analytics events. Static entry points and the
 * instance method authenticate check airplane mode and connectivity, register a controller as
 * low-level listener, record a PendingRequest under the single id
 * HighLevelRequestIdProcessListener, cancel any request running under that id and start a new one.
 * onAuthenticationSuccess and onAuthenticationFailure later take that record, close the wait
 * dialog and notify the ClientAuthenticationApiListener, sometimes after an extra process on a
 * worker thread. Static fields share the controller instance, the current identity, the last error
 * text and an encrypted copy of the last password across all callers.
 */
package com.orange.authentication.manager.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationListener;
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationIdentityImpl;
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley;
import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcessListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

import java.util.concurrent.ConcurrentHashMap;

import java.io.StringReader;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Receives low-level results through LowLevelAuthenticationListener and extra-process results
 * through ClientAuthenticationApiExtraProcessListener; both kinds of callback end at the same
 * listener field.
 */
public class AuthenticationController implements LowLevelAuthenticationListener,ClientAuthenticationApiExtraProcessListener  {


    /**
     * Target for final results; the callbacks copy it into a local before using it.
     */
    private ClientAuthenticationApiListener listener;
    /**
     * True until authenticate first registers this controller with lowLevelApi, so repeated calls
     * to authenticate do not add it as a listener twice.
     */
    private boolean listenerPending;
    /**
     * Raw text the user typed; authenticate classifies it as an email or a phone number and
     * converts phone numbers to international form before sending.
     */
    private String login;  //Identity or Mail address or MSISDN
    /**
     * When no password is passed, authenticate reads this field's text as the password;
     * onAuthenticationFailure clears it for temporary passwords, and non-empty text is one
     * condition for offering fingerprint enrollment.
     */
    private EditText loginField;
    private ClientConfiguration config;
    /**
     * Forwarded to every explicit low-level request started by authenticate.
     */
    private boolean rememberLogin;
    private Context context;
    /**
     * Null when built by getOrCreateInstance; a null fragment sends errors to the listener instead
     * of dialogs and lets notifySuccess run the configured extra process.
     */
    private ContextHolder fragment;
    private Button submitButton;
    /**
     * Lazily created map from request id to PendingRequest; because every request uses the same
     * id, a new request replaces the record of the previous one.
     */
    private ConcurrentHashMap pendingRequests; 
    /**
     * Text of the last error, readable through getErrorMessage; onAuthenticationSuccess resets it
     * to null, and for temporary-password failures it holds the raw server response.
     */
    private static String errorMessage =null;
    /**
     * Last password encrypted with sessionKey; it, sessionKey and encryptionTime are set and
     * cleared together by encryptAndStoreLogin and decryptStoredLogin.
     */
    private static byte[] encryptedLogin;
    /**
     * Wall-clock millis when encryptedLogin was written; zero when nothing is stored, so the
     * one-day age check in decryptStoredLogin also fails.
     */
    private static Long encryptionTime=0L;
    private boolean saveIdentity;
    /**
     * True when the current attempt comes from the fingerprint path; authenticateOrFallback then
     * reports success instead of showing the enrollment dialog.
     */
    private boolean fingerprintMode;
    /**
     * AES key for encryptedLogin, regenerated each time a value is stored.
     */
    private static SecretKey sessionKey=null;

    /**
     * Passed to password requests and required before fingerprint enrollment is offered after
     * success.
     */
    private boolean ssoEnabled;

    /**
     * Wait dialog shown while a request runs; the back key calls cancel on it.
     */
    private class CancellableProgressDialog extends ProgressDialog {

        public CancellableProgressDialog(Context context) {
            super(context);
        }

        @Override
        public void onBackPressed() {
            super.cancel();
        }
    }

    // Login and start time of an ongoing request, kept for analytics.
    private class PendingRequest {
        private String login;
        private long startTime;
        /**
         * Records the start time at construction, so durations measured by the result callbacks
         * run from the moment the record is stored.
         */
        public PendingRequest(String aLogin) {
            login = aLogin;
            startTime = System.currentTimeMillis();
        }
        public String getLogin(){
            return login;
        }

        public long getStartTime() {
            return startTime;
        }

    }

      
   
   /**
    * Shared controller used by the static entry points and clearSession; set by the full
    * constructor and getOrCreateInstance, cleared by clearSession.
    */
   private static AuthenticationController instance=null;
    private static synchronized void setInstance(AuthenticationController instance)
    {
        AuthenticationController.instance = instance;
    }

    private LowLevelAuthenticationUsingVolley lowLevelApi;

    /**
     * Identity of the last successful authentication, taken from the low-level API in
     * onAuthenticationSuccess and cleared by signOut; getUserLogin reads it.
     */
    private static LowLevelAuthenticationIdentity currentIdentity = null;
    public static LowLevelAuthenticationIdentity getCurrentIdentity() {
        return currentIdentity;
    }
    private static synchronized void setCurrentIdentity(LowLevelAuthenticationIdentity anIdentity) {
        currentIdentity = anIdentity;
    }
    /**
     * Replaced on each showWaitDialog call and nulled by dismissWaitDialog.
     */
    private CancellableProgressDialog waitDialog;

    /**
     * Minimal constructor used by getOrCreateInstance: no fragment, login or widgets,
     * rememberLogin on and SSO off; it does not register itself as the shared instance.
     */
    public AuthenticationController(ClientConfiguration config, Context context, ClientAuthenticationApiListener listener, boolean saveIdentity, ContextHolder fragment){
        this.listener = listener;
        this.fragment=fragment;
        this.login = null;
        this.loginField = null;
        this.context=context;
        this.submitButton=null;
        rememberLogin= true;
        listenerPending=true;
        this.saveIdentity=saveIdentity;
        this.config=config;
        // Each controller owns its own low-level API object built from the configuration.
        lowLevelApi = new LowLevelAuthenticationUsingVolley(context,config.getLowLevelConfiguration());
        pendingRequests = null;
        this.ssoEnabled=false;
    }


    /**
     * Screen constructor: carries the typed login, the widgets and flags, and makes itself the
     * shared instance at once, replacing any earlier one.
     */
    public AuthenticationController(ClientConfiguration config, Context context, ClientAuthenticationApiListener listener, boolean saveIdentity, ContextHolder fragment, String login, EditText loginField , Button submitButton,  boolean rememberLogin, boolean ssoEnabled){
        this.listener = listener;
        this.fragment=fragment;
        this.login = login;
        this.loginField = loginField;
        this.rememberLogin= rememberLogin;
        this.context=context;
        this.listenerPending=true;
        AuthenticationController.setInstance(this);
        this.saveIdentity = saveIdentity;
        this.submitButton=submitButton;
        this.config=config;
        this.lowLevelApi = new LowLevelAuthenticationUsingVolley(context,config.getLowLevelConfiguration());
        this.pendingRequests = null;
        this.ssoEnabled=ssoEnabled;
    }

    protected static boolean isValidEmail(String email) {
        return email != null && email.contains("@") && email.length() < 79
                && Pattern.compile("^[a-zA-Z0-9_-]+([.][a-zA-Z0-9_-]+)*@([a-zA-Z0-9-]{2,}[.])+[a-zA-Z0-9-]{2,}$").matcher(email).matches();
    }

    /**
     * Turns an international number back into national form starting with 0. With header 33 only
     * numbers matching the regex change: 33612345678 has 11 digits, its last 9 are 612345678,
     * giving 0612345678, and 0612345678 gives itself back. With another header its first
     * occurrence is replaced by 0, so 447911123456 with header 44 becomes 07911123456. An empty
     * header returns the input unchanged.
     */
    protected static String replaceCountryPrefix(String countryHeader, String msisdn){
        String re = msisdn;
        String tmp;
        if (!TextUtils.isEmpty(countryHeader)){
            //In case of France, this could be used but just for phone numbers starting with countryprefix followed by 6 or 7.
            if (countryHeader.equals("33")){
                if (msisdn.matches("^((06|07)[0-9]{8}|(00){0,1}(33|590|596|594|262|508|681|689|687)(6|7)[0-9]{8})")){
                    int  m=msisdn.length();
                    if (m >= 9) {
                        tmp=msisdn.substring(m-9,m);
                        re = "0".concat(tmp);
                    }
                }
            }
            //In case of not France.
            else{
                if (msisdn.startsWith(countryHeader)){
                    tmp=msisdn.replaceFirst(countryHeader, "0");
                    re = tmp;
                }
            }
        }
        return re;
    }


    /**
     * True when either the Wi-Fi or the mobile network reports connected or connecting; a missing
     * NetworkInfo for a type counts as not connected.
     */
    protected static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        boolean wifiEnabled = false;
        boolean mobileDataEnabled = false;
        NetworkInfo connectInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (connectInfo!=null){
            if (connectInfo.isConnectedOrConnecting()){
                wifiEnabled=true;
            }
        }
        connectInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (connectInfo!=null){
            if (connectInfo.isConnectedOrConnecting()){
                mobileDataEnabled=true;
            }
        }

        return wifiEnabled || mobileDataEnabled;
    }

    /**
     * With prefix 33 the number must be a ten-digit 06/07 number, or 33 or one of the listed
     * overseas codes, with an optional leading 00, followed by 6 or 7 and eight digits; with other
     * prefixes any all-digit string passes. A null number is never valid.
     */
    protected static boolean isValidMsisdn(String msisdn,String countryPrefix) {
        if (msisdn!= null){
            if (countryPrefix.equals("33")){
                return msisdn.matches("^((06|07)[0-9]{8}|(00){0,1}(33|590|596|594|262|508|681|689|687)(6|7)[0-9]{8})");
            }
            else
                return  msisdn.matches("[0-9]+");
        }
        else
            return false;
    }

    /**
     * Strips all non-digits, then drops a leading 00 or replaces a single leading 0 with the
     * country header. With header 33, '06 12 34 56 78' becomes 0612345678 and then 33612345678;
     * 0033688877766 becomes 33688877766; digits without a leading zero are returned as they are.
     */
    protected static String toInternationalMsisdn(String msisdn, String countryHeader) {
        String tmp=msisdn.replaceAll("[^0-9]","");
        if (tmp.startsWith("00"))
            tmp = tmp.substring(2); //Case 0033688877766
        else if (tmp.startsWith("0"))
            tmp = countryHeader + tmp.substring(1);
        return tmp;
    }

    /**
     * Returns the stored plaintext only when all three static values are present and fresh; any
     * decryption failure wipes them, so later calls return null at once.
     */
    private static String decryptStoredLogin(){
        String decrypted=null;
        // The stored value is only valid for one day
        if ( System.currentTimeMillis() - encryptionTime < 86400000L &&
                encryptedLogin != null && sessionKey != null)
        {
            try {
                SecretKey secretKeyDecrypted = sessionKey;
                // Uses the provider default transformation for the name AES, the same name
                // encryptAndStoreLogin uses, so both sides build matching ciphers.
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, secretKeyDecrypted);
                byte[] decryptedByteses = cipher.doFinal(encryptedLogin);
                decrypted = new String(decryptedByteses, Charset.forName("UTF-8"));
            } catch (Exception e) {
                sessionKey =null;
                encryptedLogin = null;
                encryptionTime=0L;
            }
        }
        return decrypted;
    }
    /**
     * Replaces the stored value: a non-null string is encrypted under a newly generated 256-bit
     * AES key and timestamped, while null or any failure clears key, ciphertext and timestamp.
     * Request paths that send no password call it with null.
     */
    private void encryptAndStoreLogin(String password){
        if (password !=null) {
            try {
                byte[] key = new byte[32];
                SecureRandom sr = new SecureRandom();
                sr.nextBytes(key);

                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                // A fresh key on every call means any earlier ciphertext can no longer be
                // decrypted.
                keyGenerator.init(256, sr);
                sessionKey = keyGenerator.generateKey();

                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, sessionKey);
                encryptedLogin = cipher.doFinal(password.getBytes(Charset.forName("UTF-8")));
                encryptionTime =System.currentTimeMillis();
            } catch (Exception e){
                sessionKey=null;
                encryptedLogin=null;
                encryptionTime=0L;
            }
        } else {
            sessionKey=null;
            encryptedLogin=null;
            encryptionTime=0L;
        }
    }
    /**
     * Returns the last password only within one day of storage; null after a failure, a sign-out
     * or a request that sent no password.
     */
    public static String getLoginPassword() {
        return decryptStoredLogin();
    }

    public static String getErrorMessage() {
        return errorMessage;
    }



    /**
     * Stores the message text in errorMessage, then routes it: with no fragment to the listener;
     * on an SsoSelectorListFragment to the listener if there is one, otherwise to an alert; on any
     * other fragment to an alert only. Exceptions thrown by the listener are logged, not rethrown.
     */
    private static void showError(final Context context, ContextHolder aFragment, ClientAuthenticationApiListener listener, final int errorMessageId, boolean useOrangeFontsStyle){
        if (errorMessageId == R.string.was_sdk_error_empty_login_authent){
            // The empty-login message takes the configured account type as its format argument.
            errorMessage = context.getString(errorMessageId, ClientAuthenticationApiImplTwoScreen.getConfiguration().getAccountType());
        } else {
            errorMessage = context.getString(errorMessageId);
        }
        if (aFragment == null){
            if (listener != null) {
                try {
                    listener.OnAuthenticationError(errorMessage);
                } catch (Exception e) {
                    Log.e("onAuthenticationError", e.getMessage());
                }
            }
        } else {
            if (aFragment instanceof SsoSelectorListFragment){
                try {
                    if (listener != null) {
                        listener.OnAuthenticationError(errorMessage);
                    } else {
                        AlertDialogHelper.showAlertDialog(aFragment.getContext(), errorMessage, AuthenticationAlertDialog.TYPE_ATTENTION, useOrangeFontsStyle);
                    }
                } catch (Exception e) {
                    Log.e("onAuthenticationError", e.getMessage());
                }
            } else {
                AlertDialogHelper.showAlertDialog(aFragment.getContext(), errorMessage, AuthenticationAlertDialog.TYPE_ATTENTION, useOrangeFontsStyle);
            }
        }
    }


    /**
     * Loads the last stored identity through a fresh low-level API object and reports its age,
     * measured from the identity's start timer, to analytics, or zero when there is none. The
     * result is cast to the implementation class because getStartTimer is called on it.
     */
    public static LowLevelAuthenticationIdentity loadLastStoredIdentity(ClientConfiguration config, Context context){
        LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) (new LowLevelAuthenticationUsingVolley(context, config.getLowLevelConfiguration())).getLastStoredIdentity();
        long duration=0L;
        if (identity != null)
            duration=System.currentTimeMillis() - identity.getStartTimer();
        AnalyticsRule.trackStoredIdentityLoaded(context,duration);
        return identity;
    }

    /**
     * Creates the shared controller lazily with the minimal constructor, so the static entry
     * points reuse one controller and its pending-request map. An existing instance is kept even
     * when config or listener differ.
     */
    private static AuthenticationController getOrCreateInstance(ClientConfiguration config, Context context, ClientAuthenticationApiListener listener, boolean saveIdentity){
        if (AuthenticationController.instance==null)
            AuthenticationController.setInstance(new AuthenticationController(config,context, listener, saveIdentity, null));
        return AuthenticationController.instance;
    }

    /**
     * Without a fragment and with an extra process configured, the success goes to that process on
     * a new thread and this method returns; the listener then hears the result through
     * onExtraProcessSuccess or onExtraProcessFail. Otherwise the listener is told at once, but
     * only when the controller's own listener field is set.
     */
    protected void notifySuccess (final String identity, ClientAuthenticationApiListener listener){
        if (fragment == null){
            ClientConfiguration config = ClientAuthenticationApiImplTwoScreen.getConfiguration();
            final ClientAuthenticationApiExtraProcess process = config.getExtraProcess();
            if (process != null){
                final AuthenticationController current = this;
                Thread extraTask = new Thread(){
                    @Override
                    public void run() {
                        // Passes this controller as the extra-process listener, which routes the
                        // outcome back to the callbacks below.
                        process.runExtraProcessOnAuthenticationSuccess(current);
                    }
                };
                extraTask.start();
                return;
            }
            if (this.listener != null){
                listener.OnAuthenticationSuccess(identity);
            }
        } else {
            if (this.listener != null){
                listener.OnAuthenticationSuccess(identity);
            }
        }
    }


    /**
     * Returns null when config or context is null, otherwise the list the low-level API gives for
     * SSO identities.
     */
    protected static String[] getSsoLogins(ClientConfiguration config, Context context){
        String []result=null;
        if ((config != null)&&(context != null))
            result=(new LowLevelAuthenticationUsingVolley(context, config.getLowLevelConfiguration())).getEmailsOrTelsOfSsoIdentities();
        return result;
    }

    /**
     * Tracks the removal, then removes the SSO identity and the fingerprint account registered for
     * the same login.
     */
    protected static void removeSsoIdentity2(ClientConfiguration config, Context context, String email){
        AnalyticsRule.trackIdentityRemoval(context);
        (new LowLevelAuthenticationUsingVolley(context, config.getLowLevelConfiguration())).removeSsoIdentity(email);
        removeFingerPrintAccount2(config, email, context);
    }

    /**
     * Fragment variant: unlike authenticateWithStoredIdentity it checks connectivity, shows the
     * wait dialog and sends the login unchanged. When the controller has no low-level API nothing
     * happens and no error is shown.
     */
    public static void authenticateWithStoredIdentityFromFragment(ContextHolder aFragment, AuthenticationController aController, ClientConfiguration config, String userGivenLogin, Context context){
        LowLevelAuthenticationUsingVolley lowLevelApi = aController.getLowLevelApi();
        
        if (isAirplaneModeOn(context)){
            reportError(context, aFragment, null, R.string.was_sdk_error_air_plane_mode, config.hasOrangeDesign());
        }
        else if (!isNetworkAvailable(context))
            showError(context, aFragment, null, R.string.was_sdk_error_no_connectivity, config.hasOrangeDesign());
        else if (lowLevelApi != null) {
            // Registers the given controller so its onAuthenticationSuccess or
            // onAuthenticationFailure receives the result.
            lowLevelApi.addListener(aController);
            // Stored before the request starts so the callback can measure its duration;
            // 'historical' is the login tag reported to analytics.
            aController.rememberPendingRequest("historical", "HighLevelRequestIdProcessListener");
            aController.showWaitDialog(context);
            // Cancels whatever still runs under the shared request id before the new request
            // starts.
            lowLevelApi.cancelOngoingAuthenticationRequest("HighLevelRequestIdProcessListener");
            lowLevelApi.authenticateWithStoredIdentity(userGivenLogin, "HighLevelRequestIdProcessListener");
            // This flow sends no password, so any stored one is cleared.
            aController.encryptAndStoreLogin(null);
        }
    }

    /**
     * Listener-based variant using the shared controller. It does not check network availability
     * and shows no wait dialog; an email login is sent as typed, anything else goes through
     * toInternationalMsisdn first, so with header 33 the login 0612345678 is sent as 33612345678.
     */
    public static void authenticateWithStoredIdentity(ClientConfiguration config, Context context, ClientAuthenticationApiListener listener, boolean saveIdentity, String userGivenLogin){
        AuthenticationController aController = AuthenticationController.getOrCreateInstance(config,context,listener, saveIdentity);
        LowLevelAuthenticationUsingVolley lowLevelApi = aController.getLowLevelApi();
        
        if (isAirplaneModeOn(context))
            reportError(context, null, listener, R.string.was_sdk_error_air_plane_mode, config.hasOrangeDesign());
        else if (lowLevelApi == null)
            showError(context, null, listener, R.string.was_sdk_error_authent, config.hasOrangeDesign());
        else {
            lowLevelApi.addListener(aController);
            aController.rememberPendingRequest("historical", "HighLevelRequestIdProcessListener");
            if (isValidEmail(userGivenLogin)) {
                lowLevelApi.cancelOngoingAuthenticationRequest("HighLevelRequestIdProcessListener");
                lowLevelApi.authenticateWithStoredIdentity(userGivenLogin, "HighLevelRequestIdProcessListener");
            }
            else{
                String internationalMsisdn = toInternationalMsisdn(userGivenLogin, config.getCountryHeader());
                lowLevelApi.cancelOngoingAuthenticationRequest("HighLevelRequestIdProcessListener");
                lowLevelApi.authenticateWithStoredIdentity(internationalMsisdn, "HighLevelRequestIdProcessListener");
            }
            aController.encryptAndStoreLogin(null);
        }

        
    }

    /**
     * Same as loadLastStoredIdentity, but looks up the identity stored for the given login.
     */
    public static LowLevelAuthenticationIdentity getStoredIdentity2(ClientConfiguration config, Context context, String userGivenLogin){
        LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) (new LowLevelAuthenticationUsingVolley(context, config.getLowLevelConfiguration())).getStoredIdentity(userGivenLogin);
        long duration=0L;
        if (identity != null)
            duration=System.currentTimeMillis() - identity.getStartTimer();
        AnalyticsRule.trackStoredIdentityLoaded(context,duration);
        return identity;
    }

    /**
     * Reports the generic error when there is no last stored identity, before any listener is
     * registered or request recorded.
     */
    public static void authenticateWithLastIdentity(ClientConfiguration config, Context context, ClientAuthenticationApiListener listener, boolean saveIdentity){
        AuthenticationController aController = AuthenticationController.getOrCreateInstance(config,context,listener, saveIdentity);
        LowLevelAuthenticationUsingVolley lowLevelApi = aController.getLowLevelApi();
        
        if (isAirplaneModeOn(context))
            reportError(context, null, listener, R.string.was_sdk_error_air_plane_mode, config.hasOrangeDesign());
        else if ((lowLevelApi == null) ||(lowLevelApi.getLastStoredIdentity()==null))
            showError(context, null, listener, R.string.was_sdk_error_authent, config.hasOrangeDesign());
        else {
            lowLevelApi.addListener(aController);
            aController.rememberPendingRequest("historical", "HighLevelRequestIdProcessListener");
            lowLevelApi.cancelOngoingAuthenticationRequest("HighLevelRequestIdProcessListener");
            lowLevelApi.authenticateWithLastStoredIdentity("HighLevelRequestIdProcessListener");
            aController.encryptAndStoreLogin(null);
        }
    }

    /**
     * Normalizes the login with normalizeLogin, the same form removeFingerPrintAccount2 uses,
     * before asking a fresh low-level API object.
     */
    public static boolean isFingerPrintAvailable2(ClientConfiguration config, String userGivenLogin, Context context){
        String authentLogin = normalizeLogin(userGivenLogin, config.getCountryHeader());
        LowLevelAuthenticationUsingVolley lowLevelAuthenticationUsingVolley = (new LowLevelAuthenticationUsingVolley(context, config.getLowLevelConfiguration()));
        return lowLevelAuthenticationUsingVolley.isFingerPrintAvailable(authentLogin);
    }

    /**
     * Starts an SSO authentication for the given login with the caller's controller; like the
     * fragment variant it checks connectivity and shows the wait dialog, and does nothing when the
     * controller has no low-level API.
     */
    public static void authenticateWithSsoIdentity(ContextHolder aFragment, AuthenticationController aController, ClientConfiguration config, String userGivenLogin,  Context context  ){
        LowLevelAuthenticationUsingVolley lowLevelApi = aController.getLowLevelApi();
        
        if (isAirplaneModeOn(context))
            reportError(context, aFragment, null, R.string.was_sdk_error_air_plane_mode, config.hasOrangeDesign());
        else if (!isNetworkAvailable(context))
            showError(context, aFragment, null, R.string.was_sdk_error_no_connectivity, config.hasOrangeDesign());
        else {
            if (lowLevelApi != null) {
                lowLevelApi.addListener(aController);
                aController.rememberPendingRequest("historical", "HighLevelRequestIdProcessListener");
                aController.showWaitDialog(context);
                lowLevelApi.cancelOngoingAuthenticationRequest("HighLevelRequestIdProcessListener");
                lowLevelApi.authenticateWithSsoIdentity(userGivenLogin, "HighLevelRequestIdProcessListener");
                aController.encryptAndStoreLogin(null);
            }
        }
    }

    /**
     * @param context
     * @return true if airplane mode is on and Wi-Fi is disabled, otherwise false
     */
    protected static boolean isAirplaneModeOn(Context context) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ContentResolver contentResolver = context.getContentResolver();
        // The airplane-mode setting is read from Settings.System below API 17 and from
        // Settings.Global from then on, both with default 0; it only counts while Wi-Fi is off,
        // since Wi-Fi can be switched on again in airplane mode.
        if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.JELLY_BEAN_MR1)
            return (Settings.System.getInt(contentResolver, Settings.System.AIRPLANE_MODE_ON, 0) != 0)&&(!wifiManager.isWifiEnabled());
        else
            return (Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0)&&(!wifiManager.isWifiEnabled());
    }


    /**
     * To sign out a user from his device and remove last stored identity.
     */
    public static void signOut(ClientConfiguration config, Context context) {
        // Tracks the removal, tears down the shared controller and its session, forgets the
        // current identity, then asks a fresh low-level API object to sign out and remove the last
        // stored identity.
        AnalyticsRule.trackIdentityRemoval(context);
        AuthenticationController.clearSession();
        setCurrentIdentity(null);
        (new LowLevelAuthenticationUsingVolley(context,config.getLowLevelConfiguration())).signOutAndRemoveLastStoredIdentity();
    }

    /**
     * Cancels the shared request id, shuts down the low-level session, detaches the listener and
     * wipes the stored password, then drops the shared instance; with no shared instance only that
     * last reset happens.
     */
    public static void clearSession() {
        AuthenticationController aController = AuthenticationController.instance;
        if (aController != null){
            LowLevelAuthenticationUsingVolley lowLevelApi = aController.getLowLevelApi();
            if (lowLevelApi != null){
                lowLevelApi.cancelOngoingAuthenticationRequest("HighLevelRequestIdProcessListener");
                lowLevelApi.shutdownAndReleaseCurrentAuthenticationSession();
            }
            aController.removeVolleyListener();
            aController.encryptAndStoreLogin(null);
        }
        AuthenticationController.setInstance(null);
    }


    /**
     * Creates the map on first use; putting under an existing id replaces the older record.
     */
    private void rememberPendingRequest(String login, String requestId) {
        if (pendingRequests == null) {
            pendingRequests = new ConcurrentHashMap();
        }
        pendingRequests.put(requestId, new PendingRequest(login));
    }

    
    /**
     * Returns and removes the record, so a second callback for the same id gets null and reports
     * no duration.
     */
    private PendingRequest takePendingRequest(String requestId) {
        PendingRequest result = (PendingRequest)pendingRequests.get(requestId);
        pendingRequests.remove(requestId);
        return result;
    }

    /**
     * Entry for the password screen: records whether the attempt comes from fingerprint mode and
     * runs authenticate without a cipher.
     */
    protected void authenticateWithPassword(String password, boolean fingerPrintMode){
        this.fingerprintMode = fingerPrintMode;
        authenticate(null, password);
    }

    /**
     * Fingerprint path: a non-null cipher lets authenticate proceed without any password.
     */
    protected void authenticateWithFingerprint( Cipher cipher) {
        fingerprintMode = true;
        authenticate(cipher, null);
    }

    /**
     * A login that passes isValidMsisdn becomes international; anything else, including emails, is
     * returned as typed. With a header other than 33 any digit string counts, so 07911123456 with
     * header 44 becomes 447911123456.
     */
    private static String normalizeLogin(String userGivenLogin, String countryHeader) {
        String result = null;
        if (isValidMsisdn(userGivenLogin, countryHeader)) {
            result = toInternationalMsisdn(userGivenLogin, countryHeader);
        }
        else {
            result =  userGivenLogin;
        }
        return result;
    }

    /**
     * Removes the fingerprint account for the normalized login through a fresh low-level API
     * object.
     */
    public static void removeFingerPrintAccount2(ClientConfiguration config, String userGivenLogin, Context context){
        String authentLogin = normalizeLogin(userGivenLogin, config.getCountryHeader());
        LowLevelAuthenticationUsingVolley lowLevelAuthenticationUsingVolley = (new LowLevelAuthenticationUsingVolley(context,config.getLowLevelConfiguration()));
        lowLevelAuthenticationUsingVolley.removeFingerPrintAccount(authentLogin);
    }

    /**
     * Does nothing when there is no low-level API or no shared controller.
     */
    private void removeVolleyListener(){
        if (lowLevelApi != null){
            AuthenticationController aController = AuthenticationController.instance;
            if (aController !=null)
                lowLevelApi.removeListener(aController);
        }
    }

    /**
     * Airplane-mode reporting: stores the text in errorMessage; without a fragment the listener
     * gets it and any exception is ignored, with a fragment the airplane-mode dialog is shown and
     * the listener is not called.
     */
    private static void reportError(Context aContext, ContextHolder aFragment, ClientAuthenticationApiListener listener, int errorMessageId, boolean useOrangeFontsStyle) {
        errorMessage = aContext.getString(errorMessageId);

        if (aFragment == null){
            if (listener != null){
                try{
                    listener.OnAuthenticationError(aContext.getString(errorMessageId));
                } catch (Exception e){
                    //Nothing  just catch  exception
                }
            }
        } else {
            AirplaneModeDialogHelper.showAirplaneModeDialog(aFragment.getContext(), useOrangeFontsStyle);
        }
    }

    /**
     * Tracks the removal and deletes the stored identity for the login exactly as given, with no
     * normalization.
     */
    public static void removeStoredIdentity2(ClientConfiguration config, Context context,String userGivenLogin){
        AnalyticsRule.trackIdentityRemoval(context);
        (new LowLevelAuthenticationUsingVolley(context,config.getLowLevelConfiguration())).removeStoredIdentity(userGivenLogin);
    }



    /**
     * Builds a new spinner dialog on each call and keeps it so dismissWaitDialog can close it from
     * the result callbacks.
     */
    private void showWaitDialog(final Context context) {
        waitDialog = new CancellableProgressDialog(context);
        waitDialog.setMessage(context.getString(R.string.was_sdk_wait_authent));

        waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        waitDialog.setIndeterminate(true);
        waitDialog.show();
    }

    /**
     * Works when no dialog is shown, since both result callbacks call it unconditionally.
     */
    private void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }

    /**
     * Returns null when config or context is null.
     */
    public static String[] getStoredLogins(ClientConfiguration config, Context context){
        String []result=null;
        if ((config != null)&&(context != null))
            result=(new LowLevelAuthenticationUsingVolley(context, config.getLowLevelConfiguration())).getEmailsOrTelsOfStoredIdentities();
        return result;
    }

    /**
     * Builds the login reported after an extra process succeeds: a typed login that is not a valid
     * phone number is returned as is, while a valid one, or the identity's MSISDN when nothing was
     * typed, goes through toInternationalMsisdn. Reads currentIdentity, so a prior
     * onAuthenticationSuccess is needed.
     */
    private static String getUserLogin() {
        String userLogin = null;
        ClientConfiguration config = ClientAuthenticationApiImplTwoScreen.getConfiguration();
        String countryHeader = config.getCountryHeader();
        if (currentIdentity.getUserGivenLogin() != null) {
            if (!isValidMsisdn(currentIdentity.getUserGivenLogin(), countryHeader))
                return currentIdentity.getUserGivenLogin();
            userLogin = currentIdentity.getUserGivenLogin();
        } else {
            userLogin = currentIdentity.getMsisdn();
        }
        return toInternationalMsisdn(userLogin, ClientAuthenticationApiImplTwoScreen.getConfiguration().getCountryHeader());
    }

    /**
     * Extracts a result code from a response whose XML starts at "<WTResponse"; text before it is
     * skipped. The root must hold exactly one error element. In it, a lostlocation child supplies
     * its text as the code, a code child of 1010 only accepts that value, 1020 sets
     * TEMPORARY_PWD_EXPIRED and 221 sets BLACK_LISTED. Null comes back when nothing is accepted or
     * parsing fails.
     */
    static String parseErrorCode(String response) {
        String result = null;
        try{
            int idx = response.indexOf("<WTResponse");
            if (idx != -1) {
                String tmp = response.substring(idx);

                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder(); 
                InputSource is = new InputSource(); 
                is.setCharacterStream(new StringReader(tmp)); 
                Document doc = db.parse(is); 

                // Root element of the response
                Element root = doc.getDocumentElement();
                NodeList errors = root.getElementsByTagName("error");
                boolean isOK = false;
                String code = null;

                // Zero or several error elements give null.
                if (errors != null && errors.getLength() == 1){
                    Node nodeError = errors.item(0);
                    if (nodeError != null) {
                        NodeList children = nodeError.getChildNodes();
                        // Children are read in order and later ones win: with code 1020 first and
                        // lostlocation X after it, the result is X.
                        for (int i = 0; i < children.getLength(); i++) {
                            Node child = children.item(i);
                            if ("lostlocation".equals(child.getNodeName())) {
                                code = child.getFirstChild().getNodeValue();
                            }
                            if ("code".equals(child.getNodeName())) {
                                if ("1010".equals(child.getFirstChild().getNodeValue())) {
                                    isOK = true;
                                }
                                else if ("1020".equals(child.getFirstChild().getNodeValue()))
                                {
                                    code = "TEMPORARY_PWD_EXPIRED";
                                    isOK = true;
                                } else if ("221".equals(child.getFirstChild().getNodeValue())){
                                    code = "BLACK_LISTED";
                                    isOK = true;
                                }
                            }
                        }
               
                        // Needs both an accepted code and a value: code 1010 with lostlocation X
                        // gives X, code 1010 alone gives null, and lostlocation X beside any other
                        // code number gives null.
                        if (isOK && code != null){
                       
                            result = code;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Unreadable response: no error code
        }
        return result;
    }

    /**
     * Validates the typed login and the password or cipher, then starts the matching low-level
     * request. The scheme only feeds the start event in analytics and stays null when the login is
     * neither a usable email nor phone number. Connectivity problems, an empty login, a missing
     * password and an unusable login each end in a tracked error and showError or reportError; a
     * null lowLevelApi ends silently.
     */
    protected void authenticate(Cipher aCipher, String aPassword) {
        Context mbleContext= context;
        String scheme = null;
        if (config != null) {
            // Email takes precedence unless the configuration allows phone numbers only.
            if ((!config.hasPhoneNumberLoginOnly())
                    && isValidEmail(login)){
                scheme = "explicitWithEmail";
            } else if ((!config.hasEmailLoginOnly())
                            && PhoneNumberUtils.isGlobalPhoneNumber(login.replace(" ", "")) && isValidMsisdn(toInternationalMsisdn(login, config.getCountryHeader()), config.getCountryHeader()) ){
                scheme = "explicitWithMsisdn";
            }
        }

        AnalyticsRule.trackAuthenticationStart(context, scheme);

        if (isAirplaneModeOn(context)){
            AnalyticsRule.trackConnectivityError(context, "airplaneMode");
            reportError(context, fragment, listener, R.string.was_sdk_error_air_plane_mode , config.hasOrangeDesign());
        } else if (!isNetworkAvailable(mbleContext)) {
            AnalyticsRule.trackConnectivityError(mbleContext, "noInternetConnectivity");
            showError(mbleContext, fragment, listener, R.string.was_sdk_error_no_connectivity, config.hasOrangeDesign());
        } else {
    
            if (lowLevelApi == null) {
           
                return;
            }

            // Register as low level listener only once
            if (listenerPending)
            {
                lowLevelApi.addListener(this);
                listenerPending = false;
            }

            // When no password is passed the loginField text becomes the password, whether or not
            // a cipher is present.
            if (aPassword == null && loginField != null && loginField.getText() != null && loginField.getText().length() > 0){
                aPassword = loginField.getText().toString();
            }
            // The empty-login check runs before the password check, so an empty login is reported
            // even when a password is present.
            if (TextUtils.isEmpty(login)) {
                if (config.hasPhoneNumberLoginOnly()) {
                    AnalyticsRule.trackInputError(context, "msisdnMandatory");
                } else {
                    AnalyticsRule.trackInputError(context, "msisdnOrEmailMandatory");
                }
                showError(context, fragment, listener, R.string.was_sdk_error_empty_login_authent, config.hasOrangeDesign());
            } else if ( !TextUtils.isEmpty(aPassword) || aCipher != null) {
                   if (!config.hasPhoneNumberLoginOnly() && isValidEmail(login)) {
                        // Cancels first, then shows the wait dialog only on screens with a
                        // fragment.
                        lowLevelApi.cancelOngoingAuthenticationRequest("HighLevelRequestIdProcessListener");
                        if (fragment != null)
                            showWaitDialog(fragment.getContext());
                        // When both a cipher and a password are present the cipher wins and the
                        // password is neither sent nor stored.
                        if (aCipher != null){
                            rememberPendingRequest("explicitWithEmailAndFingerPrint", "HighLevelRequestIdProcessListener");
                            lowLevelApi.authenticateWithEmailAndFingerPrint("HighLevelRequestIdProcessListener", rememberLogin, login);
                            encryptAndStoreLogin(null);
                        } else {
                            rememberPendingRequest("explicitWithEmail", "HighLevelRequestIdProcessListener");
                            lowLevelApi.authenticateWithEmailAndPassword("HighLevelRequestIdProcessListener", rememberLogin, login, aPassword, ssoEnabled);
                            // Keeps the password encrypted for up to a day so getLoginPassword can
                            // return it.
                            encryptAndStoreLogin(aPassword);
                        }
                    }
                    else if (PhoneNumberUtils.isGlobalPhoneNumber(login.replace(" ", ""))) {
                        String msisdn = toInternationalMsisdn(login,config.getCountryHeader());
                        if (isValidMsisdn(msisdn,config.getCountryHeader())) {
                            lowLevelApi.cancelOngoingAuthenticationRequest("HighLevelRequestIdProcessListener");
                            if (fragment != null)
                                showWaitDialog(fragment.getContext());
                            if (aCipher != null) {
                                rememberPendingRequest("explicitWithMsisdnAndFingerPrint", "HighLevelRequestIdProcessListener");
                                // The fingerprint request sends the international number without a
                                // password and clears any stored one.
                                lowLevelApi.authenticateWithMsisdnAndFingerPrint("HighLevelRequestIdProcessListener", rememberLogin, msisdn);
                                encryptAndStoreLogin(null);
                            } else {
                                rememberPendingRequest("explicitWithMsisdn", "HighLevelRequestIdProcessListener");
                                lowLevelApi.authenticateWithMsisdnAndPassword("HighLevelRequestIdProcessListener", rememberLogin, msisdn, aPassword, ssoEnabled);
                                encryptAndStoreLogin(aPassword);
                            }
                        }
                        else{
                            AnalyticsRule.trackInputError(context, "invalidMsisdn");
                            showError(context, fragment, listener, R.string.was_sdk_error_wrong_login_authent, config.hasOrangeDesign());
                        }
                    }
                    else{
                        // The analytics reason depends on whether emails were accepted at all.
                        if(!config.hasPhoneNumberLoginOnly())
                            AnalyticsRule.trackInputError(context, "invalidMsisdnOrEmail");
                        else
                            AnalyticsRule.trackInputError(context, "invalidMsisdn");
                        showError(context, fragment, listener, R.string.was_sdk_error_wrong_login_authent, config.hasOrangeDesign());
                    }
                }
                else{
                    AnalyticsRule.trackInputError(context, "emptyPassword");
                    showError(context, fragment, listener, R.string.was_sdk_error_pwd_mandatory, config.hasOrangeDesign());
                }
           }

    }
    /**
     * Closes the wait dialog, takes the pending record for duration and login tag, and wipes the
     * stored password before deciding the outcome. A BLACK_LISTED code shows the blacklist error;
     * any other parsed code is handled as a temporary password; no code or no response shows the
     * generic error. The blacklist, no-code and no-response cases also remove the fingerprint
     * account for the typed login.
     */
    @Override
    public void onAuthenticationFailure(String requestId, String response) {
        dismissWaitDialog();
        PendingRequest pendingRequest = takePendingRequest(requestId);
        encryptAndStoreLogin(null);  // To clean up
        long duration = 0L;
        String pendingLogin = null;
        ClientAuthenticationApiListener currentListener = listener;
        if (pendingRequest != null) {
            duration = System.currentTimeMillis() - pendingRequest.getStartTime();
            pendingLogin = pendingRequest.getLogin();
        }
        if (response != null) {
            String errorCode = parseErrorCode(response);
            if (errorCode != null)
            {
                if (errorCode.equals("BLACK_LISTED")) {
                    AnalyticsRule.trackAuthenticationError(context, duration, "blackList", pendingLogin);
                    showError(context, fragment, listener, R.string.was_sdk_error_blacklisted, config.hasOrangeDesign());
                    removeFingerPrintAccount2(config, login, context);
                } else {
                    errorMessage = response;
                    // Only TEMPORARY_PWD_EXPIRED maps to EXPIRED; a lostlocation value maps to
                    // TEMPORARY.
                    int errorType = (errorCode.equals("TEMPORARY_PWD_EXPIRED")) ? TemporaryPasswordAlertDialog.EXPIRED : TemporaryPasswordAlertDialog.TEMPORARY;
                    // Clears the password text and hides the submit button before the
                    // temporary-password flow starts.
                    if (loginField != null)
                        loginField.setText("");
                    if (submitButton != null)
                        submitButton.setVisibility(View.GONE);
                    // Normal screens get the temporary-password dialog; without a fragment or on
                    // the SSO list the outcome is tracked here and the listener gets the raw
                    // response.
                    if (fragment != null && !(fragment instanceof SsoSelectorListFragment)) {
                        TemporaryPasswordDialog.showTemporaryPasswordDialog(fragment.getContext(), errorCode, config.hasOrangeDesign(), saveIdentity, login, errorType, duration, pendingLogin);
                    } else {
                        String scheme = (errorType == TemporaryPasswordAlertDialog.TEMPORARY ? "temporaryPassword" : "temporaryPasswordExpired");
                        AnalyticsRule.trackAuthenticationResult(context, duration, scheme, pendingLogin, false);
                        if (currentListener != null) {
                            currentListener.OnAuthenticationError(response);
                        }
                    }

                }
            }
            else {
                AnalyticsRule.trackAuthenticationResult(context, duration, "authenticationFailure", pendingLogin, false);
                showError(context, fragment, currentListener, R.string.was_sdk_error_authent, config.hasOrangeDesign());
                removeFingerPrintAccount2(config, login, context);
            }
        }
        else{
            AnalyticsRule.trackInvalidResponse(context, duration, "invalidBackendResponse", pendingLogin);
            showError(context, fragment, currentListener, R.string.was_sdk_error_authent, config.hasOrangeDesign());
            removeFingerPrintAccount2(config, login, context);
        }
    }

    /**
     * When a listener and fragment exist, fingerprints are available, the password field has text
     * and SSO is enabled, the login is removed from UnenrollAccountStore and, unless the attempt
     * was itself a fingerprint one, the enrollment dialog is shown instead of reporting success.
     * Every other case reports success directly. An exception becomes an alert with the generic
     * error text plus its message when a fragment exists.
     */
    private void authenticateOrFallback(ClientAuthenticationApiListener listener, String authentLogin, String userGivenLogin){
        ClientAuthenticationApiListener currentListener = listener;
        try {
            if ((currentListener != null) && (fragment != null)) {
                Context context = fragment.getContext();
                if (FingerprintHelper.isFingerprintAvailable(context)) {
                    if (loginField != null && loginField.getText() != null && loginField.getText().length() > 0 && ssoEnabled) {
                        UnenrollAccountStore.removeAccount(userGivenLogin, context);
                        if (!fingerprintMode)
                            FingerprintEnrollDialog.showEnrollDialog(context, config, this, userGivenLogin, currentListener, loginField.getText().toString(), saveIdentity, rememberLogin);
                        else
                            notifySuccess(authentLogin, currentListener);
                    } else
                        notifySuccess(authentLogin, currentListener);
                } else
                    notifySuccess(authentLogin, currentListener);
            } else
                notifySuccess(authentLogin, currentListener);
        } catch (Exception e) {
            if (fragment != null){
                Context context = fragment.getContext();
                AlertDialogHelper.showAlertDialog(context, this.context.getString(R.string.was_sdk_error_other) + e.getMessage(),
                        AuthenticationAlertDialog.TYPE_ATTENTION, config.hasOrangeDesign());
            }
        }
    }



    /**
     * Clears the last error, closes the wait dialog and adopts the low-level current identity;
     * nothing more happens if the low-level API or that identity is null. It then derives two
     * forms of the login and hands them to authenticateOrFallback.
     */
    @Override
    public void onAuthenticationSuccess(String requestId) {
        errorMessage=null;
        dismissWaitDialog();
        if (lowLevelApi !=null ){
            setCurrentIdentity(lowLevelApi.getCurrentIdentity());
            if (currentIdentity != null){
                currentIdentity.isMobileImplicitAuthenticationOrigin();
                // The record is removed here, so a duplicate callback tracks nothing.
                PendingRequest pendingRequest = takePendingRequest(requestId);
                if (pendingRequest != null) {
                    AnalyticsRule.trackAuthenticationResult(context, System.currentTimeMillis() - pendingRequest.getStartTime(), "authenticationSuccess", pendingRequest.getLogin(), false);
                }
                String userGivenLogin = null;

                String authentLogin = null;
                // userGivenLogin takes international form and authentLogin national form: with
                // header 33 and typed 0612345678, userGivenLogin is 33612345678 and authentLogin
                // is 0612345678; a typed email is used unchanged for both.
                if (currentIdentity.getUserGivenLogin() != null) {
                    if (isValidMsisdn(currentIdentity.getUserGivenLogin(), config.getCountryHeader())) {
                        userGivenLogin = toInternationalMsisdn(currentIdentity.getUserGivenLogin(), ClientAuthenticationApiImplTwoScreen.getConfiguration().getCountryHeader());
                        authentLogin = replaceCountryPrefix(config.getCountryHeader(), currentIdentity.getUserGivenLogin());
                    } else {
                        userGivenLogin = currentIdentity.getUserGivenLogin();
                        authentLogin = currentIdentity.getUserGivenLogin();
                    }
                } else {
                    // Without a typed login, the identity's MSISDN is used when valid, otherwise
                    // its email.
                    if (isValidMsisdn(currentIdentity.getMsisdn(), config.getCountryHeader())) {
                        userGivenLogin = toInternationalMsisdn(currentIdentity.getMsisdn(), ClientAuthenticationApiImplTwoScreen.getConfiguration().getCountryHeader());
                        authentLogin = replaceCountryPrefix(config.getCountryHeader(), currentIdentity.getMsisdn());
                    } else {
                        userGivenLogin = currentIdentity.getEmail();
                        authentLogin = currentIdentity.getEmail();
                    }
                }
                authenticateOrFallback(listener, authentLogin, userGivenLogin);
            }
      }
    }
    /**
     * Called by the extra process after success; reports the login from getUserLogin, so
     * currentIdentity must already be set.
     */
    @Override
    public void onExtraProcessSuccess() {
        ClientAuthenticationApiListener currentListener = listener;
        if (currentListener != null)
            currentListener.OnAuthenticationSuccess(getUserLogin());

    }
    /**
     * Passes the extra process's message to the listener unchanged; errorMessage is not updated.
     */
    @Override
    public void onExtraProcessFail(String errorMSG) {
        ClientAuthenticationApiListener currentListener = listener;
        if (currentListener != null)
            currentListener.OnAuthenticationError(errorMSG);
    }

    /**
     * Lets the static entry points reach the low-level API of a controller handed to them.
     */
    private LowLevelAuthenticationUsingVolley getLowLevelApi(){
        return lowLevelApi;
    }


}
