package com.orange.authentication.manager.highLevelApi.client.api;

import android.app.Activity;
import android.app.Fragment;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;

import java.net.HttpCookie;

/** 
 ***********************************
 * Client Authentication API
 ***********************************
 */

/**
 * <p> This API facade is aimed for applications willing to authenticate a user by phone number or email. <br/>
 * 
 * It provides :<br/>
 * <li> a way to get a ClientAuthenticationApiConfiguration object.
 * <li> a way to get the current session identity or a stored identity.
 * <li> a way to log in with an authentication UI or silently with a stored identity.<br/> 
 * </p>
 *
 **/
public interface ClientAuthenticationApi {
	public static final String PROD_FR = "PROD_FR";
	public static final String PROD_FREE_FR = "PROD_FREE_ROAMING";
	public static final String PROD_COM = "PROD_COM";
	public static final String PREPROD_FR = "PREPROD_FR";
	public static final String PREPROD_COM = "PREPROD_COM";
	public static final String INTEG_FR = "INTEG_FR";
	public static final String INTEG_COM = "INTEG_COM";
	
	/**
	 * <p>Get  ClientAuthenticationApiConfiguration object.</p>
	 * 
	 * @return ClientAuthenticationApiConfiguration object
	 * @throws ClientAuthenticationApiException
	 */
	ClientAuthenticationApiConfiguration createAuthenticationConfiguration() throws ClientAuthenticationApiException;

	/**
	 * <p> Get the current version of the ClientAuthenticationApi</p>
	 * 
	 * @return ClientAuthenticationApi version
	 */
	String getApiVersion();
	
	/**
	 * <p> 
	 * Get ClientAuthenticationApiConfiguration object. getAuthenticationConfiguration allows you to authenticate with last high level configuration set.</p>
	 * 
	 * @return ClientAuthenticationApiConfiguration object
	 * @throws ClientAuthenticationApiException
	 */
	ClientAuthenticationApiConfiguration getAuthenticationConfiguration() throws ClientAuthenticationApiException;

	/**
	 * <p> Returns current session identity.</p>
	 * 
	 * @return LowLevelAuthenticationIdentity object
	 * @throws ClientAuthenticationApiException
	 */
	LowLevelAuthenticationIdentity getCurrentSessionIdentity() throws ClientAuthenticationApiException;

	/**
	 * <p> Returns an array of the emails/phones of the stored identities.</p>
	 *
	 * @return an array of the emails/phones of the stored identities.
	 * @throws ClientAuthenticationApiException
	 */
	String[] getEmailsOrTelsOfStoredIdentities() throws ClientAuthenticationApiException;

	/**
	 * <p> Returns an HttpCookie object from a cS identity with the right domain/path/expirydate/httponly/secure settings</p>
	 *
	 * @param cSIdentity the identity holding the cookie data
	 * @return an HttpCookie object from a cS identity with the right domain/path/expirydate/httponly/secure settings
	 * @throws ClientAuthenticationApiException
	 */
	HttpCookie getHttpCookieOfIdentity(LowLevelAuthenticationIdentity cSIdentity) throws ClientAuthenticationApiException;

	/**
	 * <p> Returns last SDK error occurred.</p>
	 *
	 * @return last SDK error occurred.
	 * @throws ClientAuthenticationApiException
	 */
	String getLastKnownError() throws ClientAuthenticationApiException;

	/**
	 * <p> Returns the last stored identity.</p>
	 * 
	 * @return the last stored identity.
	 * @throws ClientAuthenticationApiException
	 */
	LowLevelAuthenticationIdentity getLastStoredIdentity() throws ClientAuthenticationApiException;

	/**
	 * <p> Returns the stored identity corresponding to a given login.</p>
	 * 
	 * @param login the email, phone number or id of the identity
	 * @return the stored identity corresponding to a given login.
	 * @throws ClientAuthenticationApiException
	 */
	LowLevelAuthenticationIdentity getStoredIdentity(String login) throws ClientAuthenticationApiException;


	/**
	 * <p> Returns the user password of the last successful authentication. Returns null if it is not available.</p>
	 *
	 * @return the user password of the last successful authentication, or null.
	 * @throws ClientAuthenticationApiException
	 */
	String getUserPasswordOfLastSuccessFulAuthentication() throws ClientAuthenticationApiException;


	/**
	 * <p> Removes the stored identity corresponding to a given login.</p>
	 *
	 * @param login the email, phone number or id of the identity
	 * @throws ClientAuthenticationApiException
	 */
	void removeStoredIdentity(String login) throws ClientAuthenticationApiException;

	/**
	 * <p> Set SDK events call back listener.</p>
	 * 
	 * @param listener This is the listener which will be called on events 
	 */
	void setAnalyticsListener(ClientAuthenticationApiAnalyticsListener listener);

	/**
	 * <p> Set new SDK ClientAuthenticationApiConfiguration object used for each authentication.</p>
	 * 
	 * @param config AuthenticationConfiguration object
	 * @throws ClientAuthenticationApiException
	 */
	void setAuthenticationConfiguration(ClientAuthenticationApiConfiguration config) throws ClientAuthenticationApiException;

	/**
	 * <p> Sign in silently the user with last stored identity, with the current ClientAuthenticationApiConfiguration.</p>
	 * 
	 * @param listener ClientAuthenticationApiListener informed of the authentication result
	 * @throws ClientAuthenticationApiException
	 */
	void signInSilentlyUsingLastIdentity(ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException;
	
	/**
	 * <p> Sign in silently the user with the stored identity corresponding to a given login, with the current ClientAuthenticationApiConfiguration.</p>
	 * 
	 * @param login the email, phone number or id of the identity
	 * @param listener ClientAuthenticationApiListener informed of the authentication result
	 * @throws ClientAuthenticationApiException
	 */
	void signInSilentlyUsingStoredIdentity(String login, ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException;

	/**
	 * <p> Sign in the user from the authentication UI, with the current ClientAuthenticationApiConfiguration. </p>
	 * 
	 * @param listener ClientAuthenticationApiListener informed of the authentication result
	 * @throws ClientAuthenticationApiException
	 */
	void signInWithUI(ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException;

	/**
	 * <p> Sign out the user.</p>
	 * 
	 * @throws ClientAuthenticationApiException
	 */
	void signOut() throws ClientAuthenticationApiException;


	/**
	 * <p> Starts the authentication UI from an activity, for a result.</p>
	 *
	 * @param parent the parent activity
	 * @param requestCode the request code
	 * @throws ClientAuthenticationApiException
	 */
	void startActivityForResult(Activity parent, int requestCode) throws ClientAuthenticationApiException;


	/**
	 * <p> Starts the authentication UI from a fragment, for a result.</p>
	 *
	 * @param parent the parent fragment
	 * @param requestCode the request code
	 * @throws ClientAuthenticationApiException
	 */
	void startActivityForResult(Fragment parent, int requestCode) throws ClientAuthenticationApiException;
}
