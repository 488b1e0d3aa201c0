package com.orange.authentication.lowLevelApi.impl;

import android.content.Context;
import android.net.Uri;

/**
 * The secrets kept beside the single sign-on identities (the encryption parameters SsoParameterStore
 * stores under an id).
 */
final class SecureStoreHelper {

    private SecureStoreHelper() {
    }

    /** Forgets what is stored under [id] in the parameters of the provider at [ssoUri]. */
    static void delete(Context context, String id, Uri ssoUri) {
        if (ssoUri != null) {
            context.getContentResolver().delete(Uri.withAppendedPath(ssoUri, "ssoparameter"), "i=?", new String[] {id});
        }
    }
}
