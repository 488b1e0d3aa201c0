package com.draladex.app.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draladex.R;
import com.draladex.app.OrangeTrustBadge.OTBManager;
import com.draladex.app.common.base.BaseActivity;
import com.orange.essentials.otb.manager.DidomiListener;
import com.orange.essentials.otb.manager.TrustBadgeManager;

/**
 * The consent screen of a first run: the trust badge's consent notice over the app's start screen. It ends,
 * with RESULT_OK, once the user has made the consent choices (which OTBManager keeps in the preferences,
 * "promoAccept" among them), or at once when no consent is to be collected.
 */
public class CheckConsentOTB extends BaseActivity implements DidomiListener {

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        setContentView(R.layout.check_consent_otb);
        TrustBadgeManager.INSTANCE.getDidomiListeners().add(this);
        OTBManager otbManager = new OTBManager(this);
        if (!otbManager.hasToAskConsent()) {
            done();
        }
    }

    @Override
    public void consentChanged(AppCompatActivity callingActivity) {
        done();
    }

    private void done() {
        TrustBadgeManager.INSTANCE.getDidomiListeners().remove(this);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        TrustBadgeManager.INSTANCE.getDidomiListeners().remove(this);
        super.onDestroy();
    }
}
