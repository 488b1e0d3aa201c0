package com.draladex.analytics;

import android.app.Activity;
import android.app.Application;

/**
 * One analytics backend: it is started with the application, told of each screen shown and of the user, and
 * receives the events, which render themselves for it.
 */
public interface IAnalyticsHelper {

    void onStartApplication(Application context);

    void trackEvent(IAnalyticEvent event);

    /**
     * @param page the screen shown, or null when the screen has no analytics name
     */
    void onResume(Activity activity, IAnalyticPage page);

    void onPause(Activity activity);

    void setUserId(String userId);

    /** The signed-in account's id, as the login hands it. */
    default void setUserId(Long accountId) {
        setUserId(String.valueOf(accountId));
    }

    /**
     * Whether the user allowed this backend to be sent anything.
     */
    boolean isEnabled();
}
