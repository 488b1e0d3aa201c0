/*
 * Builds the single Picasso instance the app uses and hands out RequestCreatorWrapper objects for
 * it. The instance is created at class load with FamilyRequestTransformer rewriting request URLs,
 * the app's DralaDexDownloader, and an LRU memory cache sized to a quarter of the app's memory
 * class. Every load overload wraps INSTANCE.load and applies center crop when asked; the
 * single-argument forms ask for it by default. getSnapshot exposes the instance's cache and
 * download statistics.
 */
package com.draladex.util.picasso;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import com.draladex.DralaDexApplication;
import com.draladex.util.StringUtil;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.StatsSnapshot;

import java.net.URI;

public class PicassoHelper {

    private static final float MEMORY_CACHE_SIZE_FRACTION = 0.25f;
    private static final boolean DEBUG = false;
        
    /**
     * REQUEST_TRANSFORMER and DOWNLOADER must stay declared above INSTANCE, whose builder reads
     * them during static initialization.
     */
    public static final FamilyRequestTransformer REQUEST_TRANSFORMER = new FamilyRequestTransformer();
    public static final DralaDexDownloader DOWNLOADER = new DralaDexDownloader(DralaDexApplication.getApplication());
    private static final Picasso INSTANCE = new Picasso.Builder(DralaDexApplication.getApplication())
        .requestTransformer(REQUEST_TRANSFORMER)
        .downloader(DOWNLOADER)
        .memoryCache(new LruCache(calculateMemoryCacheSize(DralaDexApplication.getApplication(), MEMORY_CACHE_SIZE_FRACTION)))
        .build();

    static {
        // With DEBUG false, both Picasso logging and the on-image debug indicators are off.
        INSTANCE.setLoggingEnabled(DEBUG);
        INSTANCE.setIndicatorsEnabled(DEBUG);
    }

    public static RequestCreatorWrapper load(String path) {
    	// Picasso needs a target size, from resize, resizeDimen or fit, when center crop is set,
    	// so callers of these default overloads must add one before loading.
    	return load(path, true);
    }
    
    public static RequestCreatorWrapper load(String path, boolean centerCrop) {
    	RequestCreator requestCreator = INSTANCE.load(path);
    	RequestCreatorWrapper res = new RequestCreatorWrapper(requestCreator);
    	if (centerCrop)
			res.centerCrop();
        return res;
    }
    
    public static RequestCreatorWrapper load(int resId) {
    	return load(resId, true);
    }
    
    public static RequestCreatorWrapper load(URI url) {
    	return load(StringUtil.toString(url));
    }

    public static RequestCreatorWrapper load(int resId, boolean centerCrop) {
    	RequestCreator requestCreator = INSTANCE.load(resId);
    	RequestCreatorWrapper res = new RequestCreatorWrapper(requestCreator);
    	if (centerCrop)
			res.centerCrop();
        return res;
    }

    public static RequestCreatorWrapper load(Uri uri) {
    	return load(uri, true);
    }
    
    public static RequestCreatorWrapper load(Uri uri, boolean centerCrop) {
    	RequestCreator requestCreator = INSTANCE.load(uri);
    	RequestCreatorWrapper res = new RequestCreatorWrapper(requestCreator);
    	if (centerCrop)
			res.centerCrop();
        return res;
    }
    
    /**
     * Memory cache size as a fraction of the available app memory (large heap aware).
     */
    private static int calculateMemoryCacheSize(Context context, float fraction) {
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass();
        // The large memory class is used only when the manifest requests a large heap and the
        // device runs API 11 or later.
        if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            memoryClass = ActivityManagerHoneycomb.getLargeMemoryClass(am);
        }

        // The memory class is in megabytes, so this yields bytes: a memory class of 64 with
        // fraction 0.25 gives 0.25 * 1024 * 1024 * 64 = 16,777,216 bytes.
        return (int) (fraction * 1024 * 1024 * memoryClass);
    }
    
    @TargetApi(11)
    private static class ActivityManagerHoneycomb {
        static int getLargeMemoryClass(ActivityManager activityManager) {
        	return activityManager.getLargeMemoryClass();
        }
    }
    
    public static StatsSnapshot getSnapshot() {
    	return INSTANCE.getSnapshot();
    }

}
