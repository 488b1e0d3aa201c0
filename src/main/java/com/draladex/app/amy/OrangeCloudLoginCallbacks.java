/*
 * Receives the outcome of a login: the session identity and cookie, or the failure cause.
 */
package com.draladex.app.amy;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiIdentity;

public interface OrangeCloudLoginCallbacks {

    void onAuthSuccess(ClientAuthenticationApiIdentity sessionIdentity, String cookie);

    void onAuthFail(Throwable t);

}
