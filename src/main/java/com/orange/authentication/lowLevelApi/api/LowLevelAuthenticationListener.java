package com.orange.authentication.lowLevelApi.api;

/**
 * Told of the result of each low-level authentication, by the tag its caller gave.
 */
public interface LowLevelAuthenticationListener {

    void onAuthenticationSuccess(String tag);

    void onAuthenticationFailure(String tag, String error);
}
