package com.draladex.app.premium.sprint;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;

/**
 * Offers the premium trial: the price it costs afterwards and, for operator billing, the operator's terms. Starting
 * the trial ends with {@link #RESULT_START_PURCHASE}, on which the caller starts the monthly purchase.
 */
public class SprintPremiumTrialActivity extends BaseActivity {

    private static final String PREFIX = SprintPremiumTrialActivity.class.getName() + ".";
    public static final String EXTRA_PRICE = PREFIX + "EXTRA_PRICE";
    public static final String EXTRA_DISPLAY_TERMS = PREFIX + "EXTRA_DISPLAY_TERMS";

    public static final int RESULT_START_PURCHASE = 1001;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.sprint_trial_welcome_dialog);
        String price = getIntent().getStringExtra(EXTRA_PRICE);
        TextView txtPrice = findViewById(R.id.txtPrice);
        if (price != null) {
            txtPrice.setText(getString(R.string.premium_suggest_price, price));
        } else {
            txtPrice.setVisibility(View.GONE);
        }
        findViewById(R.id.txtTerms).setVisibility(getIntent().getBooleanExtra(EXTRA_DISPLAY_TERMS, false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnPositive).setOnClickListener(v -> {
            setResult(RESULT_START_PURCHASE);
            finish();
        });
        findViewById(R.id.btnNegative).setOnClickListener(v -> finish());
    }
}
