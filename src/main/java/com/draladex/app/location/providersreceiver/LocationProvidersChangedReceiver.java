package com.draladex.app.location.providersreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

/**
 * The device's location providers changed (location switched on or off): {@link LocationProvidersChangedService}
 * tells the server and warns the user when this device shares the location and location is off.
 */
public class LocationProvidersChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            context.startService(new Intent(context, LocationProvidersChangedService.class));
        }
    }
}
