/*
 * Gives client code one object to sign in and out, manage the authentication configuration and
 * read identities, passing each call on to an AuthenticationUIApi built in the constructor. Every
 * delegating method refuses when that delegate is null, then calls it and converts any exception
 * into a ClientAuthenticationApiException. That exception is built only from the original's
 * toString text, without the original attached as its cause. connectApi and disconnectApi keep no
 * connection state of their own. getHttpCookieOfIdentity works without the delegate, turning an
 * identity's cookie fields into a java.net.HttpCookie.
 */
package com.orange.authentication.manager.highLevelApi.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiIdentity;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.AuthenticationUIApi;

import java.net.HttpCookie;
import java.text.DateFormat;
import java.util.Date;

/**
 * The client API of the older one-screen login (AuthenticationUI), a generation before the
 * ClientAuthenticationApi interface of the two-screen login, whose members it does not share.
 */
public class ClientAuthenticationApiImpl {

	@SuppressWarnings("unused")
	private static final String TAG = "ClientAuthenticationApiImpl";

	/**
	 * The api of the authentication service(s).
	 */
	private AuthenticationUIApi _authenticationApi;

	/**
	 * The package version name.
	 */
	private String _version = "none";

	/**
	 * The constructor.
	 * @param ctx The application context.
	 */
	public ClientAuthenticationApiImpl(Context ctx) {
		// The delegate receives this application's uid along with the context.
		_authenticationApi = new AuthenticationUIApi(ctx, ctx.getApplicationInfo().uid);
		PackageManager mgt = ctx.getPackageManager();
		String packageName = ctx.getPackageName();
		try {
			// Flags 0 asks only for basic package info. versionName is null when the manifest sets
			// none, and getApiVersion then returns null.
			PackageInfo info = mgt.getPackageInfo(packageName, 0);
			_version = info.versionName;
		} catch (Exception e) {
			_version="unknown";
		}
	}


	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#getApiVersion()
	 */
	public String getApiVersion() {
		// This is the version name of the package owning the constructor's context, captured once
		// at construction.
		return _version;
	}

	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#connectApi(ClientAuthenticationApiListener)
	 */
	public void connectApi(ClientAuthenticationApiListener listener) {
		// The listener is notified synchronously on the caller's thread, since no service binding
		// is made; a null listener throws NullPointerException.
		listener.OnAuthenticationApiAvailable();
	}

	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#disconnectApi()
	 */
	public void disconnectApi() {
		// nothing to do
	}

	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#signOut()
	 */
	public void signOut() throws ClientAuthenticationApiException {
		// All delegating methods follow this guard-and-wrap pattern. For example, an
		// IllegalStateException("x") from the delegate becomes a ClientAuthenticationApiException
		// built with "java.lang.IllegalStateException: x".
		if (_authenticationApi == null) {
			throw new ClientAuthenticationApiException("authentication api not available");
		}
		try {
			_authenticationApi.signOut();
		} catch (Exception e) {
			throw new ClientAuthenticationApiException(e.toString());
		}
	}

	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#signInWithUI(ClientAuthenticationApiListener)
	 */
	public void signInWithUI(ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {
		if (_authenticationApi == null) {
			throw new ClientAuthenticationApiException("authentication api not available");
		}
		try {
			// Only exceptions thrown synchronously by this call are converted; anything reported
			// later through the listener bypasses this catch.
			_authenticationApi.signInWithUI(listener);
		} catch (Exception e) {
			throw new ClientAuthenticationApiException(e.toString());
		}
	}

	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#signInSilentlyUsingLastIdentity(ClientAuthenticationApiListener)
	 */
	public void signInSilentlyUsingLastIdentity(ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {
		if (_authenticationApi == null) {
			throw new ClientAuthenticationApiException("authentication api not available");
		}
		try {
			_authenticationApi.signInSilentlyUsingLastIdentity(listener);
		} catch (Exception e) {
			throw new ClientAuthenticationApiException(e.toString());
		}
	}

	/**
	 * Signs in using the client application credentials.
	 */
	public void signInWithAppCredentials(ClientAuthenticationApiListener listener, String client_app_id, String client_app_secret, String client_app_url_forward) throws ClientAuthenticationApiException {
		if (_authenticationApi == null) {
			throw new ClientAuthenticationApiException("authentication api not available");
		}
		try {
			// The app id, secret and forward URL are passed through unchecked, so null or empty
			// values reach the delegate as given.
			_authenticationApi.signInWithAppCredentials(listener, client_app_id, client_app_secret, client_app_url_forward);
		} catch (Exception e) {
			throw new ClientAuthenticationApiException(e.toString());
		}
	}

	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#setAuthenticationConfiguration(ClientAuthenticationApiConfiguration conf)
	 */
	public void setAuthenticationConfiguration(ClientAuthenticationApiConfiguration conf) throws ClientAuthenticationApiException {
		if (_authenticationApi == null) {
			throw new ClientAuthenticationApiException("authentication api not available");
		}
		try {
			_authenticationApi.setAuthenticationConfiguration(conf);
		} catch (Exception e) {
			throw new ClientAuthenticationApiException(e.toString());
		}
	}

	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#createAuthenticationConfiguration()
	 */
	public ClientAuthenticationApiConfiguration createAuthenticationConfiguration() throws ClientAuthenticationApiException {
		if (_authenticationApi == null) {
			throw new ClientAuthenticationApiException("authentication api not available");
		}
		try {
			return _authenticationApi.createAuthenticationConfiguration();
		} catch (Exception e) {
			throw new ClientAuthenticationApiException(e.toString());
		}
	}

	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#getAuthenticationConfiguration()
	 */
	public ClientAuthenticationApiConfiguration getAuthenticationConfiguration() throws ClientAuthenticationApiException {
		if (_authenticationApi == null) {
			throw new ClientAuthenticationApiException("authentication api not available");
		}
		try {
			// This maps to the delegate's differently named getCurrentAuthenticationConfiguration.
			return _authenticationApi.getCurrentAuthenticationConfiguration();
		} catch (Exception e) {
			throw new ClientAuthenticationApiException(e.toString());
		}
	}

	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#getLastUsedIdentity()
	 */
	public ClientAuthenticationApiIdentity getLastUsedIdentity() throws ClientAuthenticationApiException {
		if (_authenticationApi == null) {
			throw new ClientAuthenticationApiException("authentication api not available");
		}
		try {
			return _authenticationApi.getLastUsedIdentity();
		} catch (Exception e) {
			throw new ClientAuthenticationApiException(e.toString());
		}
	}

	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#getCurrentSessionIdentity()
	 */
	public ClientAuthenticationApiIdentity getCurrentSessionIdentity() throws ClientAuthenticationApiException {
		if (_authenticationApi == null) {
			throw new ClientAuthenticationApiException("authentication api not available");
		}
		try {
			return _authenticationApi.getCurrentSessionIdentity();
		} catch (Exception e) {
			throw new ClientAuthenticationApiException(e.toString());
		}
	}

	/**
	 * @see com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi#getHttpCookieOfIdentity(ClientAuthenticationApiIdentity)
	 */
	public HttpCookie getHttpCookieOfIdentity(ClientAuthenticationApiIdentity identity) throws ClientAuthenticationApiException {
		// Returns null when the identity has no cookie name, so callers must check the result; a
		// null identity throws NullPointerException.
		HttpCookie result = null;
		if (identity.getCookieName() != null) {
			// HttpCookie rejects an empty or otherwise invalid name with IllegalArgumentException,
			// which is thrown outside the try below and so is not converted.
			result = new HttpCookie(identity.getCookieName(), identity.getCookieValue());
			result.setDomain(identity.getCookieDomain());
			result.setPath(identity.getCookiePath());
			result .setSecure(identity.isCookieSecure());
			// set the expiry date
			try {
				if (identity.getCookieExpiryDate() != null) {
					// The expiry string is parsed with the default locale's date-time format, so
					// its text must match that format; a parse failure lands in the catch below.
					Date d = DateFormat.getDateTimeInstance().parse(identity.getCookieExpiryDate());
					// Seconds left until expiry, truncated by integer division: an expiry 90 500
					// ms away gives 90, while one 999 ms away gives 0 and is rejected.
					long maxAge = (d.getTime()-System.currentTimeMillis())/1000;
					// Both range exceptions are thrown inside the try. The catch below rewraps
					// them, so callers see their messages after the "cookie date parsing issue:"
					// prefix.
					if (maxAge <= 0) {					
						throw new ClientAuthenticationApiException("cookie max age <0, Android device set with wrong time ?");
					} else if (maxAge >= Integer.MAX_VALUE) {
						throw new ClientAuthenticationApiException("cookie max age too big, greater than max int.");
					} else {				
						// Only values from 1 to Integer.MAX_VALUE - 1 reach this cast, so it never
						// truncates.
						result.setMaxAge((int)maxAge);
					}
				}
			} catch (Exception e) {
				throw new ClientAuthenticationApiException("cookie date parsing issue:" + e.getMessage());
			}
		}
		// Without an expiry date the cookie keeps HttpCookie's default max age of -1, which makes
		// it a session cookie.
		return result;
	}
}
