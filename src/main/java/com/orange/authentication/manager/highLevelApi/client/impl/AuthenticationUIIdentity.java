/*
 * Carries one signed-in identity as a mutable value object. It is filled through its setters and
 * read through the getters of ClientAuthenticationApiIdentity. The static strings give the allowed
 * values for type, origin and hierarchical level, and TYPES, ORIGINS and LEVELS gather them for
 * the getAvailable methods. isMobileType combines the type with the user-given login. The cookie
 * expiry is stored as formatted text rather than as a Date.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiIdentity;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

public class AuthenticationUIIdentity implements ClientAuthenticationApiIdentity
{

	// identity types
	static public String identity_type_mobile = "mobile";
	static public String identity_type_internet = "internet";
	static public String identity_type_merged = "merged";
	static public String identity_type_nsru = "nsru";
	/**
	 * A null type is listed as an allowed value and stands for an identity with no type.
	 */
	static public String identity_empty = null;

	// identity origins
	static public String origin_mobile_implicit = "mobile_implicit";
	static public String origin_monobal_implicit = "monobal_implicit";
	static public String origin_collective_implicit = "collective_implicit";
	static public String origin_otp = "otp";
	static public String origin_login_password = "login_password";

	// identity hierarchical level
	static public String level_principal = "principal";
	static public String level_multibal = "multibal";
	static public String level_nsru = "nsru";
	static public String level_external = "external";
	static public String level_collective = "collective";
	static public String level_unknown = "unknown";


	/**
	 * The last entry is null (identity_empty).
	 */
	private static final String[] TYPES = {identity_type_mobile,
		identity_type_internet, identity_type_merged, identity_type_nsru, identity_empty};


	private static final String[] ORIGINS = {origin_mobile_implicit,
		origin_monobal_implicit, origin_collective_implicit, origin_otp, origin_login_password};


	private static final String[] LEVELS = {level_principal,
		level_multibal, level_nsru, level_external, level_collective, level_unknown};


	/**
	 * Strings start as null and the booleans as false until a setter assigns them.
	 */
	private String _hierarchicalLevel = null;
	private String _type = null;
	private String _given = null;
	private String _name = null;
	private String _msisdn = null;
	private String _cookie_value = null;
	private String _cookie_name = null;
	private String _cookie_domain = null;
	private String _cookie_path = null;
	private boolean _cookie_secure;
	private String _cookie_date = null;
	private String _origin = null;
	private String _ussouri = null;
	
	private HashMap _extraFields;
	private boolean _isStorable;

	public void setType(String type)
	{
		_type = type;
	}

	@Override
	public String getType()
	{
		return _type;
	}

	/**
	 * The result is true for type "mobile", or for type "merged" with no user-given login. A
	 * merged identity with a given login returns false, and a null type returns false. The
	 * comparison is case-sensitive.
	 */
	@Override
	public boolean isMobileType()
	{
		boolean result = false;
		if (_type != null) {
			if (_type.equals(identity_type_mobile)) {
				result = true;
			} else if (_type.equals(identity_type_merged)) {
				if (_given == null) {
					result = true;
				}
			}
		}
		return result;
	}

	public void setUserGivenLogin(String given)
	{
		_given = given;
	}

	@Override
	public String getUserGivenLogin()
	{
		return _given;
	}

	public void setDisplayName(String name)
	{
		_name = name;
	}

	@Override
	public String getDisplayName()
	{
		return _name;
	}

	public void setMsisdn(String val)
	{
		_msisdn = val;
	}

	@Override
	public String getMsisdn()
	{
		return _msisdn;
	}

	public void setCookieValue(String cookie_value)
	{
		_cookie_value = cookie_value;
	}

	@Override
	public String getCookieValue()
	{
		return _cookie_value;
	}

	public void setCookieName(String name)
	{
		_cookie_name = name;
	}

	@Override
	public String getCookieName()
	{
		return _cookie_name;
	}

	public void setCookieDomain(String cookie_domain)
	{
		_cookie_domain = cookie_domain;
	}

	@Override
	public String getCookieDomain()
	{
		return _cookie_domain;
	}

	public void setCookiePath(String cookie_path)
	{
		_cookie_path = cookie_path;
	}

	@Override
	public String getCookiePath()
	{
		return _cookie_path;
	}

	public void setCookieSecure(boolean cookie_secure)
	{
		_cookie_secure = cookie_secure;
	}

	@Override
	public boolean isCookieSecure()
	{
		return _cookie_secure;
	}

	public void setCookieExpiryDate(Date cookie_date)
	{
		// The date is formatted with the default locale and time zone at the moment of the call,
		// so reading it back requires the same format.
		_cookie_date = DateFormat.getDateTimeInstance().format(cookie_date);

	}

	@Override
	public String getCookieExpiryDate()
	{
		return _cookie_date;
	}

	public void setOrigin(String origin)
	{
		_origin = origin;
	}

	@Override
	public String getOrigin()
	{
		return _origin;
	}

	public void setUssoUri(String uri)
	{
		_ussouri = uri;
	}

	@Override
	public String getUssoUri()
	{
		return _ussouri;
	}

	@Override
	public String[] getAvailableTypes()
	{
		// The same array object is returned on every call.
		return TYPES;
	}

	@Override
	public String[] getAvailableOrigins()
	{
		return ORIGINS;
	}

	public void setExtraFields(HashMap extraFields)
	{
		// The map reference is stored as given and returned by getExtraFields without copying.
		_extraFields = extraFields;
	}

	@Override
	public HashMap getExtraFields()
	{
		return _extraFields;
	}

	public void setStorable(boolean stored)
	{
		_isStorable = stored;
	}
	
	@Override
	public boolean isStorable()
	{
		return _isStorable;
	}
	
	public void setHierarchicalLevel(String val)
	{
		_hierarchicalLevel = val;
	}

	@Override
	public String getHierarchicalLevel()
	{
		return _hierarchicalLevel;
	}
	
	@Override
	public String[] getAvailableHierarchicalLevel()
	{
		// LEVELS ends with level_unknown, and it contains no null entry, unlike TYPES.
		return LEVELS;
	}

}
