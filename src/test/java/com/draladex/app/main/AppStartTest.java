/*
 * Robolectric tests of the app's start on a new install. MainActivity first starts CheckConsentOTB
 * for a result, and only after RESULT_OK comes back does it move on to FirstUseActivity. Once an
 * account and family exist, a later start goes straight to DashboardActivity. Each test gets its
 * own backend, started and prepared as a new install in setUp and stopped in tearDown. Further
 * tests start the app from a link whose query has a parameter without a value, and with an
 * install-referrer service that resolves but cannot be bound.
 */
package com.draladex.app.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.draladex.R;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.firstuse.FirstUseActivity;
import com.draladex.app.invitation.wizard.InvitationWizardActivity;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.backendstub.BackendStandIn;
import com.draladex.testsupport.SignedIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start on a first run: consent notice, first use (account creation), then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The backend used by every test; it is replaced in each setUp.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Started before SignedIn.newInstall, which is handed this backend.
        backend = BackendStandIn.start(0);
        SignedIn.newInstall(backend);
    }

    @After
    public void tearDown() {
        // Pairs with the start in setUp so each test's backend is shut down when the test ends.
        backend.stop();
    }

    @Test
    public void firstRunGoesFromConsentThroughAccountCreationToHome() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The consent screen is started for a result; this call takes that start from
        // Robolectric's record of for-result starts.
        ShadowActivity.IntentForResult consent = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(CheckConsentOTB.class.getName(), consent.intent.getComponent().getClassName());
        // Robolectric also records a for-result start in the plain list, so it is popped here;
        // otherwise the next getNextStartedActivity on main would return the consent intent
        // instead of the first-use one.
        shadowOf(main.get()).getNextStartedActivity(); // the same start, in the plain list

        // The consent screen is built with the exact intent MainActivity sent, so it sees the same
        // extras.
        CheckConsentOTB consentScreen = Robolectric.buildActivity(CheckConsentOTB.class, consent.intent).setup().get();
        // getLatestDialog returns the most recently shown dialog, which here is the consent
        // notice.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull("the consent notice is shown", notice);
        ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the screen's finishing state and result code
        // are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(consentScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(consentScreen).getResultCode());

        // Robolectric does not pass one activity's result to another on its own; receiveResult
        // hands it to MainActivity with the original intent, so the request code matches.
        shadowOf(main.get()).receiveResult(consent.intent, Activity.RESULT_OK, null);
        // The next start follows work MainActivity does after the result, so the lookup is waited
        // on instead of read once.
        Intent firstUse = SignedIn.await(() -> shadowOf(main.get()).getNextStartedActivity());
        assertEquals(FirstUseActivity.class.getName(), firstUse.getComponent().getClassName());

        FirstUseActivity firstUseScreen = Robolectric.buildActivity(FirstUseActivity.class, firstUse).setup().get();
        ((EditText) firstUseScreen.findViewById(R.id.edtLogin)).setText("ann@example.org");
        ((EditText) firstUseScreen.findViewById(R.id.edtPassword)).setText("secret");
        ((EditText) firstUseScreen.findViewById(R.id.edtFirstName)).setText("Ann");
        // Account creation runs with the fields filled above; success shows as the invitation
        // wizard being started and a logged-in account id being stored.
        SignedIn.createFamily(firstUseScreen, R.id.btnMother, "Smith");
        Intent wizard = SignedIn.await(() -> shadowOf(firstUseScreen).getNextStartedActivity());
        assertEquals(InvitationWizardActivity.class.getName(), wizard.getComponent().getClassName());
        // The stored account id is what a later start relies on to skip first use.
        assertNotNull(AppPrefsHelper.get(firstUseScreen).getLoggedAccountId());

        // the next start goes straight to the home screen
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        // A second MainActivity in the same process finds the signed-in state left by the first
        // run and opens the home screen.
        Intent next = SignedIn.await(() -> shadowOf(again.get()).getNextStartedActivity());
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A link whose query holds a parameter without a value still starts the app (here, on a first run, first use). */
    @Test
    public void aLinkWithAParameterWithoutValueStillStarts() {
        // In "ref&tp=home" the parameter "ref" has no "=", so it has no value; the link must still
        // route, and on a first run it lands on first use.
        assertEquals(FirstUseActivity.class.getName(), SignedIn.openLink("http://localhost/DP?ref&tp=home").getComponent().getClassName());
    }

    /** A first run where the store's install referrer service cannot be bound goes on to first use all the same. */
    @Test
    public void aFirstRunGoesOnWhenTheReferrerServiceIsUnavailable() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("promoAccept", true).apply();
        // The component that the store's install-referrer client binds to; the resolve info added
        // below makes an intent for it resolve.
        ComponentName referrer = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = referrer.getPackageName();
        service.serviceInfo.name = referrer.getClassName();
        // The intent carries both the bind action and the explicit component, so a lookup by
        // either finds the service.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(referrer), service);
        // Installing a package record for the store makes the store package appear present to the
        // package manager.
        PackageInfo store = new PackageInfo();
        store.packageName = referrer.getPackageName();
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        // The service now resolves and its package exists, but bindService for this component
        // fails, which is the case under test.
        shadowOf(app).declareComponentUnbindable(referrer);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Despite the failed bind, the first-run start still reaches first use.
        assertEquals(FirstUseActivity.class.getName(), SignedIn.await(() -> shadowOf(main).getNextStartedActivity()).getComponent().getClassName());
    }
}
