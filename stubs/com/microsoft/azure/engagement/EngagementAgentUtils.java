// Stand-in for Azure Mobile Engagement's agent utilities (served by no registry).
package com.microsoft.azure.engagement;

import android.app.Application;

public final class EngagementAgentUtils {

    private EngagementAgentUtils() {
    }

    /** The activity's simple class name less a trailing "Activity". */
    public static String buildEngagementActivityName(Class<?> activityClass) {
        String name = activityClass.getSimpleName();
        return name.endsWith("Activity") && name.length() > "Activity".length()
                ? name.substring(0, name.length() - "Activity".length()) : name;
    }

    /** The stand-in runs no process of its own. */
    public static boolean isInDedicatedEngagementProcess(Application application) {
        return false;
    }
}
