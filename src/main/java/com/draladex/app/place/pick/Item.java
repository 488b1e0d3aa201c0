/*
 * One row of the place pick list, holding either an existing place or one add flag.
 */
package com.draladex.app.place.pick;

import androidx.annotation.Nullable;

import com.dranero.fiz.api.place.IPlace;

public class Item {
	@Nullable
	public IPlace place;

	public boolean isAddHome;

	public boolean isAddWork;

	public boolean isAddUnknown;
}
