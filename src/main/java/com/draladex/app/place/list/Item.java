package com.draladex.app.place.list;

import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

/**
 * One cell of the place grid: an existing place, or (place null) the entry that creates a place of placeType.
 */
public class Item {
	public IPlace place;

	public PlaceTypeEnum placeType;
}
