/*
 * Runs on a plain Application, without the signed-in rule. The first test records, in order, every
 * callback the premium store implementation makes during init, purchase and destroy. The second
 * builds the trial screen with price and terms extras and checks what its start button does.
 */
package com.draladex.app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.premium.sprint.SprintPremiumTrialActivity;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PremiumOfferTest {

    /** With the store answering unpaid, the offer stays an offer: no price to unlock and no purchase goes through. */
    @Test
    public void storeNeverGrantsPremium() {
        final List<Object> answers = new ArrayList<>();
        PremiumFizInterface premium = PremiumFizFactory.get();
        // onActivityInit receives a fully set-up Activity; both callbacks append to one list so
        // the order of answers can be asserted.
        premium.onActivityInit(Robolectric.buildActivity(Activity.class).setup().get(), new PremiumFizInterfaceCallback() {
            @Override
            public void setPurchaseResult(PremiumFizPurchaseResult result) {
                answers.add(result);
            }

            @Override
            public void setPurchaseFizInfo(PremiumFizInfo info) {
                answers.add(info.getPurchaseState());
            }
        });
        premium.initPurchaseInfo();
        premium.startPurchase(0, CreditTypeOfPeriodEnum.YEARLY, null, null);
        premium.onDestroy();
        // Exactly two answers are expected, the purchase state first and the purchase result
        // second; any extra callback, including one after onDestroy, breaks the equality.
        assertEquals(List.of(PremiumFizPurchaseState.SYSTEM_ERROR, PremiumFizPurchaseResult.GENERIC_FAILURE), answers);
    }

    /** The trial screen as MainActivityCompanion opens it: the price, no operator terms, and "start" asks for the purchase. */
    @Test
    public void trialScreenStartsThePurchase() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SprintPremiumTrialActivity.class)
                .putExtra(SprintPremiumTrialActivity.EXTRA_PRICE, "4,99 €")
                .putExtra(SprintPremiumTrialActivity.EXTRA_DISPLAY_TERMS, false);
        ActivityController<SprintPremiumTrialActivity> controller = Robolectric.buildActivity(SprintPremiumTrialActivity.class, intent);
        // The theme is set on the activity before setup, so the layout inflated during setup gets
        // an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        SprintPremiumTrialActivity activity = controller.setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.txtPrice)).getText().toString().contains("4,99 €"));
        // EXTRA_DISPLAY_TERMS false must hide the terms text entirely (GONE, not just invisible).
        assertEquals(View.GONE, activity.findViewById(R.id.txtTerms).getVisibility());
        activity.findViewById(R.id.btnPositive).performClick();
        assertTrue(activity.isFinishing());
        // Start finishes the screen with result code 1001 for the caller to read.
        assertEquals(1001, Shadows.shadowOf(activity).getResultCode());
    }
}
