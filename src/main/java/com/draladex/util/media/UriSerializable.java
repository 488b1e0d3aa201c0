/*
 * Wraps an Android Uri so it can be Java-serialized. The string form is the persisted state, and
 * get rebuilds the transient Uri from it lazily after deserialization. Equality and hashing use
 * the string, so wrappers with equal text are equal.
 */
package com.draladex.util.media;

import android.net.Uri;

import java.io.Serializable;
import java.util.Objects;

class UriSerializable implements Serializable {

    public final String uriAsString;
    private transient Uri uri;

    /**
     * The argument must be non-null; a null uri throws NullPointerException at toString.
     */
    public UriSerializable(Uri uri) {
        super();
        this.uri = uri;
        this.uriAsString = uri.toString();
    }

    public Uri get() {
        if (uri == null) {
            uri = Uri.parse(uriAsString);
        }
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UriSerializable that = (UriSerializable) o;
        return Objects.equals(uriAsString, that.uriAsString);
    }

    @Override
    public int hashCode() {
        return uriAsString != null ? uriAsString.hashCode() : 0;
    }
}
