package com.draladex.app.location.pick;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draladex.R;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.databinding.GeocodedAddressPickFragmentBinding;
import com.draladex.util.LocationUtil;
import com.google.android.gms.maps.model.LatLng;
import com.dranero.fiz.api.place.GeocodedAddress;

import java.util.concurrent.TimeUnit;

/**
 * Picks the position of a place: the pin marks the picked position, "my location" moves it to where the device is
 * (its address is looked up), "satellite" switches the map between the plan and the satellite view. The host
 * ({@link GeocodedAddressPickCallbacks}) hears of each picked address; a position set "manually" (its address is
 * already known) is not looked up.
 */
public class GeocodedAddressPickFragment extends Fragment {

    private static final long LOCATE_TIMEOUT_S = 20;
    private static final String ARG_ORIGIN = "origin";
    private static final String ARG_EXISTING_PLACE = "existingPlace";

    private GeocodedAddressPickFragmentBinding mBinding;
    private Location mPickedLocation;
    private GeocodedAddress mPickedAddress;
    private boolean mSatellite;

    /**
     * @param origin where the pin starts (null: nowhere yet)
     * @param existingPlace the pin starts on a place's stored position, which is not picked again
     */
    public static GeocodedAddressPickFragment newInstance(@Nullable LatLng origin, boolean existingPlace) {
        GeocodedAddressPickFragment fragment = new GeocodedAddressPickFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ORIGIN, origin);
        args.putBoolean(ARG_EXISTING_PLACE, existingPlace);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = GeocodedAddressPickFragmentBinding.inflate(inflater, container, false);
        mBinding.setController(this);
        // a touch on the map moves it: the user picks the position from then on
        mBinding.conTouchIntercept.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN && getCallbacks() != null) {
                    getCallbacks().onMapMovedByUser();
                }
                return false;
            }
        });
        Bundle args = getArguments();
        LatLng origin = args == null ? null : (LatLng) args.getParcelable(ARG_ORIGIN);
        if (origin != null) {
            moveTo(origin, args.getBoolean(ARG_EXISTING_PLACE));
        }
        return mBinding.getRoot();
    }

    @Nullable
    private GeocodedAddressPickCallbacks getCallbacks() {
        return getActivity() instanceof GeocodedAddressPickCallbacks ? (GeocodedAddressPickCallbacks) getActivity() : null;
    }

    /** Puts the pin there and looks its address up for the host. */
    public void setOrigin(@Nullable LatLng origin) {
        if (origin != null) {
            moveTo(origin, false);
        }
    }

    /** Puts the pin where the user chose a known address: nothing is looked up. */
    public void setOriginManually(@Nullable LatLng origin) {
        if (origin != null) {
            moveTo(origin, true);
        }
    }

    /** The pin shows the icon of the place's type. */
    public void setMarkerType(int iconRes) {
        if (mBinding != null) {
            mBinding.icoPlaceTypeMap.setIconResource(iconRes);
        }
    }

    /** The pin takes the app's colour (once the user has moved the map). */
    public void setColoredMarker() {
        if (mBinding != null) {
            mBinding.icoPlaceTypeMap.setIconBackgroundColorResource(R.color.common_primary);
        }
    }

    private void moveTo(LatLng position, boolean addressKnown) {
        final Location location = new Location("picked");
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
        mPickedLocation = location;
        mPickedAddress = null;
        if (!addressKnown) {
            lookUpAddress(location);
        }
    }

    /** The address of the position, for the host (in the background: the geocoder may use the network). */
    private void lookUpAddress(final Location location) {
        final android.content.Context context = requireContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GeocodedAddress address = LocationUtil.reverseGeocode(context, location);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (location != mPickedLocation || getCallbacks() == null) {
                            return;
                        }
                        mPickedAddress = address;
                        getCallbacks().onAddressPicked(address);
                    }
                });
            }
        }, "look up address").start();
    }

    /**
     * Moves the picked position to the device's current one, and looks its address up.
     */
    public void onMyLocationClick(View view) {
        if (!PermissionManager.checkPermission(requireContext(), FWPermission.LOCATION)) {
            ToastHelper.get().shortToast(R.string.common_unableToLocateDevice);
            return;
        }
        ToastHelper.get().shortToast(R.string.common_findingLocation);
        final android.content.Context context = requireContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Location location = LocationUtil.getRecentLocation(context, LOCATE_TIMEOUT_S, TimeUnit.SECONDS);
                final GeocodedAddress address = location == null ? null : LocationUtil.reverseGeocode(context, location);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (location == null) {
                            ToastHelper.get().shortToast(R.string.common_unableToLocateDevice);
                            return;
                        }
                        mPickedLocation = location;
                        mPickedAddress = address;
                        if (address != null) {
                            ToastHelper.get().shortToast(LocationUtil.getFormattedAddress(address));
                        }
                        if (getCallbacks() != null) {
                            getCallbacks().onResetToMyLocation();
                            getCallbacks().onAddressPicked(address);
                        }
                    }
                });
            }
        }, "locate device").start();
    }

    /**
     * Switches between the plan and the satellite view.
     */
    public void onSatelliteClicked(View view) {
        mSatellite = !mSatellite;
        mBinding.btnSatellite.setSelected(mSatellite);
    }
}
