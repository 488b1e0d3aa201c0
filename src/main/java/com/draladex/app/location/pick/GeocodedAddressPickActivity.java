/*
 * Hosts GeocodedAddressPickFragment full screen and listens to its callbacks. Each address the
 * fragment reports is kept and refreshes the menu, so OK is usable only while an address is held.
 * Pressing OK returns that address and closes.
 */
package com.draladex.app.location.pick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.google.android.gms.maps.model.LatLng;
import com.dranero.fiz.api.place.GeocodedAddress;

/**
 * Picks an address on the map ({@link GeocodedAddressPickFragment}), starting from EXTRA_ORIGIN when given; OK
 * answers with the address picked last (EXTRA_RESULT).
 */
public class GeocodedAddressPickActivity extends BaseActivity implements GeocodedAddressPickCallbacks {

    private static final String PREFIX = GeocodedAddressPickActivity.class.getName() + ".";
    public static final String EXTRA_ORIGIN = PREFIX + "EXTRA_ORIGIN";
    public static final String EXTRA_RESULT = PREFIX + "EXTRA_RESULT";

    /**
     * Null until the fragment reports an address, and null again when a lookup found none.
     */
    @Nullable
    private GeocodedAddress mPickedAddress;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second one.
        if (savedInstanceState == null) {
            LatLng origin = getIntent().getParcelableExtra(EXTRA_ORIGIN);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, GeocodedAddressPickFragment.newInstance(origin, false)).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_save, Menu.NONE, R.string.common_ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_save).setEnabled(mPickedAddress != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checked again because the menu state can be stale when the item is selected.
        if (item.getItemId() == R.id.menu_save && mPickedAddress != null) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT, mPickedAddress));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing to do here: onAddressPicked follows with the new address.
     */
    @Override
    public void onResetToMyLocation() {
    }

    @Override
    public void onAddressPicked(@Nullable GeocodedAddress address) {
        mPickedAddress = address;
        // Makes the system call onPrepareOptionsMenu again, which enables or disables OK.
        invalidateOptionsMenu();
    }

    @Override
    public void onMapMovedByUser() {
    }
}
