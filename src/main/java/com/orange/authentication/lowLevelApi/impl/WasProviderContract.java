package com.orange.authentication.lowLevelApi.impl;

import android.content.UriMatcher;
import android.net.Uri;

/**
 * Where the stored identities' provider (WasContentProvider) answers: set when the provider is
 * attached, from its authority.
 */
public final class WasProviderContract {
    public static String authority;
    public static Uri baseUri;
    public static UriMatcher uriMatcher;

    private WasProviderContract() {
    }
}
