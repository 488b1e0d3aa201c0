package com.orange.authentication.manager.highLevelApi.client.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.ui.AuthenticationController;
import com.orange.authentication.manager.ui.LoginActivity;
import com.orange.authentication.manager.ui.LoginActivityTablet;

import java.util.TimeZone;

import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 ***********************************
 * Client Authentication API implementation
 ***********************************
 */

public class ClientAuthenticationApiImplTwoScreen implements ClientAuthenticationApi {
    public static final String START_ACTIVITY_FOR_RESULT_MODE = "start_activity_for_result_mode";
    public static final String TABLET_MODE = "tablet_mode";
    private static ClientConfiguration CONF;
    private static ClientAuthenticationApiAnalyticsListener ANALYTICS_LISTENER;
    private Context _ctx;
    private ClientAuthenticationApiListener _fake;    
	private static final String DATE_FORMAT = "yyyyMMddHHmmss";

	private int _pid;

    public ClientAuthenticationApiImplTwoScreen(Context ctx) {
        _ctx = ctx;
        _pid = _ctx!=null? _ctx.getApplicationInfo().uid:-1;
        if (CONF==null) {
            CONF = new ClientConfiguration(ctx);
        }
        _fake = new ClientAuthenticationApiListener(){@Override public void OnAuthenticationError(String error) {}
            @Override public void OnAuthenticationSuccess(String accountName) {}};    
    }    
	
    public static ClientAuthenticationApiAnalyticsListener getAnalyticsListener() {
		return ANALYTICS_LISTENER;
    }
	
    private Intent getAuthenticationUIIntent()
    {
        if (isTabletDevice(_ctx)) {
            Intent intent = new Intent(_ctx, LoginActivityTablet.class);
            intent.putExtra(TABLET_MODE, true);
            return(intent);

        }
        else {            
            Intent intent = new Intent(_ctx, LoginActivity.class);
            intent.putExtra(TABLET_MODE, false);
            return(intent);
        }
    }

    public static ClientConfiguration getConfiguration() {
        return CONF;
    }
     
    public static LowLevelAuthenticationIdentity getCurrentIdentity() {
        return AuthenticationController.getCurrentIdentity();
    }

    public static boolean isTabletDevice(Context context) {        
        int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        return ( (smallestScreenWidthDp >= 600) );
    }

    /**
    * <p>Returns the current configuration.</p>
    *
    * @return ClientAuthenticationApiConfiguration object
    *
    */
    @Override
    public ClientAuthenticationApiConfiguration createAuthenticationConfiguration() throws ClientAuthenticationApiException {
        return CONF;
    }  


    /**
    * <p>Returns the API version.</p>
    *
    * @return a String representing the API version
    *
    */
    public String getApiVersion() {
        return "Sprint8.13.1-2";
    }  
    
    
    /**
    * <p>Returns the current configuration.</p>
    *
    * @return ClientAuthenticationApiConfiguration object
    *
    */
    @Override
    public ClientAuthenticationApiConfiguration getAuthenticationConfiguration() throws ClientAuthenticationApiException {
        return CONF;
    }  
    

    /**
    * <p>Returns the current session identity.</p>
    *
    * @return LowLevelAuthenticationIdentity object
    *
    */
    public LowLevelAuthenticationIdentity getCurrentSessionIdentity() throws ClientAuthenticationApiException {
        return AuthenticationController.getCurrentIdentity();
    }  


	/**
	 * <p> Returns an array of the emails/phones of the stored identities.</p>
	 *
	 * @return an array of the emails/phones of the stored identities.
	 * @throws com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException
	 */
	@Override
	public String[] getEmailsOrTelsOfStoredIdentities() throws ClientAuthenticationApiException {
		return AuthenticationController.getStoredLogins(CONF, _ctx);
	}

