// Stand-in for Google Analytics (play-services-analytics, served by no registry): the install-referrer receiver
// the app hands the Play referrer to. It logs the campaign under the tag "GAv4" instead of sending it.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("GAv4", "campaign referrer: " + intent.getStringExtra("referrer"));
    }
}
