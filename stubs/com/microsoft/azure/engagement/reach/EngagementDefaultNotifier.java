// Stand-in for Azure Mobile Engagement reach's default notifier (served by no registry): no reach campaign ever
// reaches this stand-in, so it has nothing to show.
package com.microsoft.azure.engagement.reach;

import android.content.Context;

public class EngagementDefaultNotifier {

    public EngagementDefaultNotifier(Context context) {
    }
}
