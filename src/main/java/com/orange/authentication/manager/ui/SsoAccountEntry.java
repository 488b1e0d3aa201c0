/*
 * Holds a stored account's raw name and type, plus a display name. When the name is a valid MSISDN
 * for the given prefix, the display name comes from AuthenticationController.replaceCountryPrefix;
 * otherwise it equals the raw name.
 */
package com.orange.authentication.manager.ui;

public class SsoAccountEntry {
    private String accountName;
    private int accountType;
    private String displayName;

    public SsoAccountEntry(String name, int type, String contryPrefix) {
        accountType = type;
        accountName = name;
        name = AuthenticationController.isValidMsisdn(name, contryPrefix) ? AuthenticationController.replaceCountryPrefix(contryPrefix, name) : name;
        displayName = name;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getAccountType() {
        return accountType;
    }
}
