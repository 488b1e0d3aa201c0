/*
 * Builds its screen in code: an address field above a list of matches. A search runs whenever the
 * field's editor action fires, and once at start if the field arrives prefilled. Each search
 * copies its matches into mAddresses and the adapter's strings together, so a list position
 * indexes the same Address in both. Tapping a row returns that Address's position, its formatted
 * text and, when it is more than the house number, its feature name, then closes the screen.
 */
package com.draladex.app.place.address;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.util.LocationUtil;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.log.Log;
import com.google.android.gms.maps.model.LatLng;
import com.dranero.fiz.api.place.GeocodedAddress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds an address from its text (the current one, EXTRA_CURRENT_VALUE, to start with): the geocoder's answers are
 * listed, and the one picked is the result: its position (EXTRA_RESULT), its text (EXTRA_FORMATTED_ADDRESS) and the
 * name of what stands there when the geocoder knows one (EXTRA_SUGGESTED_NAME).
 */
public class PlaceAddressPickActivity extends BaseActivity {

    /**
     * Prefixing each extra with the class name keeps its key apart from other activities' keys,
     * e.g. com.draladex.app.place.address.PlaceAddressPickActivity.EXTRA_RESULT.
     */
    private static final String PREFIX = PlaceAddressPickActivity.class.getName() + ".";
    public static final String EXTRA_CURRENT_VALUE = PREFIX + "EXTRA_CURRENT_VALUE";
    public static final String EXTRA_RESULT = PREFIX + "EXTRA_RESULT";
    public static final String EXTRA_SUGGESTED_NAME = PREFIX + "EXTRA_SUGGESTED_NAME";
    public static final String EXTRA_FORMATTED_ADDRESS = PREFIX + "EXTRA_FORMATTED_ADDRESS";

    /**
     * The geocoder is asked for at most five matches per search.
     */
    private static final int MAX_RESULTS = 5;

    private EditText mEdtAddress;
    /**
     * Parallel to mAdapter's strings: index i here is row i in the list, which pick relies on.
     */
    private final List<Address> mAddresses = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEdtAddress = new EditText(this);
        // With an id, the platform keeps the typed text when the activity is recreated.
        mEdtAddress.setId(R.id.edtAddress);
        mEdtAddress.setHint(R.string.event_add_place_hint);
        mEdtAddress.setSingleLine();
        mEdtAddress.setText(getIntent().getStringExtra(EXTRA_CURRENT_VALUE));
        // Any editor action, such as Enter on this single-line field, starts a search; returning
        // true marks the action handled.
        mEdtAddress.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        root.addView(mEdtAddress);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(mAddresses.get(position));
            }
        });
        // Height 0 with weight 1 lets the list fill the space left below the field.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // A prefilled current value is searched at once, so its matches appear without a key
        // press.
        if (mEdtAddress.length() > 0) {
            search();
        }
    }

    /** Asks the geocoder (in the background) for the addresses the text names. */
    private void search() {
        // The text is trimmed, so blank or whitespace-only input makes no request and leaves the
        // previous matches shown.
        final String text = mEdtAddress.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        // Each search has its own mFound, which keeps its results apart from the shown ones until
        // postExecute copies them over.
        new SimpleAsyncTask(thiz) {
            private final List<Address> mFound = new ArrayList<>();

            @Override
            protected void background() {
                try {
                    // A blocking lookup that may return null or fewer than MAX_RESULTS addresses.
                    List<Address> found = new Geocoder(thiz).getFromLocationName(text, MAX_RESULTS);
                    if (found != null) {
                        for (Address address : found) {
                            // Addresses without both coordinates are dropped, because pick needs a
                            // latitude and a longitude.
                            if (address.hasLatitude() && address.hasLongitude()) {
                                mFound.add(address);
                            }
                        }
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // On a lookup failure mFound stays empty, so postExecute empties the list.
                    Log.w(e, "Could not find the address %s", text);
                }
            }

            @Override
            protected void postExecute(boolean success) {
                // The success flag is not consulted: the shown list is always replaced, with an
                // empty list when nothing was found.
                mAddresses.clear();
                mAddresses.addAll(mFound);
                mAdapter.clear();
                for (Address address : mFound) {
                    GeocodedAddress geocoded = new GeocodedAddress();
                    // Each row shows the same formatted text that pick returns as
                    // EXTRA_FORMATTED_ADDRESS.
                    LocationUtil.fillGeocodedAddress(geocoded, address, false);
                    mAdapter.add(LocationUtil.getFormattedAddress(geocoded));
                }
            }
        }.execute();
    }

    private void pick(Address address) {
        GeocodedAddress geocoded = new GeocodedAddress();
        LocationUtil.fillGeocodedAddress(geocoded, address, false);
        Intent data = new Intent();
        // LatLng is Parcelable, so the position travels in the result intent as one value.
        data.putExtra(EXTRA_RESULT, new LatLng(address.getLatitude(), address.getLongitude()));
        data.putExtra(EXTRA_FORMATTED_ADDRESS, LocationUtil.getFormattedAddress(geocoded));
        // the name of what stands there (a shop, a school), not a house number
        if (address.getFeatureName() != null && !address.getFeatureName().equals(address.getSubThoroughfare())) {
            // For example, a feature name equal to the house number "12" is not sent, while "City
            // Library" is.
            data.putExtra(EXTRA_SUGGESTED_NAME, address.getFeatureName());
        }
        // The caller receives RESULT_OK with these extras once finish closes the screen.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
