// Stand-in for Azure Mobile Engagement's agent (served by no registry): one per process; while enabled and
// initialised it writes the sessions, activities and events it is given to the log under the tag "Engagement".
package com.microsoft.azure.engagement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class EngagementAgent {

    private static final String TAG = "Engagement";
    private static EngagementAgent sInstance;

    private boolean mEnabled = true;
    private EngagementConfiguration mConfiguration;

    private EngagementAgent() {
    }

    public static synchronized EngagementAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EngagementAgent();
        }
        return sInstance;
    }

    public void init(EngagementConfiguration configuration) {
        mConfiguration = configuration;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    private void report(String what) {
        if (mEnabled && mConfiguration != null) {
            Log.i(TAG, what);
        }
    }

    public void startActivity(Activity activity, String activityName, Bundle extras) {
        report("startActivity " + activityName);
    }

    public void endActivity() {
        report("endActivity");
    }

    public void sendSessionEvent(String eventName, Bundle extras) {
        report("sessionEvent " + eventName);
    }

    public void sendAppInfo(Bundle appInfo) {
        report("appInfo " + appInfo);
    }
}
