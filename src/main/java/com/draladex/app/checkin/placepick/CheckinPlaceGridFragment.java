/*
 * Lets the user pick a place to check in at, or check in at the current location. onLoadData
 * fetches the place list and returns a Runnable that keeps only non-temporary places, sorted
 * nearest first when a location is known. onDataLoaded then fills a PlaceListAdapter or shows the
 * empty state. A header holds the reverse-geocoded address of the current location, and
 * setCurrentLocation triggers both the geocoding and a cache reload so the order follows the new
 * location.
 */
package com.draladex.app.checkin.placepick;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draladex.R;
import com.draladex.app.common.Destroyable;
import com.draladex.app.common.data.SimpleDataGridFragment;
import com.draladex.app.place.edit.PlaceEditActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.LocationUtil;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.widget.HeaderGridView;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Main view to pick a place.
 *
 */
public class CheckinPlaceGridFragment extends SimpleDataGridFragment<CheckinPlacePickCallbacks> {

    /**
     * Location selected by the checkin feature. Can be null.
     */
    @Nullable
    private Location mCurrentLocation;

    public static CheckinPlaceGridFragment newInstance() {
        return new CheckinPlaceGridFragment();
    }

    @Override
    protected int getViewResId() {
        return R.layout.checkin_place_pick_grid;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGridItemClick(HeaderGridView gridView, View v, int position, long id) {
        // The position is used as an index into mPlaceList, which holds the same places in the
        // same order as the adapter.
        getCallbacks().onPlacePicked(mPlaceList.get(position));
    }

    private List<IPlace> mPlaceList;

    @Nullable
    @Override
    protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
        // The query runs here; the returned Runnable only turns its result into mPlaceList.
        final CacheResult<List<IPlace>> placeList = dataAccess.getPlaceList(cacheRequest, cacheControl);
        return new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt from scratch on every load, so places removed from the cache
                // disappear.
                mPlaceList = new ArrayList<IPlace>(30); // TODO why temporaries are in list ?
                for (IPlace iPlace : placeList.getCurrent()) {
                    if (!iPlace.getIsTemporary()) {
                        mPlaceList.add(iPlace);
                    }
                }
                // Without a location there is nothing to measure against, so the cached order is
                // kept.
                if (mCurrentLocation != null) {
                    sortPlaceListByDistance();
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prepare header and footer
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.checkin_place_pick_header, null);
        // The header views are bound to this fragment's fields here, so setCurrentLocation,
        // onDataLoaded and adjustHeaderMargins need onViewCreated to have run first.
        ButterKnife.bind(this, headerView);
        getGridView().addHeaderView(headerView, null, false);
    }

