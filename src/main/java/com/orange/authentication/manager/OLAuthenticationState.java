package com.orange.authentication.manager;

/**
 * The states of an authentication manager.
 */
public enum OLAuthenticationState {
    UNINITIALIZED,
    AUTHENTICATING,
    WAIT_FOR_OTP,
    READY,
    FAILURE
}
