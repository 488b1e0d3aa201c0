package com.draladex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.util.List;

public final class VideoUtil {

    private VideoUtil() {
    }

    /**
     * The address to play a video from. On a metered connection a video of the app's media server ("/media/...")
     * is asked at the screen's size, with the resize parameters the server takes for pictures (w, h, s=r);
     * otherwise, and for any other address, the address itself.
     */
    public static String getUriForCurrentConnectivity(Context context, String videoUri) {
        if (videoUri == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || !cm.isActiveNetworkMetered()) {
            return videoUri;
        }
        Uri uri = Uri.parse(videoUri);
        List<String> segments = uri.getPathSegments();
        String scheme = uri.getScheme();
        if (!("http".equals(scheme) || "https".equals(scheme)) || segments.isEmpty() || !"media".equals(segments.get(0))
                || uri.getQueryParameter("w") != null) {
            return videoUri;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String size = String.valueOf(Math.max(metrics.widthPixels, metrics.heightPixels));
        return uri.buildUpon().appendQueryParameter("w", size).appendQueryParameter("h", size)
                .appendQueryParameter("s", "r").build().toString();
    }
}
