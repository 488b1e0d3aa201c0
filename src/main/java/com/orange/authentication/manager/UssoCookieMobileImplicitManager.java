/*
 * Authenticates over mobile data without user input. It posts a user-info request to the
 * plain-http implicit usso address and routes it through the mobile network. It then parses the
 * reply as a MOBILE_IMPLICIT identity and cookie and hands over to the base class flow. When the
 * starting network is not mobile data, the request is forced onto the HIPRI mobile route, and both
 * a refused route and a 403 reply end in OLBadNetworkException.
 */
package com.orange.authentication.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;

class UssoCookieMobileImplicitManager extends UssoCookieManager {

	UssoCookieMobileImplicitManager(Context context,
	        OLUssoCookieMobileImplicitParameters parameters) {
		super(context, parameters);
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void asyncAuthentication() throws Throwable {
		final HttpPost httpRequest = getUserInfoUri(UssoPlatform.getUssoImplicitUri(),
		        OLIdentityOrigin.MOBILE_IMPLICIT, false);
		final HttpResponse httpResponse;
		// Only mobile data counts as 3G here; Wi-Fi or any other network type takes the HIPRI
		// branch below.
		final boolean isOn3GConnection = getInitialNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE;

		if (!isOn3GConnection) {
			// Not on mobile data: route the request to the usso host through the HIPRI mobile network
			final HipriManager hipriManager = new HipriManager(getContext());
			final String ussoHost = httpRequest.getURI().getHost();
			final boolean useHiPriProxy = hipriManager.useHipriIfRequired(ussoHost);
			if (useHiPriProxy == false) {
				throw new OLBadNetworkException();
			}
			setProxyParams(httpRequest, ConnectivityManager.TYPE_MOBILE_HIPRI);
			httpResponse = getAbstractHttpClient().execute(httpRequest);
			if (useHiPriProxy) {
				final int statusCode = httpResponse.getStatusLine().getStatusCode();
				// A 403 on the HIPRI route is reported as a network problem rather than an
				// authentication failure.
				if (statusCode == HttpStatus.SC_FORBIDDEN) {
					throw new OLBadNetworkException();
				}
			}
		} else {
			setProxyParams(httpRequest, ConnectivityManager.TYPE_MOBILE);
			httpResponse = getAbstractHttpClient().execute(httpRequest);
		}

		parseUserInfoResponse(httpResponse, OLIdentityOrigin.MOBILE_IMPLICIT,
		        getUriDomain(Uri.parse(httpRequest.getURI().toString())),
		        getParameters().get("PARAMETER_USE_LONGTERM_COOKIE", false), null);

		super.asyncAuthentication();
	}

}