	/**
	 * <p> Returns an HttpCookie object from a cS identity with the right domain/path/expirydate/httponly/secure settings</p>
	 *
	 * @return an HttpCookie object from a cS identity with the right domain/path/expirydate/httponly/secure settings
	 * @throws com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException
	 */
	@Override
	public HttpCookie getHttpCookieOfIdentity(LowLevelAuthenticationIdentity cSIdentity) throws ClientAuthenticationApiException {
		HttpCookie ret = null;
		if (cSIdentity != null && cSIdentity.getCookieName() != null) {
			String name = cSIdentity.getCookieName();
			String value = cSIdentity.getCookieValue();
			ret = new HttpCookie(name, value);
			ret.setDomain(cSIdentity.getCookieDomain());
			ret.setPath(cSIdentity.getCookiePath());
			ret.setSecure(true);
			if (Build.VERSION.SDK_INT >= 24) {//needs Nougat
				ret.setHttpOnly(true);
			}
			try {
				if (cSIdentity.getCookieExpiryDate() != null) {
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
					simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));//Cookie expiry date is expressed in terms of GMT
					Date notReallyUTCDate = simpleDateFormat.parse(cSIdentity.getCookieExpiryDate());
					long maxAge_seconds = (notReallyUTCDate.getTime() - System.currentTimeMillis()) / 1000;
					if (maxAge_seconds <= 0) {
						throw new ClientAuthenticationApiException("cookie max age <0, Android device set with wrong time ?");
					} else if (maxAge_seconds >= Integer.MAX_VALUE) {
						throw new ClientAuthenticationApiException("cookie max age too big, greater than max int.");
					} else
						ret.setMaxAge((int) maxAge_seconds);
				}
			} catch (Exception cookieParsingException) {
				throw new ClientAuthenticationApiException("cookie date parsing issue:" + cookieParsingException.getMessage());
			}
		}
		return ret;
	}


	/**
	 * <p> Returns last SDK error occurred.</p>
	 *
	 * @return last SDK error occurred.
	 * @throws com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException
	 */
	@Override
	public String getLastKnownError() throws ClientAuthenticationApiException {
		return AuthenticationController.getErrorMessage();
	}


	/**
	 * <p> Returns the last stored identity.</p>
	 *
	 * @return the last stored identity.
	 * @throws com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException
	 */
	@Override
	public LowLevelAuthenticationIdentity getLastStoredIdentity() throws ClientAuthenticationApiException {
		return AuthenticationController.loadLastStoredIdentity(CONF, _ctx);
	}

	/**
	 * <p> Returns the stored identity corresponding to a given login or id.</p>
	 *
	 * @return the stored identity corresponding to a given login or id.
	 * @throws com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException
	 */
	@Override
	public LowLevelAuthenticationIdentity getStoredIdentity(String loginOrId) throws ClientAuthenticationApiException {
		return AuthenticationController.getStoredIdentity2(CONF, _ctx, loginOrId);
	}

	/**
	 * <p> Returns the user password of the last successful authentication, only for callers whose package starts with "com.orange". Returns null otherwise.</p>
	 *
	 * @return the user password of the last successful authentication, or null.
	 * @throws com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException
	 */
	@Override
	public String getUserPasswordOfLastSuccessFulAuthentication() throws ClientAuthenticationApiException {
		String result=null;
		if (_ctx.getPackageName().startsWith("com.orange")) {
			result = AuthenticationController.getLoginPassword();
		}
		return result;
	}


	/**
	 * <p> Removes the stored identity corresponding to a given login.</p>
	 *
	 * @throws com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException
	 */
	@Override
	public void removeStoredIdentity(String login) throws ClientAuthenticationApiException {
		AuthenticationController.removeStoredIdentity2(CONF, _ctx, login);
	}


    /**
    * <p>Sets the listener called on SDK events.</p>
    *
    * 
    */
    public void setAnalyticsListener(ClientAuthenticationApiAnalyticsListener listener) {
        ANALYTICS_LISTENER = listener;
    }  
 

    /**
    * <p>Sets the configuration and applies its platform to the underlying configuration.</p>
    *
    * 
    */
    @Override
	public void setAuthenticationConfiguration(ClientAuthenticationApiConfiguration config) throws ClientAuthenticationApiException
    {
        CONF = (ClientConfiguration)config;
        CONF.getDelegate().setAuthenticationPlatform(CONF.getAuthenticationPlatform());
    }  
    
    
    /**
    * <p>Authenticate in background with last known identity.</p>
    * <br/>The application UI will be informed on authentication result with ClientAuthenticationApiListener callback.
    *
    */
    @Override
	public void signInSilentlyUsingLastIdentity(ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {
        AuthenticationController.authenticateWithLastIdentity(CONF, _ctx,  listener, isTabletDevice(_ctx));
    }  


    /**
    * <p>Authenticate in background with the stored identity corresponding to a given login.</p>
    * <br/>The application UI will be informed on authentication result with ClientAuthenticationApiListener callback.
    *
    */
    @Override
	public void signInSilentlyUsingStoredIdentity(String login, ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {
        AuthenticationController.authenticateWithStoredIdentity(CONF, _ctx, listener, isTabletDevice(_ctx),login);
    }  


    /**
    * <p>Starts the login activity in a new task and registers the listener for the caller.</p>
    *
    * 
    */
    @Override
	public void signInWithUI(ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {    
    	Intent intent = getAuthenticationUIIntent();
        intent.putExtra("CALLER_PID", _pid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallerListenerRegistry.register(_pid, listener);
        _ctx.startActivity(intent);
    }  


    /**
    * <p>Signs the user out.</p>
    *
    * 
    */
    @Override
	public void signOut() throws ClientAuthenticationApiException {
        AuthenticationController.signOut(CONF, _ctx);
    }

    @Override
  	public void startActivityForResult(Activity parent, int requestCode) throws ClientAuthenticationApiException {
        Intent intent = getAuthenticationUIIntent();
  		intent.putExtra("CALLER_PID", _pid);
        intent.putExtra(START_ACTIVITY_FOR_RESULT_MODE, true);
  		CallerListenerRegistry.register(_pid, _fake);
  	    if (parent != null) parent.startActivityForResult(intent, requestCode);
  	}

    @Override
	public void startActivityForResult(Fragment parent, int requestCode) throws ClientAuthenticationApiException {
        Intent intent = getAuthenticationUIIntent();
  		intent.putExtra("CALLER_PID", _pid);
        intent.putExtra(START_ACTIVITY_FOR_RESULT_MODE, true);
  		CallerListenerRegistry.register(_pid, _fake);
  	    if (parent != null) parent.startActivityForResult(intent, requestCode);
  	}

    
}
