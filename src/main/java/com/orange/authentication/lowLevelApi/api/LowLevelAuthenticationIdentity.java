package com.orange.authentication.lowLevelApi.api;

/**
 * A signed-in identity: its login, phone number or e-mail, the sign-in cookie it holds and how it
 * was obtained.
 */
public interface LowLevelAuthenticationIdentity {

    String getUserGivenLogin();

    String getMsisdn();

    String getEmail();

    String getCookieName();

    String getCookieValue();

    String getCookieDomain();

    String getCookiePath();

    String getCookieExpiryDate();

    /** True when the identity came from an implicit sign-in on the operator's mobile network. */
    boolean isMobileImplicitAuthenticationOrigin();
}
