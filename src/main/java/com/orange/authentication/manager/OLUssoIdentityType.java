package com.orange.authentication.manager;

/**
 * The kinds of account an identity stands for.
 */
public enum OLUssoIdentityType {
    MOBILE,
    INTERNET,
    MERGED,
    NSRU,
    UNKNOWN_USER_TYPE
}
