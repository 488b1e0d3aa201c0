package com.draladex.app.location.pick;

import androidx.annotation.Nullable;

import com.dranero.fiz.api.place.GeocodedAddress;

/**
 * Implemented by the host of {@link GeocodedAddressPickFragment}: the pin went back to the device's position,
 * an address was picked (null when none could be found), the user moved the map.
 */
public interface GeocodedAddressPickCallbacks {
    void onResetToMyLocation();

    void onAddressPicked(@Nullable GeocodedAddress address);

    void onMapMovedByUser();
}
