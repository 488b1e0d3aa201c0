package com.orange.authentication.manager;

/**
 * How an identity was obtained.
 */
public enum OLIdentityOrigin {
    LOGIN_PASSWORD,
    MOBILE_IMPLICIT,
    MONOBAL_IMPLICIT,
    COLLECTIVE_IMPLICIT,
    OTP
}
