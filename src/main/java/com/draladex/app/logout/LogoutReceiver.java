package com.draladex.app.logout;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draladex.app.firstuse.FirstUseActivity;

/**
 * Receives the logout action and goes back to the first use screen
 */
public class LogoutReceiver extends BroadcastReceiver {

    /**
     * Appended to the package name, so the action name is specific to the installed application.
     */
    private static final String ACTION_LOGOUT           = ".ACTION_LOGOUT";

    static String getLogoutActionName(Context context) {
        return context.getPackageName() + LogoutReceiver.ACTION_LOGOUT;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Start the first use screen in a new, cleared task
        Intent logoutIntent = new Intent(context, FirstUseActivity.class);
        // CLEAR_TASK works only together with NEW_TASK. It removes every screen of the existing
        // task, so Back cannot return to logged-in screens.
        logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(logoutIntent);
    }

}
