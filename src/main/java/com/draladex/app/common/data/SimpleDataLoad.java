package com.draladex.app.common.data;

import android.os.Handler;
import android.os.Looper;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.dranero.fiz.core.future.IFutureCallback;

/**
 * The load of the Simple* data screens: one cache request that the screen fills through its
 * onLoadData(DataAccess, CacheRequest, CacheControl); once it is done, the Runnable it returned runs on the
 * main thread and the data is reported loaded.
 */
final class SimpleDataLoad {

    interface Loader {
        Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl);
    }

    /** What a load reports to: the data screens and fragments (DataActivity, DataFragment). */
    interface Target {
        void setResultIsFromNetwork(boolean resultIsFromNetwork);

        void notifyDataLoaded();

        void onLoadDataException(Exception exception);
    }

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private SimpleDataLoad() {
    }

    static void load(CacheControl cacheControl, Loader loader, final Target target) {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final Runnable onLoaded = loader.onLoadData(DataAccessFactory.getDataAccess(), cacheRequest, cacheControl);
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(final Boolean isNetwork) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        target.setResultIsFromNetwork(Boolean.TRUE.equals(isNetwork));
                        if (onLoaded != null) {
                            onLoaded.run();
                        }
                        target.notifyDataLoaded();
                    }
                });
            }

            @Override
            public void onException(Exception exception) {
                target.onLoadDataException(exception);
            }
        });
        cacheRequest.doIt();
    }
}
