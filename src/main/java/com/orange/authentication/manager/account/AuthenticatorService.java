/*
 * Exposes an account authenticator to Android's AccountManager. Each bind yields the binder of a
 * fresh AccountAuthenticator. Its addAccount returns an Intent for the phone or tablet login
 * activity. Its getAuthToken answers from user data already stored on a matching local account,
 * with no network call. The KEY_ constants name both the user-data entries read from the account
 * and the entries of the returned Bundle, so code that stores the account must use the same names.
 */
package com.orange.authentication.manager.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.ui.LoginActivity;
import com.orange.authentication.manager.ui.LoginActivityTablet;
import com.orange.authentication.manager.ui.R;

/**
 * AuthenticatorService is needed to declare a service for Android to bind to.
 * This service will create the AbstractAccountAuthenticator which will actually
 * perform all of the authentication for your account
 */
public class AuthenticatorService extends Service {

	/**
	 * Each KEY_ string below serves twice in getAuthToken: as the user-data key read from the
	 * stored account and as the key written to the result Bundle. KEY_EMAIL_OR_MSISDN is the
	 * exception and is read from the caller's options instead.
	 */
	public static final String KEY_MSISDN = "KEY_MSISDN";

	public static final String KEY_EMAIL_OR_MSISDN = "KEY_EMAIL_OR_MSISDN";

	public static final String KEY_COOKIE_PATH = "KEY_COOKIE_PATH";
	public static final String KEY_COOKIE_DOMAIN = "KEY_COOKIE_DOMAIN";
	public static final String KEY_COOKIE_VALUE = "KEY_COOKIE_VALUE";
	public static final String KEY_COOKIE_NAME = "KEY_COOKIE_NAME";
	public static final String KEY_COOKIE_IS_SECURE = "KEY_COOKIE_IS_SECURE";
	public static final String KEY_COOKIE_DATE = "KEY_COOKIE_DATE";

	public static final String KEY_EXTRAS = "KEY_EXTRAS";
	public static final String KEY_ORIGIN = "KEY_ORIGIN";
	public static final String KEY_TYPE = "KEY_TYPE";
	public static final String KEY_WCT = "KEY_WCT";
	public static final String KEY_USER_GIVEN_LOGIN = "KEY_USER_GIVEN_LOGIN";
	public static final String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";


	public static final String WASSUP_DATE_FORMAT = "yyyyMMddhhmmss";

	@Override
	public IBinder onBind(Intent intent) {
		// A new authenticator is built on every bind, with this service as its context;
		// AbstractAccountAuthenticator supplies the binder that the AccountManager framework calls
		// into.
		AuthenticatorService.AccountAuthenticator authenticator = new AuthenticatorService.AccountAuthenticator(this);
		return authenticator.getIBinder();
	}

	/**
	 * These are the only two authTokenType values getAuthToken accepts, compared exactly and
	 * case-sensitively.
	 */
	public static final String TYPE_READ_ONLY = "Read only";
	public static final String TYPE_FULL_ACCESS = "Full access";

	public static final String TYPE_READ_ONLY_LABEL = "Read only access to an Orange account";
	public static final String TYPE_FULL_ACCESS_LABEL = "Full access to an Orange account";

	public class AccountAuthenticator extends AbstractAccountAuthenticator {
		private final Context _ctx;

		public AccountAuthenticator(Context context) {
			super(context);
			_ctx = context;
		}

		@Override
		public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
			final Bundle result = new Bundle();
			
			Intent intent;
			// Chooses the login screen by device class, and passes the same choice to the started
			// activity as the boolean tablet_mode extra.
			if (ClientAuthenticationApiImplTwoScreen.isTabletDevice(_ctx)) {
				intent = new Intent(_ctx, LoginActivityTablet.class);
				intent.putExtra("tablet_mode", true);
			} else {
				intent = new Intent(_ctx, LoginActivity.class);
				intent.putExtra("tablet_mode", false);
			}			

			// pass the authenticator response so the activity can answer the account manager
			intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
			// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK. Returning
			// the intent under KEY_INTENT makes AccountManager launch the login screen instead of
			// treating the call as finished.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			result.putParcelable(AccountManager.KEY_INTENT, intent);

