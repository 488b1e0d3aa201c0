package com.draladex.app.premium.telekom;

import android.os.Bundle;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;

/** Tells a Telekom (T-Mobile) subscriber that the family now has the premium trial of the operator's offer. */
public class TMobilePremiumTrialActivity extends BaseActivity {

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.premium_promo_dialog_tmobile);
        findViewById(R.id.btnPositive).setOnClickListener(v -> finish());
    }
}
