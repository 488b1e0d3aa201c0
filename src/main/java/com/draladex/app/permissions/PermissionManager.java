package com.draladex.app.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and asks for the app's {@link FWPermission}s. The answer to a request comes back to the activity's
 * onRequestPermissionsResult under the request code given.
 */
public final class PermissionManager {

    private static final String PREFS_NAME = "permissions";
    private static final String PREF_SEEN_PREFIX = "seen_";

    private PermissionManager() {
    }

    /** True when every Android permission of the group is granted. */
    public static boolean checkPermission(Context context, FWPermission permission) {
        for (String androidPermission : permission.getAndroidPermissions()) {
            if (ContextCompat.checkSelfPermission(context, androidPermission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the group. When it is already granted, the granted answer goes straight to onRequestPermissionsResult.
     */
    public static void askPermissionAndroid(Activity activity, FWPermission permission, int requestCode) {
        askPermissionAndroid(activity, permission, false, requestCode);
    }

    /**
     * @param force ask Android even when the group is already granted
     */
    public static void askPermissionAndroid(Activity activity, FWPermission permission, boolean force, int requestCode) {
        String[] permissions = permission.getAndroidPermissions();
        if (!force && checkPermission(activity, permission)) {
            int[] grantResults = new int[permissions.length];
            activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** True when Android advises to explain the group before asking for it again. */
    public static boolean shouldShowRationale(Activity activity, FWPermission permission) {
        for (String androidPermission : permission.getAndroidPermissions()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, androidPermission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the group was asked for before, is still refused and Android will not ask again ("don't ask
     * again"): only the app's settings screen can grant it then.
     */
    public static boolean shouldRedirectToSettings(Activity activity, FWPermission permission) {
        return getPrefs(activity).getBoolean(PREF_SEEN_PREFIX + permission.name(), false)
                && !checkPermission(activity, permission)
                && !shouldShowRationale(activity, permission);
    }

    /** Records that the group was asked for. */
    public static void setHasSeenPermission(Context context, FWPermission permission) {
        getPrefs(context).edit().putBoolean(PREF_SEEN_PREFIX + permission.name(), true).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
