/*
 * Renews the usso cookie for the identity the manager already holds, reusing that identity's
 * origin. It posts the user-info request to the implicit http address on mobile data, or to the
 * https address otherwise. It then parses the reply with the long-term flag forced to true and
 * continues with the base class flow. Without a current identity it throws OLNoIdentityException
 * before any network work.
 */
package com.orange.authentication.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

public class UssoCookieWithIdentityManager extends UssoCookieManager {

    /**
     * Message used when there is no identity and REUSE_LAST_IDENTITY is false.
     */
    private static String IDENTITY_NULL = "Identity is null";

    /**
     * Message used when there is no identity and REUSE_LAST_IDENTITY is true.
     */
    private static String DO_NOT_REUSE_IDENTITY = "No last used identity";

    public UssoCookieWithIdentityManager(Context context,
            UssoCookieParameters parameters) {

        super(context, parameters);
    }

    @Override
    protected void asyncAuthentication() throws Throwable {
        final HttpPost httpRequest;
        // Gets the latest identity.
        OLUssoCookieIdentity lastIdentity = (OLUssoCookieIdentity) super
                .getCurrentIdentity();
        if (lastIdentity == null) {
            if (super.getParameters().get(
                    "REUSE_LAST_IDENTITY",
                    false)) {
                throw new OLNoIdentityException(DO_NOT_REUSE_IDENTITY);
            } else {
                throw new OLNoIdentityException(IDENTITY_NULL);
            }
        }
        final OLIdentityOrigin type = lastIdentity.getOrigin();
        final boolean isOn3GConnection = getInitialNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE;
        if (isOn3GConnection) {
            httpRequest = super.getUserInfoUri(UssoPlatform
                    .getUssoImplicitUri(), type, true);
        } else {
            httpRequest = super.getUserInfoUri(UssoPlatform.getUssoUri(), type,
                    true);
        }
        final HttpResponse httpResponse = super.getAbstractHttpClient().execute(
                httpRequest);

        super.parseUserInfoResponse(httpResponse, type, UssoCookieManager.getUriDomain(Uri
                .parse(httpRequest.getURI().toString())), true, null);

        super.asyncAuthentication();
    }

}
