package com.draladex.app.common.data;

import android.os.Handler;
import android.os.Looper;

import com.draladex.app.common.base.BaseFragment;
import com.draladex.app.common.base.LoadingPaneView;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.IWriteBackObserver;

import androidx.lifecycle.LifecycleOwner;

/**
 * Fragment whose data comes through DataAccess, loaded once its view exists (ON_CREATE) or on every resume
 * (ON_RESUME). onLoadData ends with notifyDataLoaded (then onDataLoaded runs on the main thread) or with
 * onLoadDataException. The loading pane is the LoadingPaneView of the fragment's view, if it has one.
 */
public abstract class DataFragment<C> extends BaseFragment<C> implements DataLoader, IWriteBackObserver, SimpleDataLoad.Target {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mDataLoaded;
    private boolean mLoadRequested;
    private boolean mResultIsFromNetwork;

    public abstract void onLoadData(CacheControl cacheControl);

    public abstract void onDataLoaded();

    public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_RESUME;
    }

    public CacheControl getInitialCacheControl() {
        return CacheControl.CACHE_AND_NETWORK_IF_STALE;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getLoadDataControl() == LoadDataControl.ON_CREATE && !mLoadRequested) {
            requestLoadData(getInitialCacheControl());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getLoadDataControl() == LoadDataControl.ON_RESUME) {
            requestLoadData(mLoadRequested ? CacheControl.CACHE : getInitialCacheControl());
        }
    }

    @Override
    public void requestLoadData(CacheControl cacheControl) {
        mLoadRequested = true;
        if (!mDataLoaded) {
            setLoading(true);
        }
        onLoadData(cacheControl);
    }

    @Override
    public void setLoading(boolean loading) {
        LoadingPaneView loadingPane = getLoadingPane();
        if (loadingPane != null) {
            if (loading) {
                loadingPane.showLoading();
            } else {
                loadingPane.hide();
            }
        }
    }

    private LoadingPaneView getLoadingPane() {
        return getView() != null ? LoadingPanes.find(getView()) : null;
    }

    /**
     * Called (from any thread) once the data is there: onDataLoaded runs on the main thread while the
     * fragment still has its view, at once when called there with its view (a list changed by onLoadData
     * is told of it before the next layout), else posted.
     */
    public void notifyDataLoaded() {
        Runnable loaded = new Runnable() {
            @Override
            public void run() {
                if (!isStillAlive() || getView() == null) {
                    return;
                }
                mDataLoaded = true;
                setLoading(false);
                onDataLoaded();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper() && getView() != null) {
            loaded.run();
        } else {
            mMainHandler.post(loaded);
        }
    }

    /**
     * Called (from any thread) when loading failed: shows the error in the loading pane while there is no
     * data yet, else in a toast.
     */
    public void onLoadDataException(final Exception exception) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isStillAlive()) {
                    return;
                }
                LoadingPaneView loadingPane = getLoadingPane();
                boolean inPane = !mDataLoaded && loadingPane != null;
                String message = LoadingPanes.handle(requireContext(), exception, !inPane);
                if (inPane) {
                    loadingPane.showError(message);
                }
            }
        });
    }

    public boolean isDataLoaded() {
        return mDataLoaded;
    }

    public void setResultIsFromNetwork(boolean resultIsFromNetwork) {
        mResultIsFromNetwork = resultIsFromNetwork;
    }

    public boolean getResultIsFromNetwork() {
        return mResultIsFromNetwork;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * A write-back operation this fragment watches ended: it loads again from the cache, which holds its result.
     */
    @Override
    public void requestRefresh(ICacheKey cacheKey, CacheResult<?> cacheResult) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isStillAlive()) {
                    requestLoadData(CacheControl.CACHE);
                }
            }
        });
    }
}
