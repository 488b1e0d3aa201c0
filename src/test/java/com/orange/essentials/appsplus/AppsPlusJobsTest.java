/*
 * Drives the apps screen against catalogue data handed to AppsPlusStandIn, using the SignedIn
 * rule's helpers to open a screen and wait on a condition. One test starts with no reachable
 * catalogue and checks that a connectivity broadcast makes the grid reload and fill. The other
 * loads an app whose link is a store URL and checks that tapping it with no store installed ends
 * in the store error snackbar.
 */
package com.orange.essentials.appsplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.draladex.app.apps.plus.orange.AppsPlusActivity;
import com.draladex.testsupport.SignedIn;
import com.orange.appsplus.AppsPlusStandIn;
import com.orange.essentials.appsplus.manager.AppsPlusManager;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class AppsPlusJobsTest {

    @Rule
    public SignedIn app = new SignedIn();

    @Test
    public void whenTheNetworkComesBackTheGridShowsTheCataloguesApps() throws Exception {
        // Offline. The grid listens for the network only after an error that comes while it is on screen, and a
        // refused connection can come back before setup() attaches the window, so the server goes away after that.
        ServerSocket offline = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The catalogue URL points at the loopback port the socket holds; once the socket closes
        // nothing listens there, so the first load fails.
        System.setProperty(AppsPlusStandIn.PROPERTY, "http://127.0.0.1:" + offline.getLocalPort() + "/");
        AppsPlusActivity screen = SignedIn.open(AppsPlusActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppsPlusActivity.class));
        View grid = screen.findViewById(R.id.appsplus_reyclerview);
        offline.close();
        SignedIn.await(() -> grid.getVisibility() == View.INVISIBLE); // no catalogue: empty grid, receiver registered
        // A catalogue is handed over only now, so any later fill of the grid must come from a
        // second load.
        AppsPlusStandIn catalogue = AppsPlusStandIn.start(new JSONArray("[{\"type\":\"section\",\"description\":\"Nos applis\","
                + "\"items\":[{\"mid\":\"com.example.notes\",\"title\":\"Notes\",\"iconUrl\":\"\"}]}]"));
        try {
            // The reload depends on this broadcast reaching the receiver the grid registered after
            // its failed load.
            screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            SignedIn.await(() -> SignedIn.withText(grid, "Notes"));
            // Index 0 is the one section and its first app is the one entry given, so the
            // manager's cache, not only the view, holds the new catalogue.
            assertEquals("com.example.notes", AppsPlusManager.getInstance().getCachedData().get(0).appsPlusApplications.get(0).mid);
        } finally {
            // This runs in finally, so it happens even when an await or assertion fails.
            catalogue.stop();
        }
    }

    @Test
    public void withNoStoreOnTheDeviceTappingAnAppShowsTheStoreError() throws Exception {
        AppsPlusStandIn catalogue = AppsPlusStandIn.start(new JSONArray("[{\"type\":\"section\",\"description\":\"Nos applis\","
                + "\"items\":[{\"mid\":\"com.example.notes\",\"title\":\"Notes\",\"iconUrl\":\"\",\"link\":\"market://details?id=com.example.notes\"}]}]"));
        try {
            AppsPlusActivity screen = SignedIn.open(AppsPlusActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppsPlusActivity.class));
            View grid = screen.findViewById(R.id.appsplus_reyclerview);
            SignedIn.await(() -> SignedIn.withText(grid, "Notes"));
            // With checkActivities(true), Robolectric makes startActivity throw
            // ActivityNotFoundException when no activity resolves the intent, as on a device with
            // no store app.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no activity answers the store links
            // findViewById returns the first card in the grid, which is the only app, Notes.
            grid.findViewById(R.id.ap_appsplus_cell_card_view).performClick();
            SignedIn.await(() -> SignedIn.withText(screen.getWindow().getDecorView(), screen.getString(R.string.appsplus_store_error_snackbar_text)));
        } finally {
            catalogue.stop();
        }
    }
}
