/*
 * Walks the premium screens of a signed-in, unpaid family. Each "start" button asks the store,
 * gets the generic error toast and leaves its screen open. The plan screen reached from a
 * dashboard card finishes on its own. Both operator web sign-ins end showing the common error text
 * without loading any URL. As in the other flows, each screen is opened from the intent the
 * previous one started.
 */
package com.draladex.app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.dashboard.DralaDexSpecialActionLaunchHelper;
import com.draladex.app.premium.info.PremiumInfoActivity;
import com.draladex.app.premium.info.PremiumInfoWithSwitchPlanActivity;
import com.draladex.app.premium.suggest.PremiumSuggestAtSubscriptionActivity;
import com.draladex.app.proximus.auth.AuthWebviewActivity;
import com.draladex.customization.orange.manager.OrangeManager;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.draladex.app.premium.suggest.PremiumFeatureActivity;
import com.draladex.app.premium.suggest.PremiumSuggestActivity;
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity;
import com.draladex.testsupport.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumJobsTest {
    @Rule public SignedIn app = new SignedIn();

    /** The home screen's premium tile (not premium): the offer shows its features; "start" buys nothing from the unpaid store. */
    @Test
    public void theOfferShowsAndNothingUnlocks() {
        // PremiumSuggestActivity is used only as a dispatcher; the intent it starts is opened as
        // the single-page offer.
        Activity dispatch = SignedIn.open(PremiumSuggestActivity.class, new Intent(RuntimeEnvironment.getApplication(), PremiumSuggestActivity.class));
        PremiumSuggestSinglePageActivity offer = SignedIn.open(PremiumSuggestSinglePageActivity.class, SignedIn.next(dispatch));
        offer.findViewById(R.id.btnStart).performClick();
        // settle lets the purchase attempt run to its end before the latest toast is read.
        SignedIn.settle();
        assertEquals(offer.getString(R.string.global_unexpectedError), ShadowToast.getTextOfLatestToast());
        assertFalse(offer.isFinishing());

        androidx.recyclerview.widget.RecyclerView features = offer.findViewById(R.id.recycler);
        features.getChildAt(0).performClick();
        PremiumFeatureActivity feature = SignedIn.open(PremiumFeatureActivity.class, SignedIn.next(offer));
        // The toast record is cleared so the next assertion can only pass on a toast raised by the
        // feature screen, not the one the offer left behind.
        ShadowToast.reset();
        feature.findViewById(R.id.btnStart).performClick();
        SignedIn.settle();
        assertEquals(feature.getString(R.string.global_unexpectedError), ShadowToast.getTextOfLatestToast());
        assertFalse(feature.isFinishing());
    }

    /** The suggestion at subscription, as the start opens it for a trial: its content scrolls, shows its title and a start button; "start" buys nothing. */
    @Test
    public void theSuggestionAtSubscriptionBuysNothing() {
        PremiumSuggestAtSubscriptionActivity suggest = SignedIn.open(PremiumSuggestAtSubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PremiumSuggestAtSubscriptionActivity.class).putExtra("type", CreditTypeOfPeriodEnum.MONTHLY));
        // Finding the start text inside nestedScrollView shows it belongs to the scrolling
        // content.
        assertNotNull(suggest.findViewById(R.id.nestedScrollView).findViewById(R.id.txtStartBottom));
        TextView title = suggest.findViewById(R.id.premiumTitle), start = suggest.findViewById(R.id.txtStartBottom);
        assertEquals(suggest.getString(R.string.sprint_trial_title), title.getText().toString());
        assertEquals(suggest.getString(R.string.sprint_trial_start), start.getText().toString());
        // Positive widths show that both views were measured by a layout pass, not only inflated.
        assertTrue(title.getWidth() > 0 && start.getWidth() > 0);
        start.performClick();
        SignedIn.settle();
        assertEquals(suggest.getString(R.string.global_unexpectedError), ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());
    }

    /** A premium card of the home screen opens the plan screen: its content scrolls; an unpaid family has no plan to show or switch, it closes. */
    @Test
    public void thePlanScreenOfAnUnpaidFamilyCloses() {
        DashboardActivity home = SignedIn.open(DashboardActivity.class, app.home);
        // Launching the MEAL_PLANNER feature starts PremiumInfoActivity, which in turn starts the
        // plan screen with the switch.
        DralaDexSpecialActionLaunchHelper.Companion.launchPremiumFeatureScreen(home, Features.Feature.MEAL_PLANNER);
        Activity dispatch = SignedIn.open(PremiumInfoActivity.class, SignedIn.next(home));
        PremiumInfoWithSwitchPlanActivity plan = SignedIn.open(PremiumInfoWithSwitchPlanActivity.class, SignedIn.next(dispatch));
        assertNotNull(plan.findViewById(R.id.nestedScrollView).findViewById(R.id.recycler));
        // With no plan to show, the screen finishes by itself; await waits until it does.
        SignedIn.await(plan::isFinishing);
    }

    /** The operator sign-in of the premium screens: the sign-in page is refused, the screen shows the refusal. */
    @Test
    public void theOperatorSignInEndsRefused() {
        DashboardActivity home = SignedIn.open(DashboardActivity.class, app.home);
        OrangeManager.get().openOrangeActivity(home);
        OrangePremiumLoginActivity login = SignedIn.open(OrangePremiumLoginActivity.class, SignedIn.next(home));
        // The error text appears asynchronously, so await searches the whole window for it until
        // it shows.
        SignedIn.await(() -> SignedIn.withText(login.getWindow().getDecorView(), login.getString(R.string.common_error)));
        // A null last URL shows the web view never loaded the sign-in page.
        assertNull(shadowOf((WebView) login.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The Proximus web sign-in (nothing opens it): the operator's sign-in page is refused, the screen shows the refusal. */
    @Test
    public void theProximusSignInEndsRefused() {
        AuthWebviewActivity login = SignedIn.open(AuthWebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthWebviewActivity.class));
        SignedIn.await(() -> SignedIn.withText(login.getWindow().getDecorView(), login.getString(R.string.common_error)));
        assertNull(shadowOf((WebView) login.findViewById(R.id.webView)).getLastLoadedUrl());
    }

}
