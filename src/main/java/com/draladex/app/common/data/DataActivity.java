package com.draladex.app.common.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.base.BaseActivityBroadcastTypeEnum;
import com.draladex.app.common.base.LoadingPaneView;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.IWriteBackObserver;

import androidx.lifecycle.LifecycleOwner;

/**
 * Screen whose data comes through DataAccess. It shows a loading pane and asks onLoadData for the data
 * (once on creation or on every resume, as getLoadDataControl says); onLoadData ends with notifyDataLoaded,
 * which hides the pane and calls onDataLoaded, or with onLoadDataException, which shows the error.
 * A reload broadcast (sendReloadBroadcast) makes every living data screen load again.
 */
public abstract class DataActivity extends BaseActivity implements DataLoader, IWriteBackObserver, SimpleDataLoad.Target {

    public static final String ACTION_RELOAD = DataActivity.class.getName() + ".ACTION_RELOAD";
    public static final String EXTRA_CACHE_CONTROL = DataActivity.class.getName() + ".EXTRA_CACHE_CONTROL";
    /** Boolean extra: the screen opens its "add" action once its data is loaded. */
    /** The extra that DralaDexSpecialActionLaunchHelper puts (its EXTRA_LAUNCH_ADD) to open a screen on its "add" action. */
    public static final String EXTRA_ADD_AT_LAUNCH = "com.draladex.app.dashboard.DralaDexSpecialActionLaunchHelper.EXTRA_LAUNCH_ADD";
    /** Boolean extra: the screen opens its settings once its data is loaded. */
    public static final String EXTRA_SETTINGS_AT_LAUNCH = DataActivity.class.getName() + ".EXTRA_SETTINGS_AT_LAUNCH";

    private LoadingPaneView mLoadingPane;
    private boolean mDataLoaded;
    private boolean mLoadRequested;
    private boolean mResultIsFromNetwork;
    private boolean mLaunchActionsDone;

    private BroadcastReceiver mReloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingPane = LoadingPanes.find(findViewById(android.R.id.content));
        if (mLoadingPane == null && wantLoadingPane()) {
            mLoadingPane = new LoadingPaneView(this);
            addContentView(mLoadingPane, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mReloadReceiver = registerReloadReceiver(this, this);
        if (getLoadDataControl() == LoadDataControl.ON_CREATE) {
            requestLoadData(getInitialCacheControl());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getLoadDataControl() == LoadDataControl.ON_RESUME) {
            requestLoadData(mLoadRequested ? CacheControl.CACHE : getInitialCacheControl());
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReloadReceiver);
        super.onDestroy();
    }

    /**
     * Starts loading the data with this cache control; ends with notifyDataLoaded or onLoadDataException.
     */
    public abstract void onLoadData(CacheControl cacheControl);

    /**
     * Shows the data that onLoadData fetched.
     */
    public abstract void onDataLoaded();

    public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_RESUME;
    }

    public CacheControl getInitialCacheControl() {
        return CacheControl.CACHE_AND_NETWORK_IF_STALE;
    }

    /**
     * Whether a loading pane covers the screen until its first data is there.
     */
    protected boolean wantLoadingPane() {
        return true;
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
        if (mLoadingPane != null) {
            if (loading) {
                mLoadingPane.showLoading();
            } else {
                mLoadingPane.hide();
            }
        }
    }

    /**
     * Called (from any thread) once the data of onLoadData is there: hides the loading pane and calls
     * onDataLoaded on the main thread.
     */
    public void notifyDataLoaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isStillALive()) {
                    return;
                }
                mDataLoaded = true;
                setLoading(false);
                onDataLoaded();
                invalidateOptionsMenu();
                if (!mLaunchActionsDone) {
                    mLaunchActionsDone = true;
                    if (getIntent().getBooleanExtra(EXTRA_ADD_AT_LAUNCH, false)) {
                        onAddAtActivityLaunch();
                    }
                    if (getIntent().getBooleanExtra(EXTRA_SETTINGS_AT_LAUNCH, false)) {
                        onLaunchSettingsAtActivityLaunch();
                    }
                }
            }
        });
    }

    /**
     * Called (from any thread) when onLoadData failed: a screen with no data yet shows the error in its
     * loading pane, one with data keeps it and tells the error in a toast (GlobalExceptionHandler).
     */
    public void onLoadDataException(final Exception exception) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isStillALive()) {
                    return;
                }
                boolean inPane = !mDataLoaded && mLoadingPane != null;
                String message = LoadingPanes.handle(thiz, exception, !inPane);
                if (inPane) {
                    mLoadingPane.showError(message);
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

    /**
     * Opens the screen's "add" action, when it was launched with EXTRA_ADD_AT_LAUNCH.
     */
    public void onAddAtActivityLaunch() {
    }

    /**
     * Opens the screen's settings, when it was launched with EXTRA_SETTINGS_AT_LAUNCH.
     */
    public void onLaunchSettingsAtActivityLaunch() {
    }

    @Override
    protected boolean onNotifyBroadcast(Context c, Intent i, BaseActivityBroadcastTypeEnum type) {
        if (type == BaseActivityBroadcastTypeEnum.PICKME_UP_ACCEPT) {
            requestLoadData(CacheControl.CACHE);
            return true;
        }
        return super.onNotifyBroadcast(c, i, type);
    }

    /**
     * Shows the text in a snackbar of the resumed screen (BaseActivity.broadCastSnackBarText, for the callers
     * that name it through this class).
     */
    public static void broadCastSnackBarText(String text, Context context, int colorResId) {
        BaseActivity.broadCastSnackBarText(text, context, colorResId);
    }

    /**
     * Registers on context, until it is unregistered, a receiver of the reload broadcast that makes loader load again
     * with the cache control it carries (the cache when none).
     */
    public static BroadcastReceiver registerReloadReceiver(Context context, DataLoader loader) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String control = intent.getStringExtra(EXTRA_CACHE_CONTROL);
                loader.requestLoadData(control != null ? CacheControl.valueOf(control) : CacheControl.CACHE);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_RELOAD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    /**
     * Makes every living data screen load its data again from the cache.
     */
    public static void sendReloadBroadcast(Context context) {
        sendReloadBroadcast(context, CacheControl.CACHE);
    }

    /**
     * Makes every living data screen load its data again with this cache control.
     */
    public static void sendReloadBroadcast(Context context, CacheControl cacheControl) {
        Intent intent = new Intent(ACTION_RELOAD);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CACHE_CONTROL, cacheControl.name());
        context.sendBroadcast(intent);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * A write-back operation this screen watches ended: the screen loads again from the cache, which holds its result.
     */
    @Override
    public void requestRefresh(ICacheKey cacheKey, CacheResult<?> cacheResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isStillALive()) {
                    requestLoadData(CacheControl.CACHE);
                }
            }
        });
    }
}
