package com.orange.authentication.lowLevelApi.impl;

import android.content.Context;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sign-in request: where it goes (the platform's server and the method's endpoint), what it sends
 * (the service, the login and password or single sign-on certificate, the flags) and the sign-in
 * cookie it carries when the identity has one.
 */
class AuthenticationRequest {
    private final String url;
    private final JSONObject requestData = new JSONObject();
    private final String ussoCookie;

    AuthenticationRequest(Context context, LowLevelAuthenticationConfiguration configuration, AuthenticationMethod method,
                          boolean serviceExpected, boolean ssoFlag, String msisdn, String email, String password,
                          String ussoCookie, String publicCertificate) {
        this.url = configuration.getAuthenticationPlatform() + method.getPath();
        this.ussoCookie = ussoCookie;
        try {
            requestData.put("service", configuration.getServiceId());
            requestData.put("apiVersion", configuration.getLowLevelApiVersion());
            requestData.put("serviceExpected", serviceExpected);
            requestData.put("sso", ssoFlag);
            requestData.putOpt("msisdn", msisdn);
            requestData.putOpt("email", email);
            requestData.putOpt("password", password);
            requestData.putOpt("certificate", publicCertificate);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    String getUrl() {
        return url;
    }

    JSONObject getRequestData() {
        return requestData;
    }

    /** The cookie header value, or null. */
    String getUssoCookie() {
        return ussoCookie;
    }
}
