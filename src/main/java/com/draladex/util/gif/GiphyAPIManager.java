/*
 * Builds a GIPHY request on one background thread, parses the answer into image addresses and
 * delivers them to the callbacks on the main thread. Each call to load takes a new generation
 * number, and an answer whose number is no longer the latest is dropped, so only the most recent
 * request, trending or search, reaches its callbacks. The callbacks object must also be a Context,
 * which supplies the API address and key.
 */
package com.draladex.util.gif;

import android.content.Context;
import android.net.Uri;

import com.draladex.R;
import com.draladex.util.HttpUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds GIFs with the GIPHY API: the trending ones, or those matching a search. The API's address and key are the
 * settings giphy_api_url and giphy_api_key; without a key nothing is found. Answers reach the callbacks on the main
 * thread; a search answered after a newer one started is dropped.
 */
public class GiphyAPIManager {

    private static final int LIMIT = 25;
    private static final GiphyAPIManager INSTANCE = new GiphyAPIManager();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Counts requests started; guarded by this object's lock because it is bumped on the calling
     * thread and read on the main thread.
     */
    private int mGeneration;

    public static GiphyAPIManager getInstance() {
        return INSTANCE;
    }

    public void getTrendingGif(GiphyAPIManagerCallbacks callbacks) {
        load(callbacks, "trending", null);
    }

    public void getGifByTag(GiphyAPIManagerCallbacks callbacks, String tag) {
        load(callbacks, "search", tag);
    }

    private void load(final GiphyAPIManagerCallbacks callbacks, final String endpoint, final String query) {
        // A callbacks object that is not a Context makes this cast throw ClassCastException.
        final Context context = (Context) callbacks;
        final String baseUrl = context.getString(R.string.giphy_api_url);
        final String key = context.getString(R.string.giphy_api_key);
        final int generation;
        synchronized (this) {
            generation = ++mGeneration;
        }
        // The single-thread executor runs the requests one after another, in the order they were
        // made.
        mExecutor.execute(() -> {
            List<String> urls = null;
            // With an empty key nothing is requested and urls stays null, which ends in
            // onNoGifFoundOrError.
            if (!key.isEmpty()) {
                Uri.Builder uri = Uri.parse(baseUrl).buildUpon().appendPath(endpoint)
                        .appendQueryParameter("api_key", key)
                        .appendQueryParameter("limit", String.valueOf(LIMIT));
                if (query != null) {
                    uri.appendQueryParameter("q", query);
                }
                try (InputStream in = HttpUtil.getAsStream(uri.build().toString()).inputStream) {
                    urls = parseUrls(readAll(in));
                } catch (IOException | JSONException e) {
                    Log.w(e, "GIPHY %s failed", endpoint);
                }
            }
            final List<String> result = urls;
            HandlerUtil.runOnUiThread(() -> {
                synchronized (GiphyAPIManager.this) {
                    // Example: a search for one tag takes generation 1 and a second search takes
                    // 2; when the first answer arrives mGeneration is 2, so it is dropped.
                    if (generation != mGeneration) {
                        return;
                    }
                }
                // A failed request, an empty key and an answer with no usable addresses all end
                // here alike.
                if (result == null || result.isEmpty()) {
                    callbacks.onNoGifFoundOrError();
                } else {
                    // A null query means the trending endpoint, hence the trendingList flag.
                    callbacks.onResultListReady(result, query == null);
                }
            });
        });
    }

    /** The address of each GIF's fixed-height rendition in a GIPHY answer. */
    static List<String> parseUrls(String json) throws JSONException {
        // A missing "data" array throws JSONException, which load logs and treats as no result;
        // entries lacking images, fixed_height or a non-empty url are skipped.
        JSONArray data = new JSONObject(json).getJSONArray("data");
        List<String> urls = new ArrayList<>(data.length());
        for (int i = 0; i < data.length(); i++) {
            JSONObject images = data.getJSONObject(i).optJSONObject("images");
            JSONObject image = images == null ? null : images.optJSONObject("fixed_height");
            String url = image == null ? null : image.optString("url", null);
            if (url != null && !url.isEmpty()) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * Collects the whole body before decoding, so a multibyte UTF-8 character split across two
     * reads is still decoded intact.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
