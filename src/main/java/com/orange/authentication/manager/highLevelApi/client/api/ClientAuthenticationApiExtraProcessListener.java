package com.orange.authentication.manager.highLevelApi.client.api;

/**
 * Told whether the work run after a sign-in (ClientAuthenticationApiExtraProcess) succeeded.
 */
public interface ClientAuthenticationApiExtraProcessListener {

    void onExtraProcessSuccess();

    void onExtraProcessFail(String message);
}
