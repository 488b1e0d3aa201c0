package com.draladex.app.premium.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The premium plan screen as the app opens it: which text it shows (EXTRA_MODE, a {@link Mode}); the screen itself
 * is {@link PremiumInfoWithSwitchPlanActivity}, which this one opens with the same extras.
 */
public class PremiumInfoActivity extends Activity {

    public static final String EXTRA_MODE = PremiumInfoActivity.class.getName() + ".EXTRA_MODE";

    public enum Mode {
        ALREADY_PREMIUM,
        PREMIUM_ON_HOLD,
        PREMIUM_ON_NEEDS_RESTORE,
        FAMILYPLACE_WELCOME_PREMIUM,
        FAMILYPLACE_NOT_PREMIUM,
        FAMILYPLACE_ONLY_OPEN_CAN_BE_PREMIUM,
        FAMILYLIFE_NOT_PREMIUM,
        PROXIMUSFAMILY_NOT_PREMIUM
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, PremiumInfoWithSwitchPlanActivity.class);
        startActivity(intent);
        finish();
    }
}
