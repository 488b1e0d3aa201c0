/*
 * Runs the login/password login. It builds the user info POST for LOGIN_PASSWORD and executes it,
 * then parses the reply with the request's domain, the long-term cookie flag and the login value
 * the user gave. It then continues with the inherited authentication.
 */
package com.orange.authentication.manager;

import android.content.Context;
import android.net.Uri;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

final class UssoCookieLoginManager extends UssoCookieManager {

    UssoCookieLoginManager(Context context, OLUssoCookieWithLoginPasswordParameters parameters) {
        super(context, parameters);
    }

    @Override
    protected void asyncAuthentication() throws Throwable {
        // get user info with "login/password" mode
        HttpPost userInfoUri = getUserInfoUri(UssoPlatform.getUssoUri(), OLIdentityOrigin.LOGIN_PASSWORD, false);

        // execute request and parse response
        HttpResponse response = Thread.currentThread().isInterrupted() ? null : getAbstractHttpClient().execute(userInfoUri);
        // If the thread was interrupted, no request is sent and a null response is parsed; a
        // missing login value is passed as an empty string.
        parseUserInfoResponse(response, OLIdentityOrigin.LOGIN_PASSWORD, getUriDomain(Uri
                .parse(userInfoUri.getURI().toString())), getParameters().get(
                "PARAMETER_USE_LONGTERM_COOKIE", false), getParameters()
                .get("PARAMETER_LOGIN_VALUE", ""));
        super.asyncAuthentication();
    }
}