			return result;
		}

		@Override
		public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
			
			// Checks run in order: token type, then a non-empty login in options, then that login
			// equals account.name and is present among this app's accounts. The first failing
			// check puts an error message in the Bundle and no user data. Example: TYPE_READ_ONLY,
			// options login "a@b", account.name "a@b", and a stored account named "a@b" copies
			// every user-data entry.
			Bundle result = new Bundle();

			AccountManager amgt = AccountManager.get(_ctx);
			
			String given_account_login = null;
			// Null options counts as an absent login and ends in the empty-login error.
			if(options != null) {
				given_account_login = options.getString(KEY_EMAIL_OR_MSISDN);
			}

			if (!authTokenType.equals(TYPE_READ_ONLY) && !authTokenType.equals(TYPE_FULL_ACCESS)) {
				result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid orange account type");

			} else if (TextUtils.isEmpty(given_account_login)) {
				result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid orange account name");

			} else if (given_account_login.equals(account.name) && hasAccount(amgt, given_account_login)) {

				// getUserData returns null for entries never stored, and those nulls are copied
				// into the result as they are.
				result.putString(KEY_TYPE, amgt.getUserData(account, KEY_TYPE));
				result.putString(KEY_USER_GIVEN_LOGIN, amgt.getUserData(account, KEY_USER_GIVEN_LOGIN));
				result.putString(KEY_DISPLAY_NAME, amgt.getUserData(account, KEY_DISPLAY_NAME));
				result.putString(KEY_MSISDN, amgt.getUserData(account, KEY_MSISDN));
				result.putString(KEY_WCT, amgt.getUserData(account, KEY_WCT));
				result.putString(KEY_ORIGIN, amgt.getUserData(account, KEY_ORIGIN));
				result.putString(KEY_EXTRAS, amgt.getUserData(account, KEY_EXTRAS));

				result.putString(KEY_COOKIE_NAME, amgt.getUserData(account, KEY_COOKIE_NAME));
				result.putString(KEY_COOKIE_DOMAIN, amgt.getUserData(account, KEY_COOKIE_DOMAIN));
				result.putString(KEY_COOKIE_PATH, amgt.getUserData(account, KEY_COOKIE_PATH));
				result.putString(KEY_COOKIE_DATE, amgt.getUserData(account, KEY_COOKIE_DATE));
				result.putString(KEY_COOKIE_IS_SECURE, amgt.getUserData(account, KEY_COOKIE_IS_SECURE));
				result.putString(KEY_COOKIE_VALUE, amgt.getUserData(account, KEY_COOKIE_VALUE));
			} else {
				result.putString(AccountManager.KEY_ERROR_MESSAGE, "unknown orange account name");
			}

			return result;
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
			// not supported
			return null;
		}

		@Override
		public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
			// not supported
			return null;
		}

		@Override
		public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
			// not supported
			return null;
		}

		/**
		 * Reports no support for whatever features are asked, including an empty list.
		 */
		@Override
		public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
			final Bundle result = new Bundle();
			result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
			return result;
		}

		@Override
		public String getAuthTokenLabel(String authTokenType) {
			// Unknown types fall back to the type plus a suffix: "Custom" gives "Custom (Label)",
			// and a null type gives "null (Label)".
			String result = authTokenType + " (Label)";

			if (TYPE_FULL_ACCESS.equals(authTokenType)) {
				result = TYPE_FULL_ACCESS_LABEL;
			} else if (TYPE_READ_ONLY.equals(authTokenType)) {
				result = TYPE_READ_ONLY_LABEL;
			}
			return result;
		}

		/**
		 * Linear scan of the accounts whose type is the string resource account_type_id. The name
		 * must match exactly, case-sensitively, and a null array yields false.
		 */
		private boolean hasAccount(AccountManager mgr, String login) {
			boolean result = false;
			Account[] aux = mgr.getAccountsByType(_ctx.getResources().getString(R.string.account_type_id));
			if (aux != null) {
				for (Account acc : aux) {
					if (acc.name.equals(login)) {
						result = true;
						break;
					}
				}
			}
			return result;
		}

	}
    

}
