/*
 * Two outcome callbacks that an Orange sign-in listener reports to its owner, here the login
 * activity.
 */
package com.draladex.app.cloud.settings.orange;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiIdentity;

public interface OrangeCloudLoginCallbacks {
   void onAuthSuccess(ClientAuthenticationApiIdentity currentSessionIdentity, String wassupCookie);
   void onAuthFail(Throwable t);
}
