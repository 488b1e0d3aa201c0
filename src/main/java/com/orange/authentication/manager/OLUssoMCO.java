package com.orange.authentication.manager;

/**
 * The operating company whose sign-in is used (its code is sent to the server).
 */
public enum OLUssoMCO {
    OFR
}
