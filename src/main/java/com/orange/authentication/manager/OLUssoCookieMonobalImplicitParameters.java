/*
 * Parameters for the monobal implicit login: the constructor sets REUSE_LAST_IDENTITY off and
 * stores the long-term cookie flag, and createManager passes this object to a
 * UssoCookieMonobalImplicitManager.
 */
package com.orange.authentication.manager;

import android.content.Context;

public class OLUssoCookieMonobalImplicitParameters extends UssoCookieParameters {

    public OLUssoCookieMonobalImplicitParameters(String serviceIdentifier, boolean longTermCookie) {
        super(serviceIdentifier);
        put("REUSE_LAST_IDENTITY", false);
        put("PARAMETER_USE_LONGTERM_COOKIE", longTermCookie);

    }

    /**
     * Without the flag, no long-term cookie is requested.
     */
    public OLUssoCookieMonobalImplicitParameters(String serviceIdentifier) {
        this(serviceIdentifier, false);
    }

    @Override
    Manager createManager(Context context) {
        return new UssoCookieMonobalImplicitManager(context, this);
    }
}
