package com.orange.authentication.lowLevelApi.impl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApi;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Authentication service API based on Volley requests and content provider storage
 */
public class LowLevelAuthenticationUsingVolley implements LowLevelAuthenticationApi
{
	private static RequestQueue requestQueue = null;
	/** application context */
	private Context context;
	/** low level api configuration */
	private LowLevelAuthenticationConfiguration configuration;
	/** array of registered listeners */
	private ArrayList listeners;
	/** current identity as provided by last successful authentication api call */
	private LowLevelAuthenticationIdentityImpl currentIdentity;
	/** uri of the sso provider for the live identity */
	private Uri ssoIdentityUri;

	/**
	 * Constructor
	 * 
	 * @param applicationContext
	 *            application context
	 * @param configuration
	 *            low level api configuration
	 */
	public LowLevelAuthenticationUsingVolley(Context applicationContext, LowLevelAuthenticationConfiguration configuration)
	{
		// The queue is static, so each new instance reuses the one already created. Cancelling by
		// tag therefore reaches requests queued by any instance.
		requestQueue = getQueueSingletonSafeThread(applicationContext);
		//
		this.context = applicationContext;
		this.configuration = configuration;
		//
		this.listeners = new ArrayList();
		this.currentIdentity = null;
		//
		this.ssoIdentityUri = SsoProviderResolver.findSsoProviderUri(context);
	}

