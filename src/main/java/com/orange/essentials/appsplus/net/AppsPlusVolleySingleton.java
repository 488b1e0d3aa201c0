package com.orange.essentials.appsplus.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The one request queue and image loader (with a memory cache of the icons) of AppsPlus.
 */
public final class AppsPlusVolleySingleton {

    private static final int IMAGE_CACHE_ENTRIES = 50;
    private static AppsPlusVolleySingleton instance;

    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private AppsPlusVolleySingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<>(IMAGE_CACHE_ENTRIES);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized AppsPlusVolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new AppsPlusVolleySingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
