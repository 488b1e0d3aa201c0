package com.draladex.util.gif;

import java.util.List;

/** Lets the tests of another package reach the GIPHY answer parsing. */
public final class GifAccess {
    private GifAccess() {
    }

    public static List<String> parseUrls(String json) throws org.json.JSONException {
        return GiphyAPIManager.parseUrls(json);
    }
}
