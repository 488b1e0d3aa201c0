/*
 * Handles both buttons of the erase confirmation dialog. On OK the named account is removed: on
 * API 23 and later through removeSsoIdentity2 plus UnenrollAccountStore, before that through
 * removeStoredIdentity2. With either button, the fragment then clears its selection, reloads the
 * accounts, and the adapter redraws.
 */
package com.orange.authentication.manager.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.orange.authentication.manager.highLevelApi.client.impl.ClientConfiguration;

public class SsoEraseClickListener implements DialogInterface.OnClickListener {
    private String accountName;
    private Context context;
    private SsoSelectorListFragment listFragment;
    private ClientConfiguration loginConfig;

    protected SsoEraseClickListener(Context ctx, String accountname, ClientConfiguration config, SsoSelectorListFragment fragment) {
        context = ctx;
        accountName = accountname;
        loginConfig = config;
        listFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For cancel, the account is kept and only the list is refreshed.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (Build.VERSION.SDK_INT >= 23) {
                AuthenticationController.removeSsoIdentity2(loginConfig, context, accountName);
                UnenrollAccountStore.removeAccount(accountName, context);
            } else {
                AuthenticationController.removeStoredIdentity2(loginConfig, context, accountName);
            }
        }
        // Resetting the selection before the reload means no row in the new list is drawn in
        // delete state.
        listFragment.resetSelectedPosition();
        listFragment.loadSsoAccounts();
        ((SsoAccountListAdapter) listFragment.getListAdapter()).notifyDataSetChanged();
    }
}
