package com.draladex.util.picasso;

import android.content.Context;

import androidx.annotation.NonNull;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.OkHttp3Downloader;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Picasso's downloader for the app: OkHttp with a disk cache in the app's cache folder. */
public class DralaDexDownloader implements Downloader {

    private final OkHttp3Downloader mDelegate;

    public DralaDexDownloader(Context context) {
        mDelegate = new OkHttp3Downloader(context);
    }

    @NonNull
    @Override
    public Response load(@NonNull Request request) throws IOException {
        return mDelegate.load(request);
    }

    @Override
    public void shutdown() {
        mDelegate.shutdown();
    }
}
