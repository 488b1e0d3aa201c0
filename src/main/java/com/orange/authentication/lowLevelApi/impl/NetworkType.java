/*
 * Maps an integer network code to a name and reports which name it holds, keeping the raw code
 * alongside.
 */
package com.orange.authentication.lowLevelApi.impl;

import java.io.Serializable;

public class NetworkType implements Serializable {

    /**
     * These are the names the constructor assigns, but not in code order.
     */
    private static final String[] VALUES = new String[]{"mobile", "internet", "merged", "nsru", "all"};
    private String name;
    private int code;

    /**
     * 2 maps to mobile, 1 to internet, 3 to merged and 0 to nsru. Any other code, such as 7, gives
     * "all" while getCode still returns 7.
     */
    public NetworkType(int code) {
        this.name = "all";
        this.code = code;
        if (code == 2) {
            name = "mobile";
        } else if (code == 1) {
            name = "internet";
        } else if (code == 3) {
            name = "merged";
        } else if (code == 0) {
            name = "nsru";
        }
    }

    protected static String[] values() {
        return VALUES;
    }

    protected String getName() {
        return name;
    }

    protected int getCode() {
        return code;
    }

    protected boolean isMobile() {
        return "mobile".equals(name);
    }

    protected boolean isInternet() {
        return "internet".equals(name);
    }

    protected boolean isMerged() {
        return "merged".equals(name);
    }

    protected boolean isNsru() {
        return "nsru".equals(name);
    }

    protected boolean isAll() {
        return "all".equals(name);
    }
}
