package com.draladex.app.place.pick;

import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

/**
 * Implemented by the host of the place pick list (PlaceListFragment): a place picked, a create row of a type
 * clicked, or the list's header clicked.
 */
public interface PlacePickCallbacks {
	void onPlacePicked(IPlace place);

	void onAddPlaceClick(PlaceTypeEnum placeType);

	void onPlaceListHeaderClick();
}
