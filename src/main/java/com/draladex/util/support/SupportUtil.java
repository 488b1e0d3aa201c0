package com.draladex.util.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.draladex.R;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;

/**
 * What the support pages and the sync account show of the logged user.
 */
public final class SupportUtil {

    /**
     * The login the user signs in with (the account's name), or null without an account.
     */
    public static String getLogin(IAccount account) {
        return account == null ? null : account.getName();
    }

    /**
     * The mail to the support: its subject names the user's login, its text the account, its premium
     * provider and the device.
     */
    public Intent createSupportMailIntent(Context context, IAccount account, AccountStateBean accountState) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.support_mail)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_support) + " - " + getLogin(account));
        String premium = accountState == null ? null : accountState.getPremium().getNameOfPremiumProvider();
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n--\n" + (account == null ? "" : account.getAccountId()) + " / " + premium
                + " / Android " + Build.VERSION.RELEASE + " / " + Build.MODEL);
        return intent;
    }
}
