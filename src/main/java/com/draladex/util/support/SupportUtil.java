package com.draladex.util.support;

import com.dranero.fiz.api.account.IAccount;

/**
 * What the support pages and the sync account show of the logged user.
 */
public final class SupportUtil {

    private SupportUtil() {
    }

    /**
     * The login the user signs in with (the account's name), or null without an account.
     */
    public static String getLogin(IAccount account) {
        return account == null ? null : account.getName();
    }
}
