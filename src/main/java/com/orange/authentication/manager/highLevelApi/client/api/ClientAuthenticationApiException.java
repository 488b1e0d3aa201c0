package com.orange.authentication.manager.highLevelApi.client.api;

/**
 * A sign-in API call that could not be carried out.
 */
public class ClientAuthenticationApiException extends Exception {

    public ClientAuthenticationApiException(String message) {
        super(message);
    }
}
