/*
 * Sends a GET to the address and returns the open body stream with its content type and length,
 * throwing an IOException for any status outside 200–299; the caller reads and closes the stream.
 */
package com.draladex.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {

    /** An answer being read: its body, its type and its length (-1 when unknown). */
    public static final class StreamResponse {
        public final InputStream inputStream;
        public final String contentType;
        public final long contentLength;

        StreamResponse(InputStream inputStream, String contentType, long contentLength) {
            this.inputStream = inputStream;
            this.contentType = contentType;
            this.contentLength = contentLength;
        }
    }

    /**
     * Used for both connecting and each read, so a silent server fails after 30 seconds instead of
     * blocking the thread.
     */
    private static final int TIMEOUT_MS = 30000;

    private HttpUtil() {
    }

    /** GETs the address (following redirects); an answer other than 2xx throws. */
    public static StreamResponse getAsStream(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        // Sends the request and waits for the status line. For example, a 404 disconnects and
        // throws "HTTP 404 for <url>".
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        // getContentLengthLong gives -1 when the server sends no length, as with chunked answers.
        return new StreamResponse(connection.getInputStream(), connection.getContentType(),
                connection.getContentLengthLong());
    }
}
