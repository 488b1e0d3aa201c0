/*
 * Walks the location permission through its states. Refused and never asked gives no settings
 * redirect, while refused after being marked as seen does. It counts as granted only once both the
 * fine and the coarse permission are granted, which ends the redirect.
 */
package com.draladex.app.permissions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionManagerTest {

    @Test
    public void refusedAfterAskingRedirectsToSettingsUntilGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PermissionManager.checkPermission(activity, FWPermission.LOCATION));
        assertFalse(PermissionManager.shouldRedirectToSettings(activity, FWPermission.LOCATION));

        // Marks the permission as already asked; while it is still refused, a settings redirect is
        // now called for.
        PermissionManager.setHasSeenPermission(activity, FWPermission.LOCATION);
        assertTrue(PermissionManager.shouldRedirectToSettings(activity, FWPermission.LOCATION));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertFalse("one of the group still refused", PermissionManager.checkPermission(activity, FWPermission.LOCATION));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertTrue(PermissionManager.checkPermission(activity, FWPermission.LOCATION));
        // Being granted wins over having been seen, so there is no redirect any more.
        assertFalse(PermissionManager.shouldRedirectToSettings(activity, FWPermission.LOCATION));
    }
}
