package com.draladex.app.permissions;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of Android permissions the app asks for together. The background location permission exists from
 * Android 10 (API 29) on; below it, the groups that name it ask for the rest only.
 */
public enum FWPermission {
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    BACKGROUND_LOCATION(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
    BACKGROUND_FOREGROUND_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION),
    CALENDAR(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
    STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO);

    private final String[] mPermissions;

    FWPermission(String... permissions) {
        mPermissions = permissions;
    }

    /** The Android permissions of this group that exist on this device's Android version. */
    String[] getAndroidPermissions() {
        List<String> permissions = new ArrayList<>();
        for (String permission : mPermissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    || !Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) {
                permissions.add(permission);
            }
        }
        return permissions.toArray(new String[0]);
    }
}
