/*
 * Wraps the name of an implicit authentication type. The name is kept only when it matches one of
 * four known names, otherwise it falls back to "all". The class also lists the five names.
 */
package com.orange.authentication.lowLevelApi.impl;

import java.io.Serializable;

public class ImplicitAuthType implements Serializable {

    protected static String MOBILE_IMPLICIT = "mobile_implicit";
    protected static String MONOBAL_IMPLICIT = "monobal_implicit";
    protected static String COLLECTIVE_IMPLICIT = "collective_implicit";
    protected static String LOGIN_PASSWORD = "login_password";
    private static String ALL = "all";
    private static final String[] VALUES = new String[]{MOBILE_IMPLICIT, MONOBAL_IMPLICIT, COLLECTIVE_IMPLICIT, LOGIN_PASSWORD, ALL};

    private String type;

    public ImplicitAuthType(String type) {
        // The caller's text keeps its own case, so "Mobile_Implicit" stays as given while isMobile
        // still reports true. Null or unknown text becomes "all", because every check is false for
        // it.
        this.type = type;
        if (!isCollective() && !isMobile() && !isMonobal() && !isLoginPassword()) {
            this.type = ALL;
        }
    }

    protected static String[] values() {
        return VALUES;
    }

    protected String getType() {
        return type;
    }

    protected boolean isMobile() {
        return MOBILE_IMPLICIT.equalsIgnoreCase(type);
    }

    protected boolean isMonobal() {
        return MONOBAL_IMPLICIT.equalsIgnoreCase(type);
    }

    protected boolean isCollective() {
        return COLLECTIVE_IMPLICIT.equalsIgnoreCase(type);
    }

    protected boolean isLoginPassword() {
        return LOGIN_PASSWORD.equalsIgnoreCase(type);
    }
}
