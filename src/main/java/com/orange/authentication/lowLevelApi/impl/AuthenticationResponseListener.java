package com.orange.authentication.lowLevelApi.impl;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads a successful sign-in answer into the identity: its sign-in cookie ("cookie": name, value,
 * domain, path, expires, secure) and the account ("identity": msisdn, email, displayName, type,
 * userId, level, segment, mss and extra "fields"), its key in the identity stores ("fingerprint") and,
 * for single sign-on, its certificate; stores it and tells the caller's listeners.
 */
class AuthenticationResponseListener implements Response.Listener<JSONObject> {
    private final LowLevelAuthenticationUsingVolley api;
    private final String tag;
    private final AuthenticationMethod method;
    private final JSONObject requestData;
    private final boolean ssoFlag;
    private final String login;
    private final LowLevelAuthenticationIdentityImpl identity;
    private final String password;

    AuthenticationResponseListener(LowLevelAuthenticationUsingVolley api, String tag, AuthenticationMethod method,
                                   JSONObject requestData, boolean ssoFlag, String login,
                                   LowLevelAuthenticationIdentityImpl identity, String password) {
        this.api = api;
        this.tag = tag;
        this.method = method;
        this.requestData = requestData;
        this.ssoFlag = ssoFlag;
        this.login = login;
        this.identity = identity;
        this.password = password;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject cookie = response.optJSONObject("cookie");
        JSONObject account = response.optJSONObject("identity");
        if (cookie == null || account == null) {
            api.notifyAuthenticationFailure(tag, null);
            return;
        }
        identity.setCookieName(cookie.optString("name", null));
        identity.setCookieValue(cookie.optString("value", null));
        identity.setCookieDomain(cookie.optString("domain", null));
        identity.setCookiePath(cookie.optString("path", "/"));
        identity.setCookieExpiryDate(cookie.optString("expires", null));
        identity.setCookieSecure(cookie.optBoolean("secure", true));
        identity.setMsisdn(account.optString("msisdn", requestData.optString("msisdn", null)));
        identity.setEmail(account.optString("email", requestData.optString("email", null)));
        identity.setDisplayName(account.optString("displayName", null));
        identity.setIntType(account.optInt("type", 0));
        identity.setUserId(account.optString("userId", null));
        identity.setHierarchicalLevel(account.optString("level", null));
        identity.setCommercialSegment(account.optString("segment", null));
        identity.setMss(account.optString("mss", null));
        identity.setOrigin(method.getType() == AuthenticationMethod.LIVEBOX ? "collective_implicit" : "login_password");
        identity.setUserGivenLogin(login);
        identity.setCallerTag(tag);
        JSONObject fields = account.optJSONObject("fields");
        if (fields != null) {
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                identity.setRawWassupValue(key, fields.optString(key, null));
            }
        }
        // the account's key in the identity stores, and the certificate that shares it by single sign-on
        identity.setFingerPrint(response.optString("fingerprint", null));
        if (ssoFlag) {
            identity.setPublicCertificate(response.optString("certificate", null));
        }
        api.storeAuthenticatedIdentity(identity);
        if (password != null && login != null) {
            // handed over for the fingerprint sign-in, which sends it back for this login
            api.registerFingerPrint(login, password);
        }
        api.notifyAuthenticationSuccess(tag, identity);
    }
}
