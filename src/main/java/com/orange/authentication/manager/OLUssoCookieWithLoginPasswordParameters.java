package com.orange.authentication.manager;

import android.content.Context;

/**
 * Sign-in with a login (of the kind [loginType] names, as the server's form field) and a password.
 */
public class OLUssoCookieWithLoginPasswordParameters extends UssoCookieParameters {

    public OLUssoCookieWithLoginPasswordParameters(String serviceId, String loginType, String login, String password,
                                                   boolean longTermCookie) {
        super(serviceId);
        put("REUSE_LAST_IDENTITY", false);
        put("PARAMETER_LOGIN_TYPE", loginType);
        put("PARAMETER_LOGIN_VALUE", login);
        put("PARAMETER_PASSWORD", password);
        put("PARAMETER_USE_LONGTERM_COOKIE", longTermCookie);
    }

    @Override
    Manager createManager(Context context) {
        return new UssoCookieLoginManager(context, this);
    }
}
