/*
 * Lets a caller read the state and current identity, hand in a one-time code, pick platform and
 * company, and shut down.
 */
package com.orange.authentication.manager;

/**
 * What an authentication manager does.
 */
public interface OLAuthenticationInterface {
    OLAuthenticationState getState();

    boolean setOtp(String otp);

    OLAuthenticationIdentity getCurrentIdentity();

    boolean setPlatform(OLUssoPlatformType platformType);

    boolean setMCO(OLUssoMCO mco);

    void shutdown();
}
