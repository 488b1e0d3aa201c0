/*
 * Turns a free-form account scope string into one of six fixed lowercase names, and lists those
 * names. Matching ignores case, so "MultiBal" becomes "multibal". Any other input, including null,
 * becomes "all".
 */
package com.orange.authentication.lowLevelApi.impl;

import java.io.Serializable;

public class AccountScope implements Serializable {

    private static String PRINCIPAL = "principal";
    private static String MULTIBAL = "multibal";
    private static String NSRU = "nsru";
    private static String EXTERNAL = "external";
    private static String COLLECTIVE = "collective";
    private static String ALL = "all";
    private static final String[] VALUES = new String[]{PRINCIPAL, MULTIBAL, NSRU, EXTERNAL, COLLECTIVE, ALL};

    private String scope;

    public AccountScope(String scope) {
        // This is the default for unmatched input. equalsIgnoreCase returns false for null, so a
        // null scope also ends up here.
        this.scope = ALL;
        if (PRINCIPAL.equalsIgnoreCase(scope)) {
            this.scope = PRINCIPAL;
        } else if (MULTIBAL.equalsIgnoreCase(scope)) {
            this.scope = MULTIBAL;
        } else if (NSRU.equalsIgnoreCase(scope)) {
            this.scope = NSRU;
        } else if (EXTERNAL.equalsIgnoreCase(scope)) {
            this.scope = EXTERNAL;
        } else if (COLLECTIVE.equalsIgnoreCase(scope)) {
            this.scope = COLLECTIVE;
        }
    }

    /**
     * The names are in the same order as the constants, with "all" last.
     */
    protected static String[] values() {
        return VALUES;
    }

    protected String getScope() {
        return scope;
    }
}
