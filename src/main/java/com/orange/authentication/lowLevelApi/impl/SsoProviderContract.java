package com.orange.authentication.lowLevelApi.impl;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Where the single sign-on provider (SsoContentProvider) answers: its identities, parameters,
 * fingerprints and version, set when the provider is attached, from its authority.
 */
public final class SsoProviderContract {
    public static String authority;
    public static Uri baseUri;
    public static Uri ssoParameterUri;
    public static Uri fingerprintUri;
    public static Uri versionUri;
    public static UriMatcher uriMatcher;

    private SsoProviderContract() {
    }
}
