package com.draladex.app.location.pick;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draladex.R;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.databinding.GeocodedAddressPickFragmentBinding;
import com.draladex.util.LocationUtil;
import com.dranero.fiz.api.place.GeocodedAddress;

import java.util.concurrent.TimeUnit;

/**
 * Picks the position of a place: the pin marks the picked position, "my location" moves it to where the device is
 * (its address is looked up), "satellite" switches the map between the plan and the satellite view.
 */
public class GeocodedAddressPickFragment extends Fragment {

    private static final long LOCATE_TIMEOUT_S = 20;

    private GeocodedAddressPickFragmentBinding mBinding;
    private Location mPickedLocation;
    private GeocodedAddress mPickedAddress;
    private boolean mSatellite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = GeocodedAddressPickFragmentBinding.inflate(inflater, container, false);
        mBinding.setController(this);
        return mBinding.getRoot();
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
