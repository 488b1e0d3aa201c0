package com.orange.authentication.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.app.ApplicationPackageManager;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.orange.authentication.lowLevelApi.impl.SsoContentProvider;
import com.orange.authentication.lowLevelApi.impl.WasContentProvider;
import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.ClientAuthenticationApiImpl;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiIdentity;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationUIApi;
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationUIConfiguration;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.account.AuthenticatorService;
import com.orange.signin.SignInStandIn;
import com.draladex.testsupport.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import android.app.AlertDialog;
import android.widget.ListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OperatorSignInJobTest {
    private SignInStandIn server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** signInWithUI: the login screen, then the password screen; the sign-in service accepts and the caller hears of the account. */
    @Test
    public void signInThroughTheTwoScreens() throws Exception {
        assertEquals(List.of("marie@example.org"), signInThroughTheTwoScreens(0));
    }

    /** On a device with a fingerprint, "remember me" makes the password screen offer a fingerprint sign-in; declining still signs in. */
    @Test
    public void fingerprintOfferAfterTheTwoScreenSignIn() throws Exception {
        fingerprintDevice();
        assertEquals(List.of("marie@example.org"), signInThroughTheTwoScreens(R.id.was_sdk_button_touch_id_no));
    }

    /** An account that took up the offer signs in again by its fingerprint alone: no password screen opens. */
    @Test
    public void fingerprintSignInOfASavedAccount() throws Exception {
        fingerprintDevice();
        assertEquals(List.of("marie@example.org"), signInThroughTheTwoScreens(R.id.was_sdk_button_touch_id_yes));

        List<String> heard = new ArrayList<>();
        LoginActivity login = openLogin(heard, true);
        fingerprintDialog(login);
        touch();
        SignedIn.await(() -> !heard.isEmpty());
        assertEquals(List.of("marie@example.org"), heard);
    }

    /** A finger the sensor does not know: the dialog says so; turning the account's fingerprint off there opens the password screen, its switch off. */
    @Test
    public void unknownFingerThenFingerprintTurnedOff() throws Exception {
        fingerprintDevice();
        signInThroughTheTwoScreens(R.id.was_sdk_button_touch_id_yes);

        LoginActivity login = openLogin(new ArrayList<>(), true);
        View touch = fingerprintDialog(login).getView();
        sensor().authenticationFails();
        assertEquals("Fingerprint not recognised", ((TextView) touch.findViewById(R.id.was_sdk_fingerprint_state)).getText().toString());
        touch.findViewById(R.id.was_sdk_reset_fingerprint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.was_sdk_button_unenroll_fingerprint_yes).performClick();

        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, SignedIn.next(login)).setup().get();
        CompoundButton withFingerprint = password.findViewById(R.id.was_sdk_with_fingerprint);
        assertTrue(withFingerprint.isShown() && !withFingerprint.isChecked());
    }

    /** Taking up the offer and giving up at the sensor still signs in, but registers no fingerprint: the next sign-in asks for the password. */
    @Test
    public void fingerprintOfferGivenUpAtTheSensor() throws Exception {
        fingerprintDevice();
        assertEquals(List.of("marie@example.org"), signInThroughTheTwoScreens(R.id.was_sdk_fingerprint_button_cancel));
        LoginActivity login = openLogin(new ArrayList<>(), true);
        assertEquals(PasswordActivity.class.getName(), SignedIn.next(login).getComponent().getClassName());
    }

    private static ShadowFingerprintManager sensor() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /** A device with a fingerprint sensor and one finger enrolled, which the app may use. */
    private static void fingerprintDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
    }

    /** The fingerprint dialog once the screen shows it. */
    private static FingerprintDialogFragment fingerprintDialog(Activity screen) {
        return SignedIn.await(() -> (FingerprintDialogFragment) screen.getFragmentManager().findFragmentByTag("fingerprint"));
    }

    /** The enrolled finger on the sensor; the dialog shows its tick for a second before it goes on. */
    private static void touch() {
        sensor().authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** signInWithUI's login screen, the login typed in and sent on. */
    private LoginActivity openLogin(List<String> heard, boolean remember) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        new ClientAuthenticationApiImplTwoScreen(RuntimeEnvironment.getApplication()).signInWithUI(heardBy(heard));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        ((EditText) login.findViewById(R.id.was_sdk_login_editext)).setText("marie@example.org");
        ((CompoundButton) login.findViewById(R.id.was_sdk_login_remember_me)).setChecked(remember);
        login.findViewById(R.id.was_sdk_login_button_resume).performClick();
        return login;
    }

    /**
     * The two screens; with a fingerprint offer, the answer given: no, yes (the finger confirms it), or the fingerprint
     * dialog's cancel (taken up, then given up there: the error dialog tells so).
     */
    private List<String> signInThroughTheTwoScreens(int offerAnswer) throws Exception {
        server = SignInStandIn.start();
        Robolectric.setupContentProvider(WasContentProvider.class, "com.draladex.orange.was");
        Robolectric.setupContentProvider(SsoContentProvider.class, "com.draladex.orange.sso");
        List<String> heard = new ArrayList<>();
        LoginActivity login = openLogin(heard, offerAnswer != 0);

        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, next.intent).setup().get();
        ((EditText) password.findViewById(R.id.was_sdk_smartauthent_explicit_id_password)).setText("secret");
        password.findViewById(R.id.was_sdk_button_confirm).performClick();
        if (offerAnswer != 0) {
            // after the wait dialog of the sign-in, the offer
            Dialog offer = SignedIn.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.was_sdk_button_touch_id_no) != null ? ShadowDialog.getLatestDialog() : null);
            offer.findViewById(offerAnswer == R.id.was_sdk_button_touch_id_no ? offerAnswer : R.id.was_sdk_button_touch_id_yes).performClick();
            if (offerAnswer == R.id.was_sdk_button_touch_id_yes) {
                fingerprintDialog(password);
                touch();
            } else if (offerAnswer == R.id.was_sdk_fingerprint_button_cancel) {
                fingerprintDialog(password).getView().findViewById(offerAnswer).performClick();
                AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("The fingerprint could not be enrolled.", shadowOf(error).getMessage().toString());
                error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        SignedIn.await(password::isFinishing);
        shadowOf(login).receiveResult(next.intent, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        SignedIn.await(() -> !heard.isEmpty());
        return heard;
    }

    /** The system's "add account" for the operator account type opens the sign-in screen; an unknown account gets no token. */
    @Test
    public void accountAuthenticatorOpensTheSignInScreen() throws Exception {
        server = SignInStandIn.start();
        AuthenticatorService service = Robolectric.setupService(AuthenticatorService.class);
        AuthenticatorService.AccountAuthenticator authenticator = service.new AccountAuthenticator(service);
        String type = service.getString(R.string.account_type_id);
        Intent login = authenticator.addAccount(null, type, null, null, null).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Bundle options = new Bundle();
        options.putString(AuthenticatorService.KEY_EMAIL_OR_MSISDN, "marie@example.org");
        assertEquals("unknown orange account name", authenticator.getAuthToken(null, new Account("marie@example.org", type),
                AuthenticatorService.TYPE_READ_ONLY, options).getString(AccountManager.KEY_ERROR_MESSAGE));
    }

    private static ClientAuthenticationApiListener heardBy(List<String> heard) {
        return new ClientAuthenticationApiListener() {
            @Override
            public void OnAuthenticationSuccess(String account) {
                heard.add(account);
            }

            @Override
            public void OnAuthenticationError(String error) {
                heard.add("error " + error);
            }
        };
    }

    /** The one-screen login the app opens (cloud and Amy sign-in) through ClientAuthenticationApiImpl.signInWithUI. */
    private AuthenticationUI openOneScreenLogin(ClientAuthenticationApiImpl api, List<String> heard) throws Exception {
        Robolectric.setupContentProvider(WasContentProvider.class, "com.draladex.orange.was");
        api.setAuthenticationConfiguration(new AuthenticationUIConfiguration(RuntimeEnvironment.getApplication()));
        api.connectApi(heardBy(heard));
        api.signInWithUI(heardBy(heard));
        return Robolectric.buildActivity(AuthenticationUI.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** The sign-in service refuses an empty password (the screen says so and stays), then accepts; the account joins the list. */
    @Test
    public void signInOnTheOneScreenLogin() throws Exception {
        server = SignInStandIn.start();
        List<String> heard = new ArrayList<>();
        ClientAuthenticationApiImpl api = new ClientAuthenticationApiImpl(RuntimeEnvironment.getApplication());
        AuthenticationUI login = openOneScreenLogin(api, heard);
        ((EditText) login.findViewById(R.id.list_select_account)).setText("marie@example.org");
        login.findViewById(R.id.button_authenticate).performClick();
        AlertDialog refused = SignedIn.await(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("Sign-in failed.", shadowOf(refused).getMessage().toString());
        assertTrue(heard.isEmpty() && !login.isFinishing());

        ((EditText) login.findViewById(R.id.password_account)).setText("secret");
        login.findViewById(R.id.button_authenticate).performClick();
        SignedIn.await(login::isFinishing);
        assertEquals(List.of("marie@example.org"), heard);
        // what the app's cloud and Amy sign-in read of the session
        ClientAuthenticationApiIdentity session = api.getCurrentSessionIdentity();
        assertEquals("marie@example.org principal internet", session.getUserGivenLogin() + " " + session.getHierarchicalLevel() + " " + session.getType());

        AuthenticationUI again = openOneScreenLogin(api, heard);
        ListAdapter accounts = ((EditListAccount) again.findViewById(R.id.list_select_account)).getAdapter();
        assertEquals("marie@example.org", accounts.getItem(0));
        // a mobile number goes out in its international form and is told back in the local one
        ((EditText) again.findViewById(R.id.list_select_account)).setText("06 12 34 56 78");
        ((EditText) again.findViewById(R.id.password_account)).setText("secret");
        again.findViewById(R.id.button_authenticate).performClick();
        SignedIn.await(again::isFinishing);
        assertEquals(List.of("marie@example.org", "0612345678"), heard);
    }

    /** The forgotten-password link, and the dialog of a temporary password, open the password page. */
    @Test
    public void forgottenAndTemporaryPasswordOpenThePasswordPage() throws Exception {
        server = SignInStandIn.start();
        AuthenticationUI login = openOneScreenLogin(new ClientAuthenticationApiImpl(RuntimeEnvironment.getApplication()), new ArrayList<>());
        ((EditText) login.findViewById(R.id.list_select_account)).setText("marie@example.org");
        login.findViewById(R.id.forgotten_password).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewForgottenPassword.class.getName(), page.getComponent().getClassName());
        WebViewForgottenPassword lost = Robolectric.buildActivity(WebViewForgottenPassword.class, page).setup().get();
        assertTrue(shadowOf((WebView) lost.findViewById(R.id.was_sdk_forgotten_password_web_view)).getLastLoadedUrl().endsWith("&login=marie@example.org"));

        // the service's answer for a temporary password names the page where it is changed
        ((AuthenticationProcessListener) shadowOf((View) login.findViewById(R.id.button_authenticate)).getOnClickListener()).onAuthenticationFailure(
                "AuthenticationProcessListener", "<WTResponse><error><code>1010</code><lostlocation>https://change.example/?a=1</lostlocation></error></WTResponse>");
        AlertDialog temporary = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your password is temporary. Please change it.", shadowOf(temporary).getMessage().toString());
        temporary.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        page = SignedIn.next(login);
        assertEquals("https://change.example/?a=1", page.getStringExtra(WebViewForgottenPassword.URL));
    }

    /** Both sign-in screens' login fields are text fields whose keyboard offers Next and does not go fullscreen. */
    @Test
    public void loginFieldsAreTextFieldsWithTheNextAction() throws Exception {
        new ClientAuthenticationApiImplTwoScreen(RuntimeEnvironment.getApplication());
        LoginActivity twoScreens = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AuthenticationUI oneScreen = openOneScreenLogin(new ClientAuthenticationApiImpl(RuntimeEnvironment.getApplication()), new ArrayList<>());
        for (TextView field : new TextView[] {twoScreens.findViewById(R.id.was_sdk_login_editext), oneScreen.findViewById(R.id.list_select_account)}) {
            assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType() & InputType.TYPE_MASK_CLASS);
            assertEquals(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NEXT, field.getImeOptions());
        }
    }

    /** A package manager that, like a device's, matches the signatures of one uid only with itself. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class SignaturesByUid extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected int checkSignatures(int uid1, int uid2) {
            return uid1 == uid2 ? PackageManager.SIGNATURE_MATCH : PackageManager.SIGNATURE_NO_MATCH;
        }
    }

    /** A caller signed with another certificate is refused a configuration, and the one in use stays. */
    @Test
    @Config(shadows = SignaturesByUid.class)
    public void configurationFromACallerSignedOtherwiseIsRefusedAndNotUsed() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBinder.setCallingUid(app.getApplicationInfo().uid);
        ClientAuthenticationApiImpl api = new ClientAuthenticationApiImpl(app);
        AuthenticationUIConfiguration inUse = AuthenticationUIApi.getConfiguration(app);

        ShadowBinder.setCallingUid(app.getApplicationInfo().uid + 1);
        assertThrows(ClientAuthenticationApiException.class, () -> api.setAuthenticationConfiguration(new AuthenticationUIConfiguration(app)));
        assertSame(inUse, AuthenticationUIApi.getConfiguration(app));
    }
}
