package com.draladex.app.premium.suggest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The premium offer as the app opens it: with a feature to showcase (EXTRA_FEATURE_TO_SHOWCASE) that feature's page
 * ({@link PremiumFeatureActivity}), else the one-page offer ({@link PremiumSuggestSinglePageActivity}); the extras go
 * along.
 */
public class PremiumSuggestActivity extends Activity {

    public static final String EXTRA_FEATURE_TO_SHOWCASE = PremiumSuggestActivity.class.getName() + ".EXTRA_FEATURE_TO_SHOWCASE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, getIntent().hasExtra(EXTRA_FEATURE_TO_SHOWCASE) ? PremiumFeatureActivity.class : PremiumSuggestSinglePageActivity.class);
        startActivity(intent);
        finish();
    }
}