	/**
	 * Access the identity store based on the argument selection
	 * 
	 * @param selection
	 *            select the columns constructed upon field string names
	 * @param params
	 *            parameters referenced in the selection variable
	 * @return the founded identity or null if no identity found
	 */
	private LowLevelAuthenticationIdentityImpl queryIdentity(String selection, String[] params)
	{
		LowLevelAuthenticationIdentityImpl identity = null;
		Cursor cursor = context.getContentResolver().query(WasProviderContract.baseUri, null, selection, params, null);
		try
		{
			// Only the first matching row is read. If several rows match, the provider's default
			// order decides which one is returned.
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				// Column "m" holds the value that saveIdentity writes from getUssoUri.
				identity = new LowLevelAuthenticationIdentityImpl(cursor.getString(cursor.getColumnIndex("m")));
				identity.setIntType(cursor.getInt(cursor.getColumnIndex("y")));
				identity.setOrigin(cursor.getString(cursor.getColumnIndex("x")));
				identity.setUserGivenLogin(cursor.getString(cursor.getColumnIndex("w")));
				identity.setDisplayName(cursor.getString(cursor.getColumnIndex("v")));
				identity.setMsisdn(cursor.getString(cursor.getColumnIndex("u")));
				identity.setEmail(cursor.getString(cursor.getColumnIndex("t")));
				identity.setCookieValue(cursor.getString(cursor.getColumnIndex("s")));
				identity.setCookieName(cursor.getString(cursor.getColumnIndex("r")));
				identity.setCookieDomain(cursor.getString(cursor.getColumnIndex("q")));
				identity.setCookiePath(cursor.getString(cursor.getColumnIndex("p")));
				identity.setCookieSecure(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("o"))));
				identity.setCookieExpiryDate(cursor.getString(cursor.getColumnIndex("n")));
				String rawWassupFields = cursor.getString(cursor.getColumnIndex("l"));
				// restore parsed raw wassup string (stored as null when there is no field)
				if (rawWassupFields != null)
				{
					// Parses the format written by saveIdentity, for example "a:1,b:2," gives a=1
					// and b=2. StringTokenizer skips the empty token after the trailing comma.
					StringTokenizer tokens = new StringTokenizer(rawWassupFields, ",");
					while (tokens.hasMoreTokens())
					{
						String token = tokens.nextToken();
						String[] keyValue = token.split(":");
						// split drops trailing empty strings, so "a:" gives one element and ends
						// up here with a null value.
						if (keyValue.length > 1)
						{
							identity.setRawWassupValue(keyValue[0], keyValue[1]);
						}
						else
						{
							// attribute without value, the : delimiter only separates the attribute name from its value
							identity.setRawWassupValue(keyValue[0], null);
						}
					}
				}
				identity.setHierarchicalLevel(cursor.getString(cursor.getColumnIndex("k")));
				identity.setUserId(cursor.getString(cursor.getColumnIndex("j")));
				identity.setCommercialSegment(cursor.getString(cursor.getColumnIndex("i")));
				identity.setLastAuthenticated(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("h"))));
				identity.setCallerTag(cursor.getString(cursor.getColumnIndex("g")));
				identity.setFingerPrint(cursor.getString(cursor.getColumnIndex("f")));
			}
		}
		finally
		{
			if (cursor != null) cursor.close();
		}
		return identity;
	}

	/**
	 * Reset the last stored flags of all persistent database entries. Called before a new identity is
	 * stored, so that only that identity keeps the last stored identity flag
	 * 
	 * @param context
	 *            application context
	 * @param configuration
	 *            low level api configuration
	 * @return void
	 */
	private void resetLastStoredFlags(Context context, LowLevelAuthenticationConfiguration configuration)
	{
		ContentResolver cntResolver = context.getContentResolver();
		// The flag is stored as the text "true" or "false", so it has to be selected with
		// Boolean.toString, not with 1.
		String[] selectionArgs = new String[] { Boolean.toString(true) };
		String selection = "h=?";
		String[] projection = new String[] { "z", "f" };
		Cursor cursor = cntResolver.query(WasProviderContract.baseUri, projection, selection, selectionArgs, null);
		try
		{
			if (cursor != null && cursor.getCount() > 0)
			{
				ContentValues values = new ContentValues();
				// Every row currently flagged as last stored is rewritten to "false", one update
				// per row id.
				values.put("h", Boolean.toString(false));
				cursor.moveToFirst();
				do
				{
					// query the id of the record
					Long idWsLog = cursor.getLong(cursor.getColumnIndex("z"));
					cntResolver.update(ContentUris.withAppendedId(WasProviderContract.baseUri, idWsLog), values, null, null);
				}
				while (cursor.moveToNext());
			}
		} finally
		{
			if (cursor != null) cursor.close();
		}

	}

	/**
	 * Save the provided identity into the persistent storage
	 * 
	 * @param context
	 *            application context
	 * @param configuration
	 *            low level api configuration
	 * @param identity
	 *            to be saved
	 * @return void
	 */
	private void saveIdentity(Context context, LowLevelAuthenticationConfiguration configuration,
			LowLevelAuthenticationIdentityImpl identity)
	{
		//
		// sauvegarde aussi l'identité dans le sso si OS >= M
		//
		ContentResolver cntResolver = context.getContentResolver();
		String selection = null;
		String[] selectionArgs = null;
		ContentValues cV = new ContentValues();
		ContentValues wasCV = new ContentValues();
		//
		if (Build.VERSION.SDK_INT >= 23 && identity.getPublicCertificate() != null && !identity.getPublicCertificate().isEmpty()
				&& identity.getFingerPrint() != null && !identity.getFingerPrint().isEmpty())
		{
			selection = "f=?";
			selectionArgs = new String[] { identity.getFingerPrint() };
			// Projection
			String[] projection = new String[] { "a" };
			cV.put("b", identity.getMsisdn());
			cV.put("c", identity.getEmail());
			cV.put("d", configuration.getServiceId());
			cV.put("e", identity.getPublicCertificate());
			cV.put("f", identity.getFingerPrint());
			cV.put("g", Integer.toString(identity.getIntType()));
			cV.put("h", identity.getMss() == null ? null : Integer.toString(identity.getMss()));
			// Upsert keyed by fingerprint: every sso row with this fingerprint is updated, and a
			// row is inserted only when none exists.
			Cursor cursor = cntResolver.query(ssoIdentityUri, projection, selection, selectionArgs, null);
			try
			{
				if (cursor != null && cursor.getCount() > 0)
				{

					cursor.moveToFirst();
					do
					{
						// query the id of the record
						Long idWsLog = cursor.getLong(cursor.getColumnIndex("a"));
						cntResolver.update(ContentUris.withAppendedId(ssoIdentityUri, idWsLog), cV, null, null);
					}
					while (cursor.moveToNext());
				}
				else
				{
					cntResolver.insert(ssoIdentityUri, cV);
				}
			} finally
			{
				if (cursor != null) cursor.close();
			}
		}
		//
		wasCV.put("y", Integer.toString(identity.getIntType()));
		wasCV.put("x", identity.getOrigin());
		wasCV.put("w", identity.getUserGivenLogin());
		wasCV.put("v", identity.getDisplayName());
		wasCV.put("u", identity.getMsisdn());
		wasCV.put("t", identity.getEmail());
		wasCV.put("s", identity.getCookieValue());
		wasCV.put("r", identity.getCookieName());
		wasCV.put("q", identity.getCookieDomain());
		wasCV.put("p", identity.getCookiePath());
		wasCV.put("o", Boolean.toString(identity.isCookieSecure()));
		wasCV.put("n", identity.getCookieExpiryDate());
		wasCV.put("m", identity.getUssoUri());
		String str = null;
		// Serialised as "name:value," for each attribute, the format queryIdentity parses back.
		// When there are no attributes the column is stored as null, not as an empty string.
		if (identity.getRawWassupFields() != null && identity.getRawWassupFields().keySet().size() > 0)
		{
			StringBuilder builder = new StringBuilder();
			Iterator it = identity.getRawWassupFields().keySet().iterator();
			while (it.hasNext())
			{
				String attributeName = (String) it.next();
				builder.append(attributeName);
				builder.append(':');
				if (identity.getRawWassupValue(attributeName) != null)
					builder.append(identity.getRawWassupValue(attributeName));
				builder.append(',');
			}
			str = builder.toString();
		}
		wasCV.put("l", str);
		wasCV.put("k", identity.getHierarchicalLevel());
		wasCV.put("j", identity.getUserId());
		wasCV.put("i", identity.getCommercialSegment());
		// Marks this identity as last stored. resetLastStoredFlags must already have cleared the
		// others.
		wasCV.put("h", Boolean.toString(true));
		wasCV.put("g", identity.getCallerTag());
		wasCV.put("f", identity.getFingerPrint());
		//
		if (identity.getMss() == null)
		{
			wasCV.put("e", (String) null);
		}
		else
		{
			wasCV.put("e", Integer.toString(identity.getMss()));
		}
		//
		selection = "f=?";
		selectionArgs = new String[] { identity.getFingerPrint() };
		// Projection
		String[] projection = new String[] { "z" };
		Cursor cursor = cntResolver.query(WasProviderContract.baseUri, projection, selection, selectionArgs, null);
		try
		{
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				do
				{
					// query the id of the record
					Long idWsLog = cursor.getLong(cursor.getColumnIndex("z"));
					cntResolver.update(ContentUris.withAppendedId(WasProviderContract.baseUri, idWsLog), wasCV, null, null);
				}
				while (cursor.moveToNext());
			}
			else
			{
				cntResolver.insert(WasProviderContract.baseUri, wasCV);
			}
		} finally
		{
			if (cursor != null) cursor.close();
		}
	}

	/**
	 * Queue an asynchronous authentication request built from the provided info
	 * 
	 * @param tag
	 *            caller tag
	 * @param method
	 *            the provider authentication method
	 * @param serviceExpected
	 *            true if authentication targets a service, false otherwise
	 * @param ssoFlag
	 *            sso flag
	 * @param msisdn
	 *            the msisdn for authentication, or null if not defined
	 * @param email
	 *            the email for authentication, or null if not defined
	 * @param userPassword
	 *            the internet password for authentication, or null if not defined
	 * @param ussoIdentity
	 *            identity to be used for authentication
	 * @param cvtFlow
	 *            true to hand the password over to the response listener, false otherwise
	 * @return void
	 */
	private void startAuthentication(String tag, AuthenticationMethod method, boolean serviceExpected, boolean ssoFlag, String msisdn, String email, String userPassword,
			LowLevelAuthenticationIdentityImpl ussoIdentity, boolean cvtFlow)
	{
		// lancer le process
		StringBuffer ussoCookie = null;
		// A cookie is rebuilt only for identities without a certificate that still have a value
		// and an expiry date. It gives, for example, "name=value; Domain=d; Expires=e; Path=p". A
		// certificate identity sends its certificate instead.
		if (ussoIdentity.getPublicCertificate() == null && ussoIdentity.getCookieValue() != null
				&& ussoIdentity.getCookieExpiryDate() != null)
		{
			ussoCookie = new StringBuffer().append(ussoIdentity.getCookieName() + "=" + ussoIdentity.getCookieValue()).append(';');
			ussoCookie = ussoCookie.append(" Domain=" + ussoIdentity.getCookieDomain()).append(';');
			ussoCookie = ussoCookie.append(" Expires=" + ussoIdentity.getCookieExpiryDate()).append(';');
			ussoCookie = ussoCookie.append(" Path=" + ussoIdentity.getCookiePath());
		}
		//
		AuthenticationRequest request = new AuthenticationRequest(context, configuration, method, serviceExpected, ssoFlag, msisdn,
				email, userPassword, ussoCookie == null ? null : ussoCookie.toString(), ussoIdentity.getPublicCertificate());
		//
		String login = msisdn != null ? msisdn : email != null ? email : null;
		// The password reaches the response listener only in the cvt flow. The fingerprint flows
		// rely on this to get their fingerprint back.
		String password = cvtFlow ? userPassword : null;
		AuthenticationResponseListener requestListener = new AuthenticationResponseListener(this, tag, method, request.getRequestData(), ssoFlag, login, ussoIdentity, password);
		//
		AuthenticationErrorListener errorListener = new AuthenticationErrorListener(this, tag);
		//
		AuthenticationJsonRequest jsonRequest = new AuthenticationJsonRequest(request, requestListener, errorListener);
		// The caller tag is set on the request so that cancelOngoingAuthenticationRequest can find
		// it.
		jsonRequest.setTag(tag);
		// Each request gets its own policy, because a Volley policy keeps per-request state. It starts
		// with a 3000 ms timeout, allows 2 retries and multiplies by 2 each time, so the timeouts run
		// 3000, 9000 and then 27000 ms before the error listener is called.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 2, 2f));
		requestQueue.add(jsonRequest);
	}

	/**
	 * Ask for an authentication by using given msisdn or email and password<br/>
	 * <br/>
	 * The operation is performed asynchronously<br/>
	 * 
	 * @param tag
	 *            caller tag
	 * @param serviceExpected
	 *            flag forwarded as sso flag of the request
	 * @param msisdn
	 *            the msisdn for authentication, or null if not defined
	 * @param email
	 *            the email for authentication, or null if not defined
	 * @param userPassword
	 *            the internet password for authentication, or null if not defined
	 * @param cvtFlow
	 *            true to hand the password over to the response listener, false otherwise
	 * @return void
	 */
	private void authenticate(String tag, boolean serviceExpected, String msisdn, String email, String userPassword, boolean cvtFlow)
	{
		AuthenticationMethod method = new AuthenticationMethod(AuthenticationMethod.STANDARD);
		// the user credential checking requires a new authentication round
		LowLevelAuthenticationIdentityImpl ussoIdentity = new LowLevelAuthenticationIdentityImpl(configuration.getAuthenticationPlatform());
		// The caller's serviceExpected is passed on as the sso flag, and serviceExpected itself is
		// always false here. The fresh identity has no cookie and no certificate, so none is sent.
		startAuthentication(tag, method, false, serviceExpected, msisdn, email, userPassword, ussoIdentity, cvtFlow);
	}

	private boolean deleteStoredIdentities(Context context, String selection, String[] selectionArgs)
	{
		boolean result = false;
		int res = context.getContentResolver().delete(WasProviderContract.baseUri, selection, selectionArgs);
		// True when at least one row was deleted.
		result = res >= 1;
		return result;
	}

	/**
	 * Builds the distinct list of account ids, either msisdn or email depending on the identity
	 * type, in the order given by sortOrder. With descending ids the newest row wins for a
	 * duplicate. Returns null, not an empty array, when nothing qualifies.
	 */
	private String[] queryAccounts(String[] projections, String sortOrder, Uri uri, String typeField, String nicknameField, String msisdnField, String emailField)
	{
		final List accountIds = new ArrayList();
		//
		String[] result = null;
		Cursor cursor = context.getContentResolver().query(uri, projections, null, null, sortOrder);
		try
		{
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				do
				{
					LowLevelAuthenticationIdentityImpl identity = new LowLevelAuthenticationIdentityImpl(configuration.getAuthenticationPlatform());
					// The type column is read as text and parsed, so a non-numeric value throws
					// NumberFormatException.
					identity.setIntType(Integer.parseInt(cursor.getString(cursor.getColumnIndex(typeField))));
					identity.setMss(cursor.getString(cursor.getColumnIndex(nicknameField)));
					String accountId = null;
					if (identity.isMobileType())
					{
						accountId = cursor.getString(cursor.getColumnIndex(msisdnField));
					}
					else
					{
						accountId = cursor.getString(cursor.getColumnIndex(emailField));
					}
					// An id that is already listed is skipped. An id is listed only when it also
					// passes the configured filter types, and an empty or null filter list accepts
					// every type.
					boolean isAvailable = !accountIds.contains(accountId);
					if (isAvailable)
					{
						// does the availability depend on filter types too ?
						if (configuration.getFilterTypes() != null && configuration.getFilterTypes().length != 0)
						{
							// check if the identity type is addressed in the filters list
							String type = identity.getFilterType();
							isAvailable = Arrays.asList(configuration.getFilterTypes()).contains(type);
						}
					}
					if (isAvailable)
					{
						accountIds.add(accountId);
					}
				}
				while (cursor.moveToNext());
			}
		} finally
		{
			if (cursor != null) cursor.close();
		}
		if (!accountIds.isEmpty())
		{
			result = (String[]) accountIds.toArray(new String[accountIds.size()]);
		}
		return result;
	}

	/**
	 * Returns null below API 23 and also when the cursor has no extras, because the certificate is
	 * read from the extras, not from a column.
	 */
	private LowLevelAuthenticationIdentityImpl querySsoIdentity(String selection, String[] selectionArgs)
	{

		if (Build.VERSION.SDK_INT < 23) return null;
		LowLevelAuthenticationIdentityImpl identity = null;
		Cursor cursor = context.getContentResolver().query(ssoIdentityUri, null, selection, selectionArgs, null);
		try
		{
			if (cursor != null && cursor.getCount() > 0 && cursor.getExtras() != null)
			{
				cursor.moveToFirst();
				identity = new LowLevelAuthenticationIdentityImpl(configuration.getAuthenticationPlatform());
				identity.setEmail(cursor.getString(cursor.getColumnIndex("c")));
				identity.setMsisdn(cursor.getString(cursor.getColumnIndex("b")));
				identity.setPublicCertificate(cursor.getExtras().getString("e"));
				identity.setFingerPrint(cursor.getString(cursor.getColumnIndex("f")));
				identity.setIntType(cursor.getInt(cursor.getColumnIndex("g")));
			}
		} finally
		{
			if (cursor != null) cursor.close();
		}
		return identity;
	}

	/**
	 * The fingerprint of the first matching row is read before the delete, because the row cannot
	 * be queried afterwards. It names the secure store entry to remove.
	 */
	private boolean deleteSsoIdentities(Context context, String selection, String[] selectionArgs)
	{
		if (Build.VERSION.SDK_INT < 23) return false;
		ContentResolver cntResolver = context.getContentResolver();
		String fingerprint = null;
		Cursor cursor = cntResolver.query(ssoIdentityUri, new String[] { "f" }, selection, selectionArgs, null);
		try
		{
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				fingerprint = cursor.getString(cursor.getColumnIndex("f"));
			}
		} finally
		{
			if (cursor != null) cursor.close();
		}
		int res = cntResolver.delete(ssoIdentityUri, selection, selectionArgs);
		if (res >= 1)
		{
			// The secure store entry is removed only when at least one sso row was deleted. Its
			// key is the fingerprint followed by "e".
			SecureStoreHelper.delete(context, fingerprint + "e", ssoIdentityUri);
			return true;
		}
		else return false;
	}

	/**
	 * The login is matched against the msisdn column first and then the email column. Always null
	 * below API 23.
	 */
	private LowLevelAuthenticationIdentity getSsoIdentity(String login)
	{
		LowLevelAuthenticationIdentityImpl result = null;
		if (Build.VERSION.SDK_INT >= 23)
		{
			String selection = "b=?";
			String[] selectionArgs = new String[] { login };
			result = querySsoIdentity(selection, selectionArgs);
			if (result == null)
			{
				selection = "c=?";
				result = querySsoIdentity(selection, selectionArgs);
			}
		}
		return result;
	}

	/**
	 * Synchronized so that two instances built at the same time cannot each create a queue. The
	 * application context is used so the process-wide queue is not bound to the context passed in.
	 */
	public static synchronized RequestQueue getQueueSingletonSafeThread(Context applicationContext)
	{
		if (requestQueue == null)
		{
			requestQueue = Volley.newRequestQueue(applicationContext.getApplicationContext());
		}
		return requestQueue;
	}

	// //////////////////////////////////////////////////////////////////
	// protected methods
	// //////////////////////////////////////////////////////////////////
	/**
	 * Access the identity store and search for an identity linked to the provided user id
	 * 
	 * @param userId
	 *            authenticated session user id
	 * @return the founded identity or null if no identity found
	 */
	protected LowLevelAuthenticationIdentityImpl findIdentityByUserId(String userId)
	{
		LowLevelAuthenticationIdentityImpl identity = null;
		String selection = "j=?";
		String[] params = new String[] { userId };
		identity = queryIdentity(selection, params);
		return identity;
	}

	/**
	 * Access the identity store and save the specified identity as last authenticated identity
	 * 
	 * @param identity
	 *            to be stored as last authenticated identity
	 * @return void
	 */
	protected void storeAuthenticatedIdentity(LowLevelAuthenticationIdentityImpl identity)
	{
		// Flags are reset before the save. In the reverse order the reset would also clear the
		// flag just written for this identity, and no identity would be found as last stored.
		identity.setLastAuthenticated(true);
		identity.setStartTimer();
		resetLastStoredFlags(context, configuration);
		saveIdentity(context, configuration, identity);
		//
	}

	/**
	 * Warn registered listeners about successful authentication<br/>
	 * <br/>
	 * The operation is performed safely with a copy of the listeners array
	 * 
	 * @param tag
	 *            caller tag
	 * @param identity
	 *            Android specific low level identity implementation
	 * @return void
	 */
	protected void notifyAuthenticationSuccess(String tag, LowLevelAuthenticationIdentityImpl identity)
	{
		// store the current identity
		this.currentIdentity = identity;
		// clone the listeners array to avoid conflict with external listener changes
		ArrayList listenersClone = new ArrayList();
		// Listeners are called on a copy, so a listener that adds or removes listeners during the
		// callback does not disturb this loop.
		listenersClone.addAll(listeners);
		//
		int length = listenersClone.size();
		for (int i = 0; i < length; i++)
		{
			LowLevelAuthenticationListener listener = (LowLevelAuthenticationListener) listenersClone.get(i);
			listener.onAuthenticationSuccess(tag);
		}
	}

	/**
	 * Register the fingerprint of the provided account
	 * 
	 * @param login
	 *            account use
	 * @param fingerprint
	 *            token
	 * @return void
	 */
	protected void registerFingerPrint(String login, String fingerprint)
	{
		FingerPrintHelper.register(login, fingerprint, context, ssoIdentityUri);
	}

	/**
	 * Access the identity store and search for an identity linked to the provided caller tag
	 * 
	 * @param callerTag
	 *            caller tag stored with the identity
	 * @return the founded identity or null if no identity found
	 */
	protected LowLevelAuthenticationIdentityImpl findIdentityByCallerTag(String callerTag)
	{
		return queryIdentity("g=?", new String[] { callerTag });
	}

	/**
	 * Delete the stored identities sharing the fingerprint of the provided identity
	 * 
	 * @param identity
	 *            identity to be removed
	 * @return void
	 */
	protected void removeIdentity(LowLevelAuthenticationIdentityImpl identity)
	{
		String[] selectionArgs = new String[] { identity.getFingerPrint() };
		// Deletes every stored row that shares this fingerprint, not just one.
		deleteStoredIdentities(context, "f=?", selectionArgs);
	}

	/**
	 * Warn registered listeners about failed authentication<br/>
	 * <br/>
	 * The operation is performed safely with a copy of the listeners array
	 * 
	 * @param tag
	 *            caller tag
	 * @param error
	 *            failure description
	 * @return void
	 */
	protected void notifyAuthenticationFailure(String tag, String error)
	{
		// clone the listeners array to avoid conflict with external listener changes
		ArrayList listenersClone = new ArrayList();
		// Listeners are iterated on a copy for the same reason as in notifyAuthenticationSuccess.
		listenersClone.addAll(listeners);
		//
		int length = listenersClone.size();
		for (int i = 0; i < length; i++)
		{
			LowLevelAuthenticationListener listener = (LowLevelAuthenticationListener) listenersClone.get(i);
			listener.onAuthenticationFailure(tag, error);
		}
	}

	// //////////////////////////////////////////////////////////////////
	// LowLevelAuthenticationApi
	// //////////////////////////////////////////////////////////////////
	/**
	 * Add a new listener to the array of registered listeners
	 * 
	 * @param listener
	 *            to be registered or ignored if null
	 * @return void
	 * @see LowLevelAuthenticationApi#addListener(LowLevelAuthenticationListener)
	 */
	@Override
	public synchronized void addListener(LowLevelAuthenticationListener listener)
	{
		if (listener != null && this.listeners != null)
		{
			// Registering the same listener twice has no effect, so it is notified only once per
			// event.
			if (!this.listeners.contains(listener))
			{
				this.listeners.add(listener);
			}
		}
	}

	/**
	 * Perform asynchronously an authentication through the livebox, only available on wifi network
	 * 
	 * @param tag
	 *            caller tag
	 * @param developerFlag
	 *            developer flag
	 * @return void
	 * @see LowLevelAuthenticationApi#authenticateImplicitlyWithLiveBoxCollective(String, boolean)
	 */
	@Override
	public void authenticateImplicitlyWithLiveBoxCollective(String tag, boolean developerFlag)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is required. Without an active network, or on any other network type, the failure
		// is reported synchronously through the error listener, with the same tag.
		boolean isWifi = (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo()
				.getType() == ConnectivityManager.TYPE_WIFI);
		if (!isWifi)
		{
			AuthenticationErrorListener errorListener = new AuthenticationErrorListener(this, tag);
			errorListener.onError("implicit livebox authentication only available on wifi network.");
			return;
		}
		AuthenticationMethod method = new AuthenticationMethod(AuthenticationMethod.LIVEBOX);
		LowLevelAuthenticationIdentityImpl ussoIdentity = new LowLevelAuthenticationIdentityImpl(configuration.getAuthenticationPlatform());
		//
		startAuthentication(tag, method, false, developerFlag, null, null, null, ussoIdentity, false);
	}

	/**
	 * Not supported, does nothing
	 * 
	 * @param tag
	 *            caller tag
	 * @param developerFlag
	 *            developer flag
	 * @return void
	 * @see LowLevelAuthenticationApi#authenticateImplicitlyWithMobile(String, boolean)
	 */
	@Override
	public void authenticateImplicitlyWithMobile(String tag, boolean developerFlag)
	{
	}

	/**
	 * Perform asynchronously an authentication by using the fingerprint registered for the email
	 * 
	 * @param tag
	 *            caller tag
	 * @param developerFlag
	 *            developer flag expected
	 * @param email
	 *            account use
	 * @return void
	 * @see LowLevelAuthenticationApi#authenticateWithEmailAndFingerPrint(String, boolean, String)
	 */
	@Override
	public void authenticateWithEmailAndFingerPrint(String tag, boolean developerFlag, String email)
	{
		// The registered fingerprint is sent as the password with the cvt flag set, so it is also
		// handed to the response listener.
		String fingerprint = FingerPrintHelper.getFingerPrint(email, context, ssoIdentityUri);
		if (fingerprint != null)
			authenticate(tag, developerFlag, null, email, fingerprint, true);
		else
		{
			AuthenticationErrorListener errorListener = new AuthenticationErrorListener(this, tag);
			errorListener.onError("no fingerprint registred for this account.");
		}
	}

	/**
	 * Perform asynchronously an authentication by using internet password
	 * 
	 * @param tag
	 *            caller tag
	 * @param developerFlag
	 *            developer flag expected
	 * @param email
	 *            account use
	 * @param password
	 *            associated to use
	 * @return void
	 * @see LowLevelAuthenticationApi#authenticateWithEmailAndPassword(String, boolean, String, String)
	 */
	@Override
	public void authenticateWithEmailAndPassword(String tag, boolean developerFlag, String email, String password)
	{
		authenticate(tag, developerFlag, null, email, password, false);
	}
	
	/**
	 * Perform asynchronously an authentication by using internet password
	 * 
	 * @param tag
	 *            caller tag
	 * @param developerFlag
	 *            developer flag expected
	 * @param email
	 *            account use
	 * @param password
	 *            associated to use
	 * @param isCvtFlow
	 *            cvt flow flag (false if you don't know)
	 * @return void
	 * @see LowLevelAuthenticationApi#authenticateWithEmailAndPassword(String, boolean, String, String, boolean)
	 */
	@Override
	public void authenticateWithEmailAndPassword(String tag, boolean developerFlag, String email, String password, boolean isCvtFlow)
	{
		authenticate(tag, developerFlag, null, email, password, isCvtFlow);
	}

	/**
	 * Perform asynchronously an authentication based on the last stored cookie value
	 * 
	 * @param tag
	 *            caller tag
	 * @return void
	 * @see LowLevelAuthenticationApi#authenticateWithLastStoredIdentity(String)
	 */
	@Override
	public void authenticateWithLastStoredIdentity(String tag)
	{
		// get the last stored identity from the local storage
		LowLevelAuthenticationIdentityImpl ussoIdentity = (LowLevelAuthenticationIdentityImpl) getLastStoredIdentity();
		if (ussoIdentity != null)
		{
			// programmatic usso cookie build
			AuthenticationMethod method = new AuthenticationMethod(AuthenticationMethod.STANDARD);
			// Reuses the stored cookie or certificate, with both serviceExpected and the sso flag
			// set to true.
			startAuthentication(tag, method, true, true, null, null, null, ussoIdentity, false);
		}
		else
		{
			AuthenticationErrorListener errorListener = new AuthenticationErrorListener(this, tag);
			errorListener.onError("Unable to reuse previous identity, no stored identity available.");
		}
	}

	/**
	 * Perform asynchronously an authentication by using the fingerprint registered for the msisdn
	 * 
	 * @param tag
	 *            caller tag
	 * @param developerFlag
	 *            developer flag expected
	 * @param msisdn
	 *            account use
	 * @return void
	 * @see LowLevelAuthenticationApi#authenticateWithMsisdnAndFingerPrint(String, boolean, String)
	 */
	@Override
	public void authenticateWithMsisdnAndFingerPrint(String tag, boolean developerFlag, String msisdn)
	{

		// Same as the email variant: the fingerprint is sent as the password with the cvt flag
		// set.
		String fingerprint = FingerPrintHelper.getFingerPrint(msisdn, context, ssoIdentityUri);
		if (fingerprint != null)
			authenticate(tag, developerFlag, msisdn, null, fingerprint, true);
		else
		{
			AuthenticationErrorListener errorListener = new AuthenticationErrorListener(this, tag);
			errorListener.onError("no fingerprint registred for this account.");
		}
	}

	/**
	 * Perform asynchronously an authentication by using internet password
	 * 
	 * @param tag
	 *            caller tag
	 * @param developerFlag
	 *            developer flag expected
	 * @param msisdn
	 *            account use
	 * @param password
	 *            associated to use
	 * @return void
	 * @see LowLevelAuthenticationApi#authenticateWithMsisdnAndPassword(String, boolean, String, String)
	 */
	@Override
	public void authenticateWithMsisdnAndPassword(String tag, boolean developerFlag, String msisdn, String password)
	{
		authenticate(tag, developerFlag, msisdn, null, password, false);
	}
	
	/**
	 * Perform asynchronously an authentication by using internet password
	 * 
	 * @param tag
	 *            caller tag
	 * @param developerFlag
	 *            developer flag expected
	 * @param msisdn
	 *            account use
	 * @param password
	 *            associated to use
	 * @param isCvtFlow
	 *            is cvt flow
	 * @return void
	 * @see LowLevelAuthenticationApi#authenticateWithMsisdnAndPassword(String, boolean, String, String, boolean)
	 */
	@Override
	public void authenticateWithMsisdnAndPassword(String tag, boolean developerFlag, String msisdn, String password, boolean isCvtFlow)
	{
		authenticate(tag, developerFlag, msisdn, null, password, isCvtFlow);
	}

	/**
	 * Perform asynchronously an authentication based on the sso identity registered for the login
	 * 
	 * @param login
	 *            account use use
	 * @param tag
	 *            caller tag
	 * @return void
	 * @see LowLevelAuthenticationApi#authenticateWithSsoIdentity(String, String)
	 */
	@Override
	public void authenticateWithSsoIdentity(String login, String tag)
	{
		// Below API 23 no sso identity is found, so this always reports the error there.
		LowLevelAuthenticationIdentityImpl ussoIdentity = (LowLevelAuthenticationIdentityImpl) getSsoIdentity(login);
		if (ussoIdentity != null)
		{
			AuthenticationMethod method = new AuthenticationMethod(AuthenticationMethod.STANDARD);
			startAuthentication(tag, method, true, true, null, null, null, ussoIdentity, false);
		}
		else
		{
			AuthenticationErrorListener errorListener = new AuthenticationErrorListener(this, tag);
			errorListener.onError("Unable to reuse previous identity, no stored identity available.");
		}
	}

	/**
	 * Perform asynchronously an authentication based on the identity stored for the login
	 * 
	 * @param login
	 *            account use use
	 * @param tag
	 *            caller tag
	 * @return void
	 * @see LowLevelAuthenticationApi#authenticateWithStoredIdentity(String, String)
	 */
	@Override
	public void authenticateWithStoredIdentity(String login, String tag)
	{
		// get the stored identity of the login from the local storage
		LowLevelAuthenticationIdentityImpl ussoIdentity = (LowLevelAuthenticationIdentityImpl) getStoredIdentity(login);
		if (ussoIdentity != null)
		{
			// programmatic usso cookie build
			AuthenticationMethod method = new AuthenticationMethod(AuthenticationMethod.STANDARD);
			startAuthentication(tag, method, true, true, null, null, null, ussoIdentity, false);
		}
		else
		{
			AuthenticationErrorListener errorListener = new AuthenticationErrorListener(this, tag);
			errorListener.onError("Unable to reuse previous identity, no stored identity available.");
		}
	}

	/**
	 * Cancel ongoing authentication requests of the caller tag, if not completed yet
	 * 
	 * @param tag
	 *            caller tag
	 * @return void
	 * @see LowLevelAuthenticationApi#cancelOngoingAuthenticationRequest(String)
	 */
	@Override
	public void cancelOngoingAuthenticationRequest(String tag)
	{
		// The queue is shared, so this cancels matching requests from every instance.
		requestQueue.cancelAll(tag);
	}

	/**
	 * Provide the identity of the last successful authentication
	 * 
	 * @return current identity, or null if the authentication hasn't been performed yet or if there is no current active session
	 * @see LowLevelAuthenticationApi#getCurrentIdentity()
	 */
	@Override
	public LowLevelAuthenticationIdentity getCurrentIdentity()
	{
		return this.currentIdentity;
	}

	/**
	 * List email or msisdn used to authenticate with sso
	 * 
	 * @return array of the registered identities under the configured filter types, null if none
	 * @see LowLevelAuthenticationApi#getEmailsOrTelsOfSsoIdentities()
	 */
	@Override
	public String[] getEmailsOrTelsOfSsoIdentities()
	{
		String[] result = null;
		// The sso store is not used below API 23.
		if (Build.VERSION.SDK_INT < 23) return null;
		//
		String[] projection = new String[] { "c", "b", "g", "a", "h" };
		//
		String sortOrder = "a DESC";
		// Rows are newest first by id, and "h" in the sso store is the column that receives the
		// value saved from getMss.
		result = queryAccounts(projection, sortOrder, ssoIdentityUri, "g", "h", "b", "c");
		return result;
	}

	/**
	 * List email or msisdn of users identities locally stored
	 * 
	 * @return array of the registered identities under the configured filter types, null if none
	 * @see LowLevelAuthenticationApi#getEmailsOrTelsOfStoredIdentities()
	 */
	@Override
	public String[] getEmailsOrTelsOfStoredIdentities()
	{

		String[] projection = new String[] { "t", "u", "y", "z", "e" };
		String sortOrder = "z DESC";
		// In the local store the type is "y", and "u" and "t" hold msisdn and email.
		return queryAccounts(projection, sortOrder, WasProviderContract.baseUri, "y", "e", "u", "t");
	}

	/**
	 * Restore the last stored identity
	 * 
	 * @return the last stored identity, or null if no identity is stored
	 * @see LowLevelAuthenticationApi#getLastStoredIdentity()
	 */
	@Override
	public LowLevelAuthenticationIdentity getLastStoredIdentity()
	{
		LowLevelAuthenticationIdentityImpl identity = null;
		String selection = "h=?";
		// Matches the "true" text that saveIdentity writes for the flag.
		String[] params = new String[] { "true" };
		identity = queryIdentity(selection, params);
		return identity;
	}

	/**
	 * @return the version of the current supported API as build
	 * @see LowLevelAuthenticationApi#getLowLevelApiVersion()
	 */
	@Override
	public String getLowLevelApiVersion()
	{
		// Fallback value used when no configuration is available.
		String result = "all";
		if (configuration != null)
		{
			result = configuration.getLowLevelApiVersion();
		}
		return result;
	}

	/**
	 * Restore a locally stored identity
	 * 
	 * @param login
	 *            (email or msisdn) use
	 * @return the stored identity, or null if no identity is stored for specified login
	 * @see LowLevelAuthenticationApi#getStoredIdentity(String)
	 */
	@Override
	public LowLevelAuthenticationIdentity getStoredIdentity(String login)
	{
		// The login is tried as an msisdn first and then as an email, with the same argument.
		String selection = "u=?";
		String[] params = new String[] { login };
		LowLevelAuthenticationIdentityImpl identity = queryIdentity(selection, params);
		if (identity == null)
		{
			selection = "t=?";
			identity = queryIdentity(selection, params);
		}
		return identity;
	}

	@Override
	public boolean isFingerPrintAvailable(String login)
	{
		return FingerPrintHelper.isRegistered(login, context, ssoIdentityUri);
	}

	@Override
	public void removeFingerPrintAccount(String login)
	{
		FingerPrintHelper.remove(login, context, ssoIdentityUri);
	}

	/**
	 * Remove a listener from the array of registered listeners
	 * 
	 * @param listener
	 *            to be unregistered or ignored if null / not registered
	 * @return void
	 * @see LowLevelAuthenticationApi#removeListener(LowLevelAuthenticationListener)
	 */
	@Override
	public synchronized void removeListener(LowLevelAuthenticationListener listener)
	{
		// Removing a listener that is not registered has no effect.
		if (listener != null && this.listeners.size() > 0)
		{
			this.listeners.remove(listener);
		}
	}

	/**
	 * Delete the specified sso identity
	 * 
	 * @param login
	 *            msisdn or email of the identity to be removed
	 * @return true if the identity has been removed with success, false otherwise
	 * @see LowLevelAuthenticationApi#removeSsoIdentity(String)
	 */
	@Override
	public boolean removeSsoIdentity(String login)
	{
		boolean result = false;
		if (Build.VERSION.SDK_INT >= 23)
		{
			String selection = "b=?";
			String[] selectionArgs = new String[] { login };
			// Tries the msisdn column first and falls back to email only when nothing was deleted.
			// Always false below API 23.
			result = deleteSsoIdentities(context, selection, selectionArgs);
			if (!result)
			{
				selection = "c=?";
				result = deleteSsoIdentities(context, selection, selectionArgs);
			}
		}
		return result;
	}

	/**
	 * Delete the specified identity
	 * 
	 * @param login
	 *            msisdn or email of the identity to be removed
	 * @return true if the identity has been removed with success, false otherwise
	 * @see LowLevelAuthenticationApi#removeStoredIdentity(String)
	 */
	@Override
	public boolean removeStoredIdentity(String login)
	{
		String selection = "u=?";
		String[] selectionArgs = new String[] { login };
		// Same msisdn-then-email order as getStoredIdentity.
		boolean result = deleteStoredIdentities(context, selection, selectionArgs);
		if (!result)
		{
			selection = "t=?";
			result = deleteStoredIdentities(context, selection, selectionArgs);
		}
		return result;
	}

	/**
	 * Release the current identity
	 * 
	 * @return void
	 * @see LowLevelAuthenticationApi#shutdownAndReleaseCurrentAuthenticationSession()
	 */
	@Override
	public void shutdownAndReleaseCurrentAuthenticationSession()
	{
		// Only the in-memory identity is cleared. Stored identities and their last stored flag are
		// kept.
		this.currentIdentity = null;
	}

	/**
	 * Sign out of the current user session and clear the last stored identity flag of all stored identities
	 * 
	 * @return always true
	 * @see LowLevelAuthenticationApi#signOutAndRemoveLastStoredIdentity()
	 */
	@Override
	public boolean signOutAndRemoveLastStoredIdentity()
	{
		// Stored identities are kept, but none remains flagged, so getLastStoredIdentity returns
		// null until the next successful authentication.
		resetLastStoredFlags(context, configuration);
		this.currentIdentity = null;
		return true;
	}
}
