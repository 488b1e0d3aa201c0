/*
 * Runs LowLevelAuthenticationUsingVolley against a SignInStandIn started before each test and
 * stopped after it, with the two content providers registered under their authorities. The
 * listener records each outcome as "ok tag" or "ko tag error" in results. awaitResult runs the
 * main looper until one appears. A correct password stores the identity; an empty one fails with
 * WRONG_CREDENTIALS.
 */
package com.orange.authentication.lowLevelApi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationListener;
import com.orange.signin.SignInStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LowLevelSignInTest {
    private SignInStandIn server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = SignInStandIn.start();
        // Registered before the API object is built in the test.
        Robolectric.setupContentProvider(WasContentProvider.class, "com.draladex.orange.was");
        Robolectric.setupContentProvider(SsoContentProvider.class, "com.draladex.orange.sso");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Up to 1200 rounds of 50 ms, about 60 seconds, each running the tasks queued on the main
     * looper, where Volley delivers results. It returns quietly on timeout, so the following
     * results.get(0) then throws.
     */
    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 1200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void passwordSignInStoresTheIdentityAndAWrongOneIsRefused() throws Exception {
        LowLevelAuthenticationUsingVolley api = new LowLevelAuthenticationUsingVolley(RuntimeEnvironment.getApplication(),
                new LowLevelAuthenticationConfiguration("SDKAPI"));
        api.addListener(new LowLevelAuthenticationListener() {
            @Override
            public void onAuthenticationSuccess(String tag) {
                results.add("ok " + tag);
            }

            @Override
            public void onAuthenticationFailure(String tag, String error) {
                results.add("ko " + tag + " " + error);
            }
        });

        api.authenticateWithEmailAndPassword("first", false, "marie@example.org", "secret");
        awaitResult();
        assertEquals("ok first", results.get(0));
        assertEquals("marie@example.org", api.getCurrentIdentity().getEmail());
        assertNotNull(api.getStoredIdentity("marie@example.org"));

        // Cleared so awaitResult waits for the second outcome instead of returning at once on the
        // first.
        results.clear();
        api.authenticateWithEmailAndPassword("second", false, "marie@example.org", "");
        awaitResult();
        // The recorded result is the assertion message, so a failure shows what came back.
        assertTrue(results.get(0), results.get(0).startsWith("ko second") && results.get(0).contains("WRONG_CREDENTIALS"));
    }
}