    private void sortPlaceListByDistance() {
        // Sorts nearest first. Example: if p1 is 120 m away and p2 is 450 m away, d2 > d1 gives -1
        // and p1 comes first; equal distances give 0.
        Collections.sort(mPlaceList, new Comparator<IPlace>() {
            @Override
            public int compare(IPlace p1, IPlace p2) {
                float d1 = distanceToLocation(p1);
                float d2 = distanceToLocation(p2);
                return d1 == d2 ? 0 : d2 > d1 ? -1 : 1;
            }

            private float distanceToLocation(IPlace p) {
                Location location = new Location((String) null);
                // Coordinates are stored as millionths of a degree, so 48856600 becomes 48.8566.
                location.setLatitude(p.getGeocodedAddress().getLatitudeE6() / 1000000.0);
                location.setLongitude(p.getGeocodedAddress().getLongitudeE6() / 1000000.0);
                // The distance is recomputed on every comparison.
                return location.distanceTo(mCurrentLocation);
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    public void onDataLoaded() {
        // The adapter is created once and reused on later loads; only its contents are replaced.
        if (mAdapter == null) {
            mAdapter = new PlaceListAdapter(getActivity(), this);
            getGridView().setAdapter(mAdapter);
        }
        mAdapter.clear();
        // With no places, both header containers are shown so the user can still pick the current
        // location or create a place. Otherwise the current-location container is made visible
        // later by adjustHeaderMargins.
        if (mPlaceList.isEmpty()) {
            mConCurrentLocation.setVisibility(View.VISIBLE);
            mConEmpty.setVisibility(View.VISIBLE);
        } else {
            mConEmpty.setVisibility(View.GONE);
            for (IPlace place : mPlaceList) {
                mAdapter.add(place);
            }
        }
    }

    private PlaceListAdapter mAdapter;

    /**
     * Called by the adapter, once the first item margin is retrieved
     *
     * @param left left position of the first item icon
     */
    public void adjustHeaderMargins(int left) {
        // Setting the left padding to the first row's icon position lines the header up with the
        // grid's icons.
        mConCurrentLocation.setVisibility(View.VISIBLE);
        mConCurrentLocation.setPadding(left, mConCurrentLocation.getPaddingTop(), mConCurrentLocation.getPaddingRight(), mConCurrentLocation.getPaddingBottom());
    }

    /**
     * {@code location} can be:
     * null: we are updating location
     * not null: we got some location
     * null and positioning off.
     *
     * @param location {@link Location}
     */
    public void setCurrentLocation(@Nullable final Location location) {
        // This is stored before the reload below so that the sort in onLoadData uses the new
        // location.
        mCurrentLocation = location;
        if (location == null) {
            // A null location shows the failure state straight away and starts no geocoding or
            // reload.
            mCivIcon.setImageResource(R.drawable.checkin_fail_find_location);
            mTxtAddress.setText(R.string.common_unableToLocateDevice);
        } else {
            // run reverse geocoding
            new SimpleAsyncTask((Destroyable) getActivity()) {
                @Override
                protected void background() {
                    mGeocodedAddress = LocationUtil.reverseGeocode(getActivity(), location);
                }

                @Override
                protected void postExecute(boolean success) {
                    // The header changes only when the task reports success; a null address from a
                    // successful task still shows the failure state.
                    if (success) {
                        if (mGeocodedAddress == null) {
                            mCivIcon.setImageResource(R.drawable.checkin_fail_find_location);
                            mTxtAddress.setText(R.string.common_unableToLocateDevice);
                        } else {
                            mCivIcon.setIconResource(R.drawable.place_unknown_56);
                            mTxtAddress.setText(mGeocodedAddress.getFormattedAddress());
                        }
                    }
                }
            }.execute();

            // Reloading from cache reruns onLoadData so the list is sorted by distance to the new
            // location.
            requestLoadData(CacheControl.CACHE); // TODO improve by manually update current item
        }
    }

    @Nullable
    public Location getCurrentLocation() {
        return mCurrentLocation;
    }

    @Nullable
    public String getAddress() {
        // This stays null until reverse geocoding has produced an address.
        return mGeocodedAddress == null ? null : mGeocodedAddress.getFormattedAddress();
    }

    /**
     * Set when reverse geocoding is done
     */
    @Nullable
    public GeocodedAddress mGeocodedAddress;

    // ///// Internal Event ///////

    @BindView(R.id.txtAddress)
    protected TextView mTxtAddress;
    @BindView(R.id.civIcon)
    protected IconView mCivIcon;
    @BindView(R.id.conEmpty)
    protected View mConEmpty;
    @BindView(R.id.conCurrentLocation)
    protected View mConCurrentLocation;

    /**
     * Called once user click on empty layout to create a new place
     */
    @OnClick(R.id.conEmpty)
    protected void onEmptyClicked() {
        // A new place is edited in PlaceEditActivity; this fragment gets no result back from it.
        Intent intent = new Intent(getActivity(), PlaceEditActivity.class);
        startActivity(intent);
    }

    /**
     * Called once user click on current location layout to check in at the current location
     */
    @OnClick(R.id.conCurrentLocation)
    protected void onCurrentLocationClicked() {
        getCallbacks().onCurrentLocationPicked();
    }
}
