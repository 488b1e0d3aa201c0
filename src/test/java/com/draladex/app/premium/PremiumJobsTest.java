package com.draladex.app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draladex.R;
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
        Activity dispatch = SignedIn.open(PremiumSuggestActivity.class, new Intent(RuntimeEnvironment.getApplication(), PremiumSuggestActivity.class));
        PremiumSuggestSinglePageActivity offer = SignedIn.open(PremiumSuggestSinglePageActivity.class, SignedIn.next(dispatch));
        offer.findViewById(R.id.btnStart).performClick();
        SignedIn.settle();
        assertEquals(offer.getString(R.string.global_unexpectedError), ShadowToast.getTextOfLatestToast());
        assertFalse(offer.isFinishing());

        androidx.recyclerview.widget.RecyclerView features = offer.findViewById(R.id.recycler);
        features.getChildAt(0).performClick();
        assertEquals(PremiumFeatureActivity.class.getName(), SignedIn.next(offer).getComponent().getClassName());
    }

}
