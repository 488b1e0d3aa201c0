/*
 * Runs one Orange sign-in and reports its outcome to OrangeCloudLoginCallbacks. startAuth connects
 * the API with this object as its listener, and once the API is available the sign-in UI starts.
 * Success and error then come back through the other callbacks. In AMY mode a success is accepted
 * only for a principal identity whose type is internet or merged; any other identity is reported
 * as a failure carrying UIT_UIP_ERROR.
 */
package com.draladex.app.cloud.settings.orange;

import com.draladex.customization.orange.manager.OrangeManager;
import com.draladex.util.log.Log;
import com.orange.authentication.manager.highLevelApi.client.ClientAuthenticationApiImpl;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiIdentity;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;

public class OrangeCloudClientAuthenticationApiListener implements ClientAuthenticationApiListener {

   private ClientAuthenticationApiImpl mAuthenticationApi;

   private OrangeCloudLoginCallbacks mCallbacks;

   private OrangeManager.AuthMode mAuthMode;

   /**
    * Set by startAuth and never cleared, so the login activity starts auth at most once per
    * listener.
    */
   private boolean mHasAuthStarted;

   public OrangeCloudClientAuthenticationApiListener(ClientAuthenticationApiImpl authenticationApi, OrangeCloudLoginCallbacks callbacks) {
      mAuthenticationApi = authenticationApi;
      mCallbacks = callbacks;
   }

   public void startAuth(OrangeManager.AuthMode authMode) {
      mAuthMode = authMode;
      // Set before connecting, so hasAuthStarted is already true while the connection is pending.
      mHasAuthStarted = true;
      mAuthenticationApi.connectApi(this);
   }

   @Override
   public void OnAuthenticationApiAvailable() {
      // Any Throwable raised while starting the UI becomes a failure callback and does not escape
      // this API callback.
      try {
         mAuthenticationApi.signInWithUI(this);
      }
      catch (Throwable t) {
         Log.e(t, "Could not start Orange Cloud authentication");
         mCallbacks.onAuthFail(t);
      }
   }

   @Override
   public void OnAuthenticationSuccess(String s) {
      try {
         ClientAuthenticationApiIdentity identityForService = mAuthenticationApi.getCurrentSessionIdentity();
         switch (mAuthMode) {
         // With these plain words, matches requires the whole lower-cased string to equal them, so
         // a type of "Internet" passes and "internet2" fails.
         case AMY:
            // UIT or UIP Check
            if (!identityForService.getHierarchicalLevel().toLowerCase().matches("principal") || (!identityForService.getType().toLowerCase().matches("internet") && !identityForService.getType().toLowerCase().matches("merged"))) {
               // onAuthFail in the login activity tests this message to tell the identity-check
               // failure apart from other failures.
               mCallbacks.onAuthFail(new ClientAuthenticationApiException(OrangeCloudLoginActivity.UIT_UIP_ERROR));
               Log.e(OrangeCloudLoginActivity.UIT_UIP_ERROR, "UIT or UIP check failed");
               return;
            }
            break;
         }
         // For CLOUD no identity check is made, and the identity and its cookie value are passed
         // straight on.
         String wassupCookie = identityForService.getCookieValue();
         mCallbacks.onAuthSuccess(identityForService, wassupCookie);
      }
      catch (ClientAuthenticationApiException e) {
         Log.e(e, "OnAuthenticationSuccess Could not get current session identity");
         mCallbacks.onAuthFail(e);
      }
   }

   @Override
   public void OnAuthenticationError(String s) {
      // The error text becomes the exception message, and onAuthFail treats only an exact
      // UIT_UIP_ERROR message specially.
      mCallbacks.onAuthFail(new Exception(s));
   }

   public boolean hasAuthStarted() {
      return mHasAuthStarted;
   }
}
