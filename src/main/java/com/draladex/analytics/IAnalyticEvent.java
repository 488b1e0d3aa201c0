package com.draladex.analytics;

import com.draladex.analytics.impl.FirebaseAnalyticsHelper;
import com.draladex.analytics.impl.GoogleAnalyticsHelper;

/**
 * An event that knows how to send itself to each analytics backend.
 */
public interface IAnalyticEvent {

    void toFirebase(FirebaseAnalyticsHelper helper);

    void toGoogle(GoogleAnalyticsHelper helper);
}
