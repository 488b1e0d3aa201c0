package com.orange.authentication.manager;

/**
 * Told of each state change of the authentication manager, with the error that caused it if any.
 */
public interface OLAuthenticationListener {
    void stateChanged(OLAuthenticationState oldState, OLAuthenticationState newState, OLStateChangedException error);
}
