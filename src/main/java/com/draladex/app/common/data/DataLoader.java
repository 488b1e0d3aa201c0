package com.draladex.app.common.data;

import com.draladex.backend.cache.CacheControl;

/**
 * A screen or fragment that loads its data through DataAccess.
 */
public interface DataLoader {

    /**
     * Loads the data again; onDataLoaded follows once it is there.
     */
    void requestLoadData(CacheControl cacheControl);

    /**
     * Shows or hides the loading pane.
     */
    void setLoading(boolean loading);
}
