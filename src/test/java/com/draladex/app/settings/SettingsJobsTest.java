/*
 * Exercises the settings flows with a signed-in app: the walkthrough tour, alerts, trust-badge
 * consent, logout, the apps grid, language restart, rotation and dark mode. The helpers reach the
 * ListView of the SettingsListFragment in conContent and address rows by their title string
 * resource rather than by position. Rows can disappear (the notifications row hides when alerts
 * are off), so positions are looked up again on every call. Account-side effects are checked by
 * reading the user settings back from the network through DataAccessFactory after SignedIn.settle.
 */
package com.draladex.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.OrangeTrustBadge.OTBManager;
import com.orange.essentials.otb.OtbActivity;
import com.orange.essentials.otb.model.type.DidomiType;
import io.didomi.sdk.Didomi;
import android.preference.PreferenceManager;
import com.draladex.app.apps.plus.orange.AppsPlusActivity;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.firstuse.FirstUseActivity;
import com.draladex.app.main.CheckConsentOTB;
import com.draladex.app.main.MainActivity;
import com.draladex.app.settings.language.DarkModeActivity;
import com.draladex.app.settings.language.LanguageActivity;
import com.draladex.app.settings.language.RestartDialogFragment;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.testsupport.SignedIn;
import com.draladex.util.dialog.AlertDialogFragment;
import com.dranero.fiz.api.settings.SettingsBean;
import com.orange.essentials.appsplus.frag.AppsPlusAppGridFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@Rule
	public SignedIn app = new SignedIn();

	/** The settings screen as the dashboard's settings tile opens it, with its list loaded. */
	private static SettingsActivity settings() {
		SettingsActivity screen = SignedIn.open(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
		// Waits until the fragment has set its adapter, because row and tap read the adapter.
		SignedIn.await(() -> list(screen).getAdapter());
		return screen;
	}

	private static ListView list(SettingsActivity screen) {
		return ((SettingsListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.conContent)).getListView();
	}

	/**
	 * Compares each SettingItem's title resource id in adapter order and returns the first
	 * matching position, or -1 when no row has that title. Tests use -1 to assert that a row is
	 * hidden.
	 */
	private static int row(SettingsActivity screen, int title) {
		ListView list = list(screen);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((SettingItem) list.getAdapter().getItem(i)).title == title) {
				return i;
			}
		}
		return -1;
	}

	private static void tap(SettingsActivity screen, int title) {
		ListView list = list(screen);
		int i = row(screen, title);
		// performItemClick needs a row view, so one is built from the adapter; the title must
		// exist, since a -1 position is passed on unchanged.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
	}

	@Test
	public void theTourRowShowsTheDashboardWalkthroughAgain() {
		SettingsActivity screen = settings();
		tap(screen, R.string.settings_show_dashboard_walkthrough);
		assertTrue(screen.isFinishing());
		DashboardActivity home = SignedIn.open(DashboardActivity.class, SignedIn.next(screen));
		// The walkthrough is a dialog fragment found by its tag, and its bottom button must lead
		// to WallActivity.
		DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dashboard_walkthrough");
		sheet.getDialog().findViewById(R.id.bottomButton).performClick();
		assertEquals(WallActivity.class.getName(), SignedIn.next(home).getComponent().getClassName());
	}

	@Test
	public void turningTheAlertsOffHidesTheNotificationsRowAndIsSent() throws Exception {
		SettingsActivity screen = settings();
		ListView list = list(screen);
		int alerts = row(screen, R.string.settings_alerts);
		// While alerts are on, the notifications row sits directly below the alerts row.
		assertEquals(alerts + 1, row(screen, R.string.settings_manage_notif));
		// The switch is clicked in a freshly built row view; afterwards the notifications row is
		// gone from the adapter.
		list.getAdapter().getView(alerts, null, list).findViewById(R.id.swiToggle).performClick();
		assertEquals(-1, row(screen, R.string.settings_manage_notif));
		SignedIn.settle();
		// The settings are re-read with CacheControl.NETWORK, after settle, so the check sees what
		// was sent rather than a cached copy.
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		CacheResult<SettingsBean> held = DataAccessFactory.getDataAccess().getSettingsUser(request, CacheControl.NETWORK);
		request.doItAndGet();
		assertFalse(held.getCurrent().getPushGlobal());
	}

	/** The trust badge row opens the badge; statistics turned off there turn the offers off, on the device and on the account. */
	@Test
	public void trustBadgeStatisticsOffTurnsTheOffersOff() throws Exception {
		SettingsActivity screen = settings();
		tap(screen, R.string.otb_text);
		assertEquals(OtbActivity.class.getName(), SignedIn.next(screen).getComponent().getClassName());
		// Statistics consent is turned off through the Didomi SDK, as the badge screen would do.
		Didomi.getInstance().setUserStatus(DidomiType.STATISTICS.getDidomiId(), false);
		SignedIn.settle();
		// The default is true, so a missing preference fails the check instead of passing.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean(OTBManager.PREF_IMPROVEMENT, true));
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		CacheResult<SettingsBean> held = DataAccessFactory.getDataAccess().getSettingsUser(request, CacheControl.NETWORK);
		request.doItAndGet();
		// Comparing with Boolean.FALSE makes a null promo flag fail too.
		assertEquals(Boolean.FALSE, held.getCurrent().getPromoAccept());
	}

	/**
	 * Usage statistics declined on the consent notice (in English, as the app) show off on the trust badge, titled in
	 * words; a change there is kept.
	 */
	@Test
	public void statisticsDeclinedOnTheNoticeShowOffOnTheTrustBadgeAndAChangeIsKept() {
		SignedIn.open(CheckConsentOTB.class, new Intent(RuntimeEnvironment.getApplication(), CheckConsentOTB.class));
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(SignedIn.withText(notice.getWindow().getDecorView(), "Your personal data"));
		assertEquals("Accept", notice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The negative button declines consent on the notice.
		notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		SettingsActivity screen = settings();
		SwitchCompat statistics = statisticsOnTheBadge(screen);
		assertFalse(statistics.isChecked());
		statistics.performClick();
		// The badge is opened again through settings, so the checked state comes from what was
		// stored, not from the old switch.
		assertTrue(statisticsOnTheBadge(screen).isChecked());
	}

	/**
	 * Each call taps the badge row, opens the activity it started, checks the title and returns
	 * the switch found by its label text.
	 */
	private static SwitchCompat statisticsOnTheBadge(SettingsActivity screen) {
		tap(screen, R.string.otb_text);
		OtbActivity badge = SignedIn.open(OtbActivity.class, SignedIn.next(screen));
		assertEquals("Trust badge", badge.getTitle().toString());
		return (SwitchCompat) SignedIn.withText(badge.getWindow().getDecorView(), "Usage statistics");
	}

	@Test
	public void logoutReturnsToTheStart() {
		SettingsActivity screen = settings();
		tap(screen, R.string.settings_action_logout);
		// The first-use screen is started through the application rather than the settings screen,
		// so the application's started intents are polled.
		Intent start = SignedIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(FirstUseActivity.class.getName(), start.getComponent().getClassName());
		assertNull(AppPrefsHelper.get(screen).getLoggedAccountId());
	}

	@Test
	public void appsPlusRowOpensTheAppsGrid() throws java.io.IOException {
		// the grid's refresh goes to the catalogue stand-in, not the outside service
		com.orange.appsplus.AppsPlusStandIn catalogue = com.orange.appsplus.AppsPlusStandIn.start(new org.json.JSONArray());
		try {
			SettingsActivity screen = settings();
			tap(screen, R.string.apps_plus);
			AppsPlusActivity apps = SignedIn.open(AppsPlusActivity.class, SignedIn.next(screen));
			assertTrue(apps.getSupportFragmentManager().findFragmentById(R.id.conContent) instanceof AppsPlusAppGridFragment);
		} finally {
			catalogue.stop();
		}
	}

	@Test
	public void aLanguageIsSavedAndTheAppRestartsOnceTheRestartIsConfirmed() {
		LanguageActivity screen = SignedIn.open(LanguageActivity.class, new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class));
		((RecyclerView) screen.findViewById(R.id.recycler)).getChildAt(1).performClick();
		// settle lets the restart dialog fragment be added before it is looked up by tag.
		SignedIn.settle();
		RestartDialogFragment restart = (RestartDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(AlertDialogFragment.FRAGMENT_TAG);
		assertEquals("Cancel", restart.mBinding.btnCancel.getText().toString());
		// The confirm button's view id is btnDeleteTimerable; here it is labelled Restart.
		assertEquals("Restart", restart.mBinding.btnDeleteTimerable.getText().toString());
		restart.mBinding.btnDeleteTimerable.performClick();
		// Confirming stores English as the application locale and starts MainActivity.
		assertEquals(new Locale("en"), ((DralaDexApplication) RuntimeEnvironment.getApplication()).getLocale());
		assertEquals(MainActivity.class.getName(), SignedIn.next(screen).getComponent().getClassName());
	}

	/** The restart dialog is shown when the screen rotates: the screen comes back with it, and its Cancel closes it. */
	@Test
	public void theRestartDialogComesBackAfterARotation() {
		// Built through a controller so that comesBackAndCloses can recreate the screen as a
		// rotation would.
		ActivityController<LanguageActivity> screen = Robolectric.buildActivity(LanguageActivity.class, new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class)).setup();
		((RecyclerView) screen.get().findViewById(R.id.recycler)).getChildAt(1).performClick();
		SignedIn.comesBackAndCloses(screen, AlertDialogFragment.FRAGMENT_TAG, R.id.btnCancel);
	}

	@Test
	public void darkModeSwitchTurnsTheAppDark() {
		DarkModeActivity screen = SignedIn.open(DarkModeActivity.class, new Intent(RuntimeEnvironment.getApplication(), DarkModeActivity.class));
		assertEquals("Dark mode", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Same as the device", ((TextView) screen.findViewById(R.id.txtInheritDeviceSettingsTitle)).getText().toString());
		// One click on the switch must both store dark mode and set MODE_NIGHT_YES as the app-wide
		// default.
		screen.findViewById(R.id.swiDarkMode).performClick();
		assertTrue(AppPrefsHelper.get(screen).getDarkMode());
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
	}
}
