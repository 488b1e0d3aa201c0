/*
 * Holds the settings for the sign-in screens and the authentication platform. Defaults come from
 * constants, and the title and message come from the app's string resources. The setters for login
 * type, platform and forgotten URL accept only known values and fall back to a default for
 * anything else. The platform is stored as an OLUssoPlatformType value and converted to and from
 * the names in PLATFORMS. AuthenticationUIApi reads getPlatform to configure the manager.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import android.content.Context;

import com.orange.authentication.manager.OLUssoPlatformType;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.ui.R;

public class AuthenticationUIConfiguration extends ClientConfiguration
{
	private static final boolean DEFAULT_CONFIG_WITH_IMPLICIT_AUTHENT = true;
	private static final boolean DEFAULT_CONFIG_WITH_ORANGE_DESIGN = true;
	private static final boolean DEFAULT_CONFIG_WITH_WELCOME_SCREEN = true;
	private static final String DEFAULT_CONFIG_LOGIN = null;
	private static final String DEFAULT_CONFIG_SERVICE_ID = "SDKAPI";
	private static final String DEFAULT_CONFIG_INTERNATIONAL_TEL_HEADER = "33";
	/**
	 * No restriction on login type; see setLoginType.
	 */
	private static final int DEFAULT_LOGIN_TYPE = EMAIL_AND_PHONE_NUMBER;
	private static final OLUssoPlatformType DEFAULT_CONFIG_PLATFORM = OLUssoPlatformType.PROD_OFR_PLATFORM;
	private static final String DEFAULT_FORGOTTEN_URL = "https://lost.example/r/lostsdk_android?webViewMode=1.0";
	/**
	 * These are the names setAuthenticationPlatform accepts and getAuthenticationPlatform returns,
	 * one for each platform value.
	 */
	private final static String[] PLATFORMS = {
			"PROD_FREE_FR",
			"PROD_FR",
			"PROD_COM",
			"PREPROD_FR",
			"PREPROD_COM",
			"INTEG_FR",
			"INTEG_COM"
	};
	private static final String INTEG_FORGOTTEN_URL = "https://password.example/#!/etape1?webViewMode=1.0";
	/**
	 * These are the only two values setForgottenUrl can store.
	 */
	private static final String[] FORGOTTEN_URLS = {
			"https://lost.example/r/lostsdk_android?webViewMode=1.0",
			"https://password.example/#!/etape1?webViewMode=1.0"
	};

	private OLUssoPlatformType _authenticationPlatform = DEFAULT_CONFIG_PLATFORM;
	private boolean _hasWelcomeScreen = DEFAULT_CONFIG_WITH_WELCOME_SCREEN;
	private boolean _hasOrangeDesign = DEFAULT_CONFIG_WITH_ORANGE_DESIGN;
	private boolean _hasImplicit = DEFAULT_CONFIG_WITH_IMPLICIT_AUTHENT;
	private String _title;
	private String _message;
	private String _defaultLogin;
	private int _loginType;
	private String _forgottenUrl;
	private String _serviceId = DEFAULT_CONFIG_SERVICE_ID;
	private String _countryHeader = DEFAULT_CONFIG_INTERNATIONAL_TEL_HEADER;

	/**
	 * Title and message are read from resources at construction, so they use the locale in effect
	 * at that moment.
	 */
	public AuthenticationUIConfiguration(Context ctx)
	{
		super(ctx);
		_title = ctx.getResources().getString(R.string.app_title);
		_message = ctx.getResources().getString(R.string.app_message);
		_defaultLogin = DEFAULT_CONFIG_LOGIN;
		_loginType = DEFAULT_LOGIN_TYPE;
		_forgottenUrl = DEFAULT_FORGOTTEN_URL;
	}

	// getters and setters

	@Override
	public void setWelcomeScreen(boolean val)
	{
		_hasWelcomeScreen = val;
	}

	@Override
	public boolean hasWelcomeScreen()
	{
		return _hasWelcomeScreen;
	}

	@Override
	public void setOrangeDesign(boolean val)
	{
		_hasOrangeDesign = val;
	}

	@Override
	public boolean hasOrangeDesign()
	{
		return _hasOrangeDesign;
	}

	@Override
	public void setImplicitAuthentication(boolean val)
	{
		_hasImplicit = val;
	}

	@Override
	public boolean hasImplicitAuthentication()
	{
		return _hasImplicit;
	}

	@Override
	public void setMessage(String val)
	{
		_message = val;
	}

	@Override
	public String getMessage()
	{
		return _message;
	}

	@Override
	public void setTitle(String val)
	{
		_title = val;
	}

	@Override
	public String getTitle()
	{
		return _title;
	}

	@Override
	public void setLogin(String val)
	{
		_defaultLogin = val;
	}

	@Override
	public String getLogin()
	{
		return _defaultLogin;
	}

	// 1: e-mail login only, 2: phone number login only, anything else: default
	@Override
	public void setLoginType(int val)
	{
		// Assigning the default first means an unknown value such as 3 gives the default, not the
		// previous login type.
		_loginType = DEFAULT_LOGIN_TYPE;
		if (val == EMAIL_ONLY) {
			_loginType = EMAIL_ONLY;
		} else if (val == PHONE_NUMBER_ONLY) {
			_loginType = PHONE_NUMBER_ONLY;
		}
	}

	@Override
	public int getLoginType()
	{
		return _loginType;
	}

	/**
	 * With the default login type, both this method and hasPhoneNumberLoginOnly return false.
	 */
	@Override
	public boolean hasEmailLoginOnly()
	{
		boolean result = false;
		if (_loginType == EMAIL_ONLY) {
			result = true;
		}
		return result;
	}

	@Override
	public boolean hasPhoneNumberLoginOnly()
	{
		boolean result = false;
		if (_loginType == PHONE_NUMBER_ONLY) {
			result = true;
		}
		return result;
	}

	@Override
	public void setCountryHeader(String val)
	{
		_countryHeader = val;
	}

	@Override
	public String getCountryHeader()
	{
		return _countryHeader;
	}

	@Override
	public void setServiceId(String val)
	{
		_serviceId = val;
	}

	@Override
	public String getServiceId()
	{
		return _serviceId;
	}

	@Override
	public void setAuthenticationPlatform(String val)
	{
		// The default is assigned first, so an unknown name such as "PROD_XX" gives
		// PROD_OFR_PLATFORM. Matching ignores case, so "prod_com" selects PROD_COM_PLATFORM. A
		// null val throws NullPointerException.
		_authenticationPlatform = OLUssoPlatformType.PROD_OFR_PLATFORM;
		if (val.equalsIgnoreCase("PROD_FR")) {
			_authenticationPlatform = OLUssoPlatformType.PROD_OFR_PLATFORM;
		} else if (val.equalsIgnoreCase("PROD_FREE_FR")) {
			_authenticationPlatform = OLUssoPlatformType.PROD_FREE_OFR_PLATFORM;
		} else if (val.equalsIgnoreCase("PROD_COM")) {
			_authenticationPlatform = OLUssoPlatformType.PROD_COM_PLATFORM;
		} else if (val.equalsIgnoreCase("PREPROD_FR")) {
			_authenticationPlatform = OLUssoPlatformType.PREPROD_OFR_PLATFORM;
		} else if (val.equalsIgnoreCase("PREPROD_COM")) {
			_authenticationPlatform = OLUssoPlatformType.PREPROD_COM_PLATFORM;
		} else if (val.equalsIgnoreCase("INTEG_FR")) {
			_authenticationPlatform = OLUssoPlatformType.INTEG_OFR_PLATFORM;
		} else if (val.equalsIgnoreCase("INTEG_COM")) {
			_authenticationPlatform = OLUssoPlatformType.INTEG_COM_PLATFORM;
		}
	}

	@Override
	public String getAuthenticationPlatform()
	{
		// This reverses the mapping in setAuthenticationPlatform and falls back to "PROD_FR" if no
		// branch matches.
		String result = "PROD_FR";
		if (_authenticationPlatform.equals(OLUssoPlatformType.PROD_OFR_PLATFORM)) {
			result = "PROD_FR";
		} else if (_authenticationPlatform.equals(OLUssoPlatformType.PROD_FREE_OFR_PLATFORM)) {
			result = "PROD_FREE_FR";
		} else if (_authenticationPlatform.equals(OLUssoPlatformType.PROD_COM_PLATFORM)) {
			result = "PROD_COM";
		} else if (_authenticationPlatform.equals(OLUssoPlatformType.PREPROD_OFR_PLATFORM)) {
			result = "PREPROD_FR";
		} else if (_authenticationPlatform.equals(OLUssoPlatformType.PREPROD_COM_PLATFORM)) {
			result = "PREPROD_COM";
		} else if (_authenticationPlatform.equals(OLUssoPlatformType.INTEG_OFR_PLATFORM)) {
			result = "INTEG_FR";
		} else if (_authenticationPlatform.equals(OLUssoPlatformType.INTEG_COM_PLATFORM)) {
			result = "INTEG_COM";
		}
		return result;
	}

	/**
	 * Returns the enum value itself, which AuthenticationUIApi passes to
	 * OLAuthenticationManager.setPlatform.
	 */
	public OLUssoPlatformType getPlatform()
	{
		return _authenticationPlatform;
	}


	@Override
	public String[] getAvailablePlatforms()
	{
		// The same array object is returned on every call.
		return PLATFORMS;
	}

	@Override
	public void setForgottenUrl(String val)
	{
		// Any value other than the integration URL, compared ignoring case, stores the default
		// URL. A null val throws NullPointerException.
		_forgottenUrl = DEFAULT_FORGOTTEN_URL;
		if (val.equalsIgnoreCase(INTEG_FORGOTTEN_URL)) {
			_forgottenUrl = INTEG_FORGOTTEN_URL;
		}
	}

	@Override
	public String getForgottenUrl()
	{
		return _forgottenUrl;
	}

	@Override
	public String[] getAvailableForgottenUrls()
	{
		return FORGOTTEN_URLS;
	}

}
