package com.orange.authentication.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.orange.authentication.lowLevelApi.impl.SsoContentProvider;
import com.orange.authentication.lowLevelApi.impl.WasContentProvider;
import com.orange.authentication.manager.R;
import com.orange.authentication.manager.highLevelApi.client.ClientAuthenticationApiImpl;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.signin.SignInStandIn;
import com.draladex.testsupport.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OperatorSignInJobTest {
    private SignInStandIn server;

    @After
    public void stop() {
        server.stop();
    }

    /** signInWithUI: the login screen, then the password screen; the sign-in service accepts and the caller hears of the account. */
    @Test
    public void signInThroughTheTwoScreens() throws Exception {
        server = SignInStandIn.start();
        Robolectric.setupContentProvider(WasContentProvider.class, "com.draladex.orange.was");
        Robolectric.setupContentProvider(SsoContentProvider.class, "com.draladex.orange.sso");
        List<String> heard = new ArrayList<>();
        new ClientAuthenticationApiImplTwoScreen(RuntimeEnvironment.getApplication()).signInWithUI(new ClientAuthenticationApiListener() {
            @Override
            public void OnAuthenticationSuccess(String account) {
                heard.add(account);
            }

            @Override
            public void OnAuthenticationError(String error) {
                heard.add("error " + error);
            }
        });
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        ((EditText) login.findViewById(R.id.was_sdk_login_editext)).setText("marie@example.org");
        login.findViewById(R.id.was_sdk_login_button_resume).performClick();

        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, next.intent).setup().get();
        ((EditText) password.findViewById(R.id.was_sdk_smartauthent_explicit_id_password)).setText("secret");
        password.findViewById(R.id.was_sdk_button_confirm).performClick();
        SignedIn.await(password::isFinishing);
        shadowOf(login).receiveResult(next.intent, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        SignedIn.await(() -> !heard.isEmpty());
        assertEquals(List.of("marie@example.org"), heard);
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
        assertEquals("L'identification a échoué.", shadowOf(refused).getMessage().toString());
        assertTrue(heard.isEmpty() && !login.isFinishing());

        ((EditText) login.findViewById(R.id.password_account)).setText("secret");
        login.findViewById(R.id.button_authenticate).performClick();
        SignedIn.await(login::isFinishing);
        assertEquals(List.of("marie@example.org"), heard);
        assertEquals("marie@example.org", api.getCurrentSessionIdentity().getUserGivenLogin());

        ListAdapter accounts = ((EditListAccount) openOneScreenLogin(api, heard).findViewById(R.id.list_select_account)).getAdapter();
        assertEquals("marie@example.org", accounts.getItem(0));
    }
}
