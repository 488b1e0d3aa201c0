package com.orange.authentication.manager;

import android.content.Context;

public class OLUssoCookieCollectiveImplicitParameters extends UssoCookieParameters
{

    /**
     * Constructor of an parameter object for an implicit collective login.
     *
     * @param serviceId Service Id from the article.
     */
    public OLUssoCookieCollectiveImplicitParameters(String serviceId)
    {
        this(serviceId, false);
    }

    /**
     * Constructor of an parameter object for an implicit collective login.
     *
     * @param serviceId Service Id from the article.
     * @param longTermValidity <code>true</code> if you want to store a long term cookie.
     */
    public OLUssoCookieCollectiveImplicitParameters(String serviceId, boolean longTermValidity)
    {
    	// For this parameter type, reuse of the last identity is always off and the collective
    	// flag is always on; only the long-term cookie flag comes from the caller.
    	super(serviceId);
        put("REUSE_LAST_IDENTITY", false);
        put("PARAMETER_USE_LONGTERM_COOKIE", longTermValidity);
        put("PARAMETER_IS_COLLECTIVE", true);
    }

    @Override
    Manager createManager(Context context)
    {
    	// Called from initialize, which has already shut down any previous manager.
    	return new UssoCookieCollectiveImplicitManager(context, this);
    }
}
