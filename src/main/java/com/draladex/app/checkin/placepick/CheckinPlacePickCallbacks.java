/*
 * Receives the user's choice from the check-in place grid.
 */
package com.draladex.app.checkin.placepick;

import com.dranero.fiz.api.place.IPlace;

public interface CheckinPlacePickCallbacks {
    void onPlacePicked(IPlace place);

    void onCurrentLocationPicked();
}
