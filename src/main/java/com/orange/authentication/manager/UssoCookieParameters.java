/*
 * Base for usso cookie parameters: it rejects a null or empty service name and stores the name
 * under SERVICE_ID.
 */
package com.orange.authentication.manager;

import android.text.TextUtils;

abstract class UssoCookieParameters extends OLAuthenticationParameters {
     
	UssoCookieParameters(String serviceName) {
    	super();
    	
    	if (TextUtils.isEmpty(serviceName)) {
    		throw new IllegalArgumentException("service name error");
    	}
    	
    	put("SERVICE_ID", serviceName);
    }

}
