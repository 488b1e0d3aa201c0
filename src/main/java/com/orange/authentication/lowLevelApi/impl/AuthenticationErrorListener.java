package com.orange.authentication.lowLevelApi.impl;

import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

/**
 * Turns a failed sign-in request into a failure for the listeners of its caller's tag: the server's
 * answer (a WTResponse naming the error) when there is one, else the error's message.
 */
class AuthenticationErrorListener implements com.android.volley.Response.ErrorListener {
    private final LowLevelAuthenticationUsingVolley api;
    private final String tag;

    AuthenticationErrorListener(LowLevelAuthenticationUsingVolley api, String tag) {
        this.api = api;
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            onError(new String(error.networkResponse.data, StandardCharsets.UTF_8));
        } else {
            onError(error.getMessage());
        }
    }

    void onError(String message) {
        api.notifyAuthenticationFailure(tag, message);
    }
}
