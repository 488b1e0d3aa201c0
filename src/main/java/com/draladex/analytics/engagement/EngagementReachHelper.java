/*
 * Registers the default Engagement reach notifier for the DEFAULT intent category, through a
 * single shared instance.
 */
package com.draladex.analytics.engagement;

import android.content.Context;

import com.microsoft.azure.engagement.reach.EngagementDefaultNotifier;
import com.microsoft.azure.engagement.reach.EngagementReachAgent;

public class EngagementReachHelper {
    private static final EngagementReachHelper INSTANCE = new EngagementReachHelper();

    private EngagementReachHelper() {
    }

    public static EngagementReachHelper get() {
        return INSTANCE;
    }

    /**
     * Registers the default Engagement reach notifier when Engagement is enabled.
     */
    public void init(Context pContext) {
        // The enabled flag is read only when init runs, so turning Engagement on later does not
        // register the notifier unless init is called again.
        if (EngagementHelper.get().getIsEnabled()) {
            EngagementReachAgent reachAgent = EngagementReachAgent.getInstance(pContext);
            reachAgent.registerNotifier(new EngagementDefaultNotifier(pContext), "android.intent.category.DEFAULT");
        }
    }
}
