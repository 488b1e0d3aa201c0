// Stand-in for Azure Mobile Engagement reach's agent (served by no registry): keeps the notifier registered per
// category.
package com.microsoft.azure.engagement.reach;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EngagementReachAgent {

    private static EngagementReachAgent sInstance;

    private final Map<String, EngagementDefaultNotifier> mNotifiers = new HashMap<>();

    private EngagementReachAgent() {
    }

    public static synchronized EngagementReachAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EngagementReachAgent();
        }
        return sInstance;
    }

    public void registerNotifier(EngagementDefaultNotifier notifier, String... categories) {
        for (String category : categories) {
            mNotifiers.put(category, notifier);
        }
    }
}
