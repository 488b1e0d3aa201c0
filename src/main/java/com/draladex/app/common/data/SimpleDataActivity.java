package com.draladex.app.common.data;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;

/**
 * Data screen whose data comes in one cache request: onLoadData(DataAccess, CacheRequest, CacheControl) asks
 * for the data on the request and returns what to run (on the main thread) once it is there, before
 * onDataLoaded.
 */
public abstract class SimpleDataActivity extends DataActivity {

    /**
     * Asks for the data on cacheRequest; the returned Runnable (may be null) reads the results.
     */
    protected abstract Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl);

    @Override
    public void onLoadData(CacheControl cacheControl) {
        SimpleDataLoad.load(cacheControl, this::onLoadData, this);
    }
}
