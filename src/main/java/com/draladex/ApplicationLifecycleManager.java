package com.draladex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's activities through their lifecycle: the app is visible while one of them is started, and in the
 * foreground while one of them is resumed. Registered once by DralaDexApplication.
 */
public class ApplicationLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static int sStarted;
    private static int sResumed;

    public static boolean isAppVisible() {
        return sStarted > 0;
    }

    public static boolean isAppInForeground() {
        return sResumed > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        sStarted++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sResumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        sResumed--;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        sStarted--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
