/*
 * Shows a rating prompt whose title uses the logged account's name when one is available. It sends
 * the user to the app's store listing or simply closes, and either button finishes the activity.
 */
package com.draladex.app.rating;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.dranero.fiz.api.account.IAccount;

/**
 * Asks the user (extra "loggedAccount") to rate the app on the store. Shown once: opening it marks the rating dialog
 * as seen.
 */
public class RatingActivity extends BaseActivity {

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rating);
        // The flag is written as soon as the screen opens, before any choice, so leaving with back
        // still counts as seen. apply() saves it asynchronously.
        AppPrefsHelper.get(this).edit().putBoolean(AppPrefs.KEY_HAS_SEEN_RATING_DIALOG, true).apply();
        // The extra may be absent or not an IAccount. The instanceof check then falls back to the
        // generic title, as it does for a null name.
        Object account = getIntent().getSerializableExtra("loggedAccount");
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(account instanceof IAccount && ((IAccount) account).getName() != null
                ? getString(R.string.rating_title_name, ((IAccount) account).getName()) : getString(R.string.rating_title));
        findViewById(R.id.btnPositive).setOnClickListener(v -> {
            // The market: scheme needs a store app. When no app handles it, startActivity throws
            // ActivityNotFoundException and the catch opens the listing on the web instead.
            Uri store = Uri.parse("market://details?id=" + getPackageName());
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, store));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            finish();
        });
        findViewById(R.id.btnNegative).setOnClickListener(v -> finish());
    }
}
