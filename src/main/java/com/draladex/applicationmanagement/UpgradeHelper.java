/*
 * Makes sure an upgraded install has a family scope and then a logged account id, in that order,
 * and reports one result through the callbacks. A missing value is set up on the shared executor,
 * and the result is reported in onPostExecute, which runs on the main thread. When both values are
 * already present, onUpgradeSuccess is called at once on the caller's thread. A failed
 * family-scope setup stops the chain before the account id is checked.
 */
package com.draladex.applicationmanagement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.draladex.DralaDexApplication;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.multifamily.MultifamilyUpgradeCallbacks;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.settings.SettingsBean;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

public class UpgradeHelper {

    public static void ensureFamilyScope(final Activity activity, final MultifamilyUpgradeCallbacks
            callbacks) {
        // Scope
        if (!MultiFamilyManager.get().hasFamilyScope()) {
            Log.w("onCreate We do not have a family scope (upgrade case): initialize it now");
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    return initializeFamilyScope();
                }

                @Override
                protected void onPostExecute(Boolean initializeSuccess) {
                    if (!initializeSuccess) {
                        callbacks.onUpgradeFail();
                    } else {
                        // The account id step only runs after the scope exists, so
                        // onUpgradeSuccess is never reached with a missing scope.
                        ensureLoggedAccountId(activity, callbacks);
                    }
                }
            }.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
        } else {
            // logged AccountId
            ensureLoggedAccountId(activity, callbacks);
        }

    }

    private static void ensureLoggedAccountId(final Activity activity, final
    MultifamilyUpgradeCallbacks callbacks) {
        if (AppPrefsHelper.get(activity).getLoggedAccountId() == null) {
            Log.w("onCreate We do not have a logged account id: initialize it now");
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    return initializeLoggedAccountId(activity);
                }

                @Override
                protected void onPostExecute(Boolean initializeSuccess) {
                    if (!initializeSuccess) {
                        callbacks.onUpgradeFail();
                    } else {
                        callbacks.onUpgradeSuccess();
                    }
                }
            }.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
        } else {
            callbacks.onUpgradeSuccess();
        }
    }

    /**
     * A thrown exception and an initialization that ends without a scope both return false.
     */
    protected static boolean initializeFamilyScope() {
        try {
            MultiFamilyManager.get().initializeFamilyScope();
        } catch (Exception e) {
            return false;
        }
        return MultiFamilyManager.get().hasFamilyScope();
    }

    /**
     * To execute outside the main thread
     */
    public static boolean initializeLoggedAccountId(Context applicationContext) {
        // Load and save the AccountId in prefs
        try {
            IApiClientRequest rq = ApiClientRequestFactory.newRequest(null);

            // also send the settings with the stored promoAccept value
            FutureResult<IAccount> fAccount = rq.getStub(IAccountApiFutured.class).getLoggedAccount();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            boolean promoAccept = prefs.getBoolean("promoAccept", false);
            // Only promoAccept comes from stored preferences. Every other setting sent is whatever
            // a new SettingsBean holds.
            SettingsBean bean = new SettingsBean();
            bean.setPromoAccept(promoAccept);
            rq.getStub(ISettingsApiFutured.class).set(bean.getPushGlobal(), bean.getPushForEvent(),
                    bean.getPushForMessage(), bean.getPushForCheckin(), bean.getPushForPicture(), bean
                            .getGeoTrackingHistory(), bean.getReminderNotificationEnabled(), bean
                            .getPushForTask(), bean.getPushForStatus(), bean.getPushForComment(), bean
                            .getPushForBestMoment(), bean.getPushByEmail(), bean
                            .getTendanceCuisinePush(), bean.getPromoAccept()
            );
            // Both queued calls, the account lookup and the settings update, go out in this one
            // request. The get below waits for the account result.
            rq.doRequestAsync();
            IAccount account = fAccount.get();
            Long accountId = account.getAccountId();
            AppPrefsHelper.get(applicationContext).putLoggedAccountId(accountId);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
