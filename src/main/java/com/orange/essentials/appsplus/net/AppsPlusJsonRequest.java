package com.orange.essentials.appsplus.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;

/**
 * A POST of a JSON array to the AppsPlus server, answered as {@link AppsPlusStringRequest} is.
 */
public class AppsPlusJsonRequest extends AppsPlusStringRequest {

    private final JSONArray body;

    public AppsPlusJsonRequest(String url, JSONArray body, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }
}
