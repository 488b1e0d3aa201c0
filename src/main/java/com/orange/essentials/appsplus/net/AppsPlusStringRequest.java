package com.orange.essentials.appsplus.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A GET on the AppsPlus server that hands over the raw answer. An answer with an error status still
 * goes to the listener, which reads its status code; only a request that got no answer goes to the
 * error listener.
 */
public class AppsPlusStringRequest extends Request<NetworkResponse> {

    private final Response.Listener<NetworkResponse> listener;

    public AppsPlusStringRequest(String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    AppsPlusStringRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (error.networkResponse != null) {
            listener.onResponse(error.networkResponse);
        } else {
            super.deliverError(error);
        }
    }
}
