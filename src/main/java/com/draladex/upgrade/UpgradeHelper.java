/*
 * Repairs two pieces of state the app needs before it can go on: a family scope held by
 * MultiFamilyManager and a logged account id stored in app preferences. ensureFamilyScope checks
 * the scope first and moves on to the account id only once the scope is present or has been
 * created, so the two checks run in that order. Each missing value is rebuilt on an AsyncTask
 * background thread. The outcome reaches the caller on the UI thread through one of the callbacks'
 * onUpgradeSuccess or onUpgradeFail.
 */
package com.draladex.upgrade;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.multifamily.MultifamilyUpgradeCallbacks;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

public class UpgradeHelper {
	
	/**
	 * Makes sure a family scope and a logged account id are set, initializing them in the background if needed.
	 */
	public static void ensureFamilyScope(final Activity activity, final MultifamilyUpgradeCallbacks callbacks) {
		if (!MultiFamilyManager.get().hasFamilyScope()) {
			// hmm no family scope set?
			Log.w("onCreate We do not have a family scope (upgrade case): initialize it now");
			// Scope initialization runs off the main thread; onPostExecute then runs on the UI
			// thread, where the callbacks are invoked.
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					return initializeFamilyScope();
				}

				@Override
				protected void onPostExecute(Boolean result) {
					// A false result skips the account-id step entirely, so onUpgradeSuccess is
					// never reached without a family scope.
					if (!result) {
						// We couldn't fix it :'(
						callbacks.onUpgradeFail();
					}
					else {
						// next step: check the logged account id
						ensureLoggedAccountId(activity, callbacks);
					}
				}
			}.execute();
		}
		else {
			ensureLoggedAccountId(activity, callbacks);
		}
	}

	private static void ensureLoggedAccountId(final Activity activity, final MultifamilyUpgradeCallbacks callbacks) {
		// Only a null id triggers the server lookup; any non-null stored id is accepted without
		// being checked.
		if (AppPrefsHelper.get(activity).getLoggedAccountId() == null) {
			// hmm no logged id set?
			Log.w("onCreate We do not have a logged account id: initialize it now");
			new AsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					return initializeLoggedAccountId(activity);
				}

				@Override
				protected void onPostExecute(Boolean result) {
					if (!result) {
						// We couldn't fix it :'(
						callbacks.onUpgradeFail();
					}
					else {
						// On est Okay :)
						callbacks.onUpgradeSuccess();
					}
				}
			}.execute();
		}
		else {
			// On est Okay :)
			callbacks.onUpgradeSuccess();
		}
	}
	
	/**
	 * Returns true only if initialization threw nothing and the manager reports a scope
	 * afterwards; an exception yields false instead of escaping doInBackground.
	 */
	protected static boolean initializeFamilyScope() {
		boolean res = false;
		try {
			MultiFamilyManager.get().initializeFamilyScope();
		}
		catch (Exception e) {
			return res;
		}
		res = MultiFamilyManager.get().hasFamilyScope();
		return res;
	}
	
	/**
	 * Called from a background thread by ensureLoggedAccountId. It returns true only when every
	 * step succeeds and the id has been written to preferences.
	 */
	public static boolean initializeLoggedAccountId(Context context) {
		boolean res = false;
		try {
			IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest(null);
			FutureResult<IAccount> loggedAccountGetter = apiClientRequest.getStub(IAccountApiFutured.class).getLoggedAccount();
			apiClientRequest.doRequestAsync();
			
			// An exception at any step, including a null account at the next line, lands in the
			// catch below and leaves res false, so nothing is written.
			IAccount account = loggedAccountGetter.get();
			Long accountId = account.getAccountId();
			AppPrefsHelper.get(context).putLoggedAccountId(accountId);
			res = true;
		}
		catch (Exception e) {
			// ignore
		}
		return res;
	}

}
