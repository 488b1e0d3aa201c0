package com.orange.authentication.manager.highLevelApi.client.api;

/**
 * Told of the sign-in API's results: the API is ready, a sign-in succeeded (with the account's login)
 * or failed (with the error).
 */
public interface ClientAuthenticationApiListener {

    /** The API can be used; the two-screen API is ready at once and never calls this. */
    default void OnAuthenticationApiAvailable() {
    }

    void OnAuthenticationSuccess(String accountName);

    void OnAuthenticationError(String error);
}
