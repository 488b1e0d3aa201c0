package com.orange.authentication.lowLevelApi.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

/**
 * Finds the single sign-on provider (SsoContentProvider) that this app declares.
 */
public final class SsoProviderResolver {

    private SsoProviderResolver() {
    }

    /** The provider's base URI (its identities), or null when the app declares none. */
    public static Uri findSsoProviderUri(Context context) {
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (SsoContentProvider.class.getName().equals(provider.name)) {
                        return Uri.parse("content://" + provider.authority);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always known
        }
        return null;
    }
}
