/*
 * Parameters for the mobile implicit login: the constructor sets REUSE_LAST_IDENTITY off and
 * stores the long-term cookie flag, and createManager passes this object to a
 * UssoCookieMobileImplicitManager.
 */
package com.orange.authentication.manager;

import android.content.Context;

public class OLUssoCookieMobileImplicitParameters extends UssoCookieParameters {

    public OLUssoCookieMobileImplicitParameters(String serviceIdentifier, boolean longTermCookie) {
        super(serviceIdentifier);
        put("REUSE_LAST_IDENTITY", false);
        put("PARAMETER_USE_LONGTERM_COOKIE", longTermCookie);

    }

    /**
     * Without the flag, no long-term cookie is requested.
     */
    public OLUssoCookieMobileImplicitParameters(String serviceIdentifier) {
        this(serviceIdentifier, false);
    }

    @Override
    Manager createManager(Context context) {
        return new UssoCookieMobileImplicitManager(context, this);
    }
}
