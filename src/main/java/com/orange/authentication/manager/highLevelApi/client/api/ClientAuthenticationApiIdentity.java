/*
 * Declares read access to a signed-in identity: type, login, name, phone number, session cookie
 * attributes, origin, hierarchical level and extra fields, with getters listing the allowed types,
 * origins and levels.
 */
package com.orange.authentication.manager.highLevelApi.client.api;

import java.util.HashMap;

public abstract interface ClientAuthenticationApiIdentity
{

	String getType();
	boolean isMobileType();
	String getUserGivenLogin();
	String getDisplayName();
	String getMsisdn();
	String getCookieValue();
	String getCookieName();
	String getCookieDomain();
	String getCookiePath();
	boolean isCookieSecure();
	String getCookieExpiryDate();
	String getUssoUri();
	String getOrigin();
	String[] getAvailableTypes();
	String[] getAvailableOrigins();

	HashMap getExtraFields();
	boolean isStorable();

	String getHierarchicalLevel();
	String[] getAvailableHierarchicalLevel();
}
