package com.orange.authentication.manager;

import org.apache.http.HttpResponse;

import java.io.IOException;

/**
 * The sign-in server answered with an HTTP error (raised while the answer is read, hence an I/O error;
 * the manager wraps it in its state-change error).
 */
public class OLUssoCookieHttpException extends IOException {
    private final int mStatusCode;

    public OLUssoCookieHttpException(HttpResponse response) {
        super("HTTP " + response.getStatusLine());
        mStatusCode = response.getStatusLine().getStatusCode();
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
