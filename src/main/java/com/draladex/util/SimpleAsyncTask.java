package com.draladex.util;

import com.draladex.app.common.Destroyable;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work run off the main thread, then a result step on the main thread. The result step is skipped once the owner
 * (an activity or fragment, may be null) is no longer relevant.
 */
public abstract class SimpleAsyncTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Destroyable mOwner;

    public SimpleAsyncTask(Destroyable owner) {
        mOwner = owner;
    }

    /** Runs off the main thread; an exception makes the task unsuccessful. */
    protected abstract void background() throws Exception;

    /** Runs on the main thread after {@link #background()}, told whether it ended without an exception. */
    protected void postExecute(boolean success) {
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            boolean success;
            try {
                background();
                success = true;
            } catch (Exception e) {
                Log.w(e, "SimpleAsyncTask background failed");
                success = false;
            }
            final boolean result = success;
            HandlerUtil.runOnUiThread(() -> {
                if (mOwner == null || mOwner.isRelevant()) {
                    postExecute(result);
                }
            });
        });
    }
}
