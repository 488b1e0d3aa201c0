/*
 * Runs the collective implicit login. It rejects any initial network that is not Wi-Fi, then
 * builds the user info POST for COLLECTIVE_IMPLICIT and executes it. It parses the reply with the
 * request's domain and the long-term cookie flag, then continues with the inherited
 * authentication.
 */
package com.orange.authentication.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

class UssoCookieCollectiveImplicitManager extends UssoCookieManager {

    UssoCookieCollectiveImplicitManager(Context context, OLUssoCookieCollectiveImplicitParameters parameters) {
        super(context, parameters);
    }

    @Override
    protected void asyncAuthentication() throws Throwable {
        boolean isWifi = getInitialNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;

        // The check runs before any request is built, so a non-Wi-Fi network fails with
        // OLBadNetworkException and sends nothing.
        if (!isWifi) {
            throw new OLBadNetworkException();
        }
        HttpPost collectiveImplicitUri = getUserInfoUri(UssoPlatform.getUssoUri(), OLIdentityOrigin.COLLECTIVE_IMPLICIT, false);

        // The empty default means no client IP header is added when PARAMETER_BOX_IP is not set.
        String ip = getParameters().get("PARAMETER_BOX_IP", "");
        // the client IP header is only sent outside production platforms
        if (!TextUtils.isEmpty(ip) && (OLUssoPlatformType.PROD_COM_PLATFORM != UssoPlatform.getCurrentPlatform() && OLUssoPlatformType.PROD_OFR_PLATFORM != UssoPlatform
                .getCurrentPlatform())) {
            collectiveImplicitUri.addHeader("WT_Hack_Client-IP", ip);
        }
        HttpResponse response =  getAbstractHttpClient().execute(collectiveImplicitUri);
        // Unlike the login/password flow, no login value is passed here.
        parseUserInfoResponse(response, OLIdentityOrigin.COLLECTIVE_IMPLICIT, getUriDomain(Uri.parse(collectiveImplicitUri.getURI().toString
                ())), getParameters().get("PARAMETER_USE_LONGTERM_COOKIE",
                false), null);

        super.asyncAuthentication();
    }
}
