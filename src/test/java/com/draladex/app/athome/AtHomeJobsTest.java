/*
 * Robolectric tests of the at-home feature for a signed-in user: setting up a home with its wifi
 * network, saving alert days and hours, and picking a network from a faked scan. Screens are
 * opened from the intents their predecessors started, so each flow follows the app's navigation.
 * Server state is checked through the data-access layer with CacheControl.NETWORK or, in
 * serverSettings, straight through the settings API stub, and asynchronous saves are waited for by
 * polling the server with SignedIn.await.
 */
package com.draladex.app.athome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.draladex.R;
import com.draladex.app.athome.wifi.WifiPickActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.testsupport.SignedIn;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.settings.ISettingsApiFutured;
import com.dranero.fiz.api.settings.SettingsKidsAtHome;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class AtHomeJobsTest {
    @Rule public SignedIn app = new SignedIn();

    /**
     * The call must register its result on the given request before doItAndGet runs it. Any
     * exception is rethrown as an AssertionError, so the test fails with it as the cause.
     */
    private static <T> T read(Function<CacheRequest, CacheResult<T>> call) {
        try {
            CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            CacheResult<T> result = call.apply(cr);
            cr.doItAndGet();
            return result.getCurrent();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The at-home settings the server holds, asked past the app's cache (which the screen reloads). */
    private static SettingsKidsAtHome serverSettings() {
        try {
            IApiClientRequest request = ApiClientRequestFactory.newRequest();
            FutureResult<SettingsKidsAtHome> settings = request.getStub(ISettingsApiFutured.class).getSettingsKidsAtHome();
            request.doRequest();
            return settings.getResult();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeIsSetUpWithItsWifiThenItsAlertDaysAreSaved() {
        Application context = RuntimeEnvironment.getApplication();
        AtHomeMainActivity main = SignedIn.open(AtHomeMainActivity.class, new Intent(context, AtHomeMainActivity.class));
        // Each screen is opened from the intent the one before it started. On the welcome screen,
        // the second child of its root view is clicked to go on.
        AtHomeWelcomeActivity welcome = SignedIn.open(AtHomeWelcomeActivity.class, SignedIn.next(main)); // no home yet
        ((ViewGroup) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();

        AtHomeSetupActivity setup = SignedIn.open(AtHomeSetupActivity.class, SignedIn.next(welcome));
        ((EditText) setup.findViewById(R.id.edtName)).setText("Home");
        ((EditText) setup.findViewById(R.id.edtAddress)).setText("1 Main Street, Springfield");
        // Saving the setup starts the wifi picker; its intent is kept so the result can be handed
        // back for it later.
        shadowOf(setup).clickMenuItem(R.id.menu_save);
        Intent pickWifi = SignedIn.next(setup);

        // The faked scan holds one network before the picker opens, so the scan-results broadcast
        // has something to list.
        shadowOf(context.getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "", -40, 2412)));
        WifiPickActivity wifi = SignedIn.open(WifiPickActivity.class, pickWifi);
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        SignedIn.settle();
        wifi.findViewById(R.id.btnOk).performClick();
        // The picker's result code and intent are fed back to the setup screen as the result of
        // that request.
        shadowOf(setup).receiveResult(pickWifi, shadowOf(wifi).getResultCode(), shadowOf(wifi).getResultIntent());
        Intent mainAgain = SignedIn.next(setup);

        // The first place on the server must carry the picked network and have geofencing on.
        IPlace home = read(cr -> DataAccessFactory.getDataAccess().getPlaceList(cr, CacheControl.NETWORK)).get(0);
        assertEquals("HomeNet", home.getWifiSSID());
        assertTrue(home.getGeofencingActive());

        // the publishers' tab: the days of the alerts
        main = SignedIn.open(AtHomeMainActivity.class, mainAgain);
        // off at first, as the app reads them (its cache then holds the server's copy)
        assertFalse(read(cr -> DataAccessFactory.getDataAccess().getSettingsKidsAtHome(cr, CacheControl.NETWORK)).isDayMon());
        // Clicking Monday must reach the server. The main looper runs two seconds of fake time so
        // delayed work fires, then the server is polled until the day shows.
        main.findViewById(R.id.chkMonday).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        SignedIn.await(() -> serverSettings().isDayMon());
        SignedIn.settle();

        // then the hours' range bar: its change keeps the day
        ViewGroup footer = (ViewGroup) main.findViewById(R.id.chkMonday).getParent().getParent();
        // The hours bar is the last child of the Monday box's grandparent.
        View hours = footer.getChildAt(footer.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        // A press at x=0 and a release at the view's full width move the bar, and the server must
        // then hold an end time.
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, hours.getWidth(), 0, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        SignedIn.await(() -> serverSettings().getEndTime() != null);
        // The hours change must not clear the Monday flag set before it.
        assertTrue(serverSettings().isDayMon());
    }

    /** The network picked in the wifi list stays the one handed back when the next scan's results come in. */
    @Test
    public void thePickedWifiStaysPickedAfterTheNextScan() {
        Application context = RuntimeEnvironment.getApplication();
        // Two networks are listed. The second, at index 1, is picked, and another scan broadcast
        // arrives before OK is pressed.
        shadowOf(context.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "", -40, 2412),
                ShadowScanResult.newInstance("Neighbour", "66:77:88:99:aa:bb", "", -70, 2437)));
        WifiPickActivity wifi = SignedIn.open(WifiPickActivity.class, new Intent(context, WifiPickActivity.class));
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        SignedIn.settle();
        ((Spinner) wifi.findViewById(R.id.spnWifi)).setSelection(1);
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        SignedIn.settle();
        wifi.findViewById(R.id.btnOk).performClick();
        // The picked ScanResult comes back as a parcelable extra of the picker's result intent.
        ScanResult picked = shadowOf(wifi).getResultIntent().getParcelableExtra(WifiPickActivity.EXTRA_SELECTED_SCAN_RESULT);
        assertEquals("Neighbour", picked.SSID);
    }
}
