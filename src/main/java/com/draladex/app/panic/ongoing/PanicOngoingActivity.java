/*
 * Shows where the member was located when the panic alert was sent, taken from the intent's
 * location, and offers a map of that place for the logged account. The location is optional:
 * without it, the text says that no location is known and the map opens with the account id only.
 */
package com.draladex.app.panic.ongoing;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.backend.preferences.AppPrefsHelper;

/**
 * Opened from the "A panic alert is ongoing" notification: tells the member that the family was alerted and where
 * they were located (EXTRA_LOCATION, when known); the map shows it.
 */
public class PanicOngoingActivity extends BaseActivity {

    public static final String EXTRA_LOCATION = PanicOngoingActivity.class.getName() + ".EXTRA_LOCATION";

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.panic_ongoing);
        // Final so that the click listener below can read it.
        final Location location = getIntent().getParcelableExtra(EXTRA_LOCATION);
        TextView txtLocation = findViewById(R.id.txtLocation);
        if (location == null) {
            txtLocation.setText(R.string.panic_ongoing_noLocation);
        } else {
            txtLocation.setText(getString(R.string.panic_ongoing_location, location.getLatitude(), location.getLongitude()));
        }
        findViewById(R.id.btnMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(thiz, LocationMapActivity.class);
                intent.putExtra(LocationMapActivity.EXTRA_ACCOUNT_ID, AppPrefsHelper.get(thiz).getLoggedAccountId());
                if (location != null) {
                    // Degrees become integer millionths, truncated toward zero: a latitude of
                    // 45.1234567 gives 45123456.
                    intent.putExtra(LocationMapActivity.EXTRA_LATITUDE_E6, (int) (location.getLatitude() * 1e6));
                    intent.putExtra(LocationMapActivity.EXTRA_LONGITUDE_E6, (int) (location.getLongitude() * 1e6));
                    // Accuracy in metres with the fraction dropped: 12.7 becomes 12.
                    intent.putExtra(LocationMapActivity.EXTRA_ACCURACY_M, (int) location.getAccuracy());
                }
                startActivity(intent);
            }
        });
    }
}
