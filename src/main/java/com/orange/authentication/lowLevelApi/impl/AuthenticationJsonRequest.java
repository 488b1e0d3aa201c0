/*
 * Builds a POST whose body is the request's JSON, and sends the request's sign-in cookie as the
 * Cookie header when there is one.
 */
package com.orange.authentication.lowLevelApi.impl;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP form of an AuthenticationRequest: its data posted as JSON, with its sign-in cookie.
 */
class AuthenticationJsonRequest extends JsonObjectRequest {
    /**
     * Read once from the request at construction.
     */
    private final String ussoCookie;

    AuthenticationJsonRequest(AuthenticationRequest request, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        super(Method.POST, request.getUrl(), request.getRequestData(), listener, errorListener);
        this.ussoCookie = request.getUssoCookie();
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map on each call replaces the default headers. With no cookie, the request
        // carries no extra headers.
        Map<String, String> headers = new HashMap<>();
        if (ussoCookie != null) {
            headers.put("Cookie", ussoCookie);
        }
        return headers;
    }
}
