package com.orange.essentials.appsplus.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * What the device knows of an AppsPlus application, by its package name (mid).
 */
public final class AppsPlusUtils {

    private AppsPlusUtils() {
    }

    public static boolean isApplicationInstalledByMid(Context context, String mid) {
        try {
            context.getPackageManager().getPackageInfo(mid, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isApplicationDisabledByMid(Context context, String mid) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(mid, 0);
            return !info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
