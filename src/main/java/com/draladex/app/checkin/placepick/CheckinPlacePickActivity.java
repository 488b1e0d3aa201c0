package com.draladex.app.checkin.placepick;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.checkin.create.CheckinCreateActivity;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.util.LocationUtil;
import com.draladex.util.SimpleAsyncTask;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;

import java.util.concurrent.TimeUnit;

/**
 * Where to check in (layout checkin_place_pick): the family's places in CheckinPlaceGridFragment, headed by the
 * device's current position. A pick opens the check-in's screen at that address; once the check-in is posted,
 * this screen closes too.
 */
public class CheckinPlacePickActivity extends BaseActivity implements CheckinPlacePickCallbacks {

    private static final int REQUEST_CHECKIN_CREATE = 0;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        DataBindingUtil.setContentView(this, R.layout.checkin_place_pick);
        setTitle(R.string.checkin_placePick_title);
        // the grid's header shows where the device is (or that it can't be located)
        new SimpleAsyncTask(thiz) {
            private Location mLocation;

            @Override
            protected void background() {
                mLocation = LocationUtil.getRecentLocation(thiz, 10, TimeUnit.SECONDS);
            }

            @Override
            protected void postExecute(boolean success) {
                getGridFragment().setCurrentLocation(mLocation);
            }
        }.execute();
    }

    private CheckinPlaceGridFragment getGridFragment() {
        return (CheckinPlaceGridFragment) getSupportFragmentManager().findFragmentById(R.id.fgtCheckinPlaceGrid);
    }

    @Override
    public void onPlacePicked(IPlace place) {
        openCheckinCreate(place.getGeocodedAddress());
    }

    @Override
    public void onCurrentLocationPicked() {
        // the position's address, once it was found
        GeocodedAddress address = getGridFragment().mGeocodedAddress;
        if (address != null) {
            openCheckinCreate(address);
        }
    }

    private void openCheckinCreate(GeocodedAddress address) {
        Intent intent = new Intent(this, CheckinCreateActivity.class);
        intent.putExtra(CheckinCreateActivity.EXTRA_GEOCODED_ADDRESS, address);
        startActivityForResult(intent, REQUEST_CHECKIN_CREATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECKIN_CREATE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
