/*
 * Callbacks a place grid's host implements to pick a place, create one of a type, or offer
 * premium.
 */
package com.draladex.app.place.list;

import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

public interface PlaceListCallbacks {
	void onPlacePicked(IPlace place);

	void onNewPlacePicked(PlaceTypeEnum placeType);

	void onShowPremiumDialog();
}
