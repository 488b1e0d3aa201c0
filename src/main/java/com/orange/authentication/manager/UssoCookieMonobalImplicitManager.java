/*
 * Authenticates a device on Wi-Fi without user input. It posts a user-info request to the https
 * usso address, parses the reply as a MONOBAL_IMPLICIT identity and cookie, then continues with
 * the base class flow. Any network type other than Wi-Fi fails at once with OLBadNetworkException,
 * before any request is built.
 */
package com.orange.authentication.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

class UssoCookieMonobalImplicitManager extends UssoCookieManager {

	UssoCookieMonobalImplicitManager(Context context,
	        OLUssoCookieMonobalImplicitParameters parameters) {
		super(context, parameters);
	}

	@Override
	protected void asyncAuthentication() throws Throwable {
		final boolean isOnWiFiConnection = getInitialNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
		if (!isOnWiFiConnection) {
			throw new OLBadNetworkException();
		}

		final HttpPost httpRequest = getUserInfoUri(UssoPlatform.getUssoUri(),
		        OLIdentityOrigin.MONOBAL_IMPLICIT, false);

		// The box IP header is only sent outside the production platforms
		final String boxIP = getParameters().get("PARAMETER_BOX_IP", "");
		// Example: with PARAMETER_BOX_IP set and a preproduction platform, the header is added; on
		// either production platform, or with an empty value, it is not.
		if (!TextUtils.isEmpty(boxIP)
		        && (OLUssoPlatformType.PROD_COM_PLATFORM != UssoPlatform.getCurrentPlatform() && OLUssoPlatformType.PROD_OFR_PLATFORM != UssoPlatform
		                .getCurrentPlatform())) {
			httpRequest.addHeader("WT_Hack_Client-IP", boxIP);
		}

		final HttpResponse httpResponse = getAbstractHttpClient().execute(httpRequest);

		parseUserInfoResponse(httpResponse, OLIdentityOrigin.MONOBAL_IMPLICIT,
		        getUriDomain(Uri.parse(httpRequest.getURI().toString())),
		        getParameters().get("PARAMETER_USE_LONGTERM_COOKIE", false), null);

		super.asyncAuthentication();
	}

}
