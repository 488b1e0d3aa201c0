/*
 * Connects the authentication API's listener events to a pair of login callbacks. startAuth
 * records that authentication began and connects the API with this object as listener. When the
 * API reports it is available, the sign-in UI is started. A success reads the session identity and
 * its cookie and passes both on. Every failure, whether from starting the UI, reading the identity
 * or an error reported by the API, ends in onAuthFail.
 */
package com.draladex.app.amy;

import com.draladex.util.log.Log;
import com.orange.authentication.manager.highLevelApi.client.ClientAuthenticationApiImpl;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiIdentity;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;

public class OrangeCloudClientAuthenticationApiListener implements ClientAuthenticationApiListener {

    private ClientAuthenticationApiImpl mAuthenticationApi;
    private OrangeCloudLoginCallbacks mCallbacks;
    /**
     * Set by startAuth and never reset, so callers can tell that a connect was already issued.
     */
    private boolean mHasAuthStarted;

    public OrangeCloudClientAuthenticationApiListener(ClientAuthenticationApiImpl pAuthenticationApi, OrangeCloudLoginCallbacks pCallbacks) {
        mAuthenticationApi = pAuthenticationApi;
        mCallbacks = pCallbacks;
    }

    public void startAuth() {
        mHasAuthStarted = true;

        // Passing this object means the availability, success and error callbacks below arrive
        // here.
        mAuthenticationApi.connectApi(this);
    }

    @Override
    public void OnAuthenticationApiAvailable() {
        try {
            // start orange auth activity
            mAuthenticationApi.signInWithUI(this);
        } catch (Throwable err) {
            Log.e(err, "Could not start Orange Cloud authentication");
            mCallbacks.onAuthFail(err);
        }
    }

    @Override
    public void OnAuthenticationSuccess(String pOrangeAccountName) {
        try {
            // obtain authenticated session identity
            ClientAuthenticationApiIdentity sessionIdentity = mAuthenticationApi.getCurrentSessionIdentity();
            // The identity and its cookie value are passed on together.
            String cookie = sessionIdentity.getCookieValue();

            mCallbacks.onAuthSuccess(sessionIdentity, cookie);
        } catch (ClientAuthenticationApiException e) {
            Log.e(e, "OnAuthenticationSuccess Could not get current session identity");
            mCallbacks.onAuthFail(e);
        }
    }

    @Override
    public void OnAuthenticationError(String errorMessage) {
        // The API reports only a message, so it is wrapped in a plain Exception for the callback.
        mCallbacks.onAuthFail(new Exception(errorMessage));
    }

    public boolean hasAuthStarted() {
        return mHasAuthStarted;
    }

}
