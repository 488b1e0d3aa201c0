/*
 * Maps PlaceTypeEnum values to drawable and string resources, and orders places for display. The
 * type-icon and type-name lookups return the unknown resources for a null type or any unlisted
 * type. The add icon distinguishes only home and work. COMPARATOR ranks places by their type's
 * index in SORTED_PLACE_TYPES, then by name, ignoring case.
 */
package com.draladex.app.place.pick;

import android.content.res.Resources;

import com.draladex.R;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import java.util.Comparator;

/**
 * The icon and the name of each place type, and the order places are listed in.
 */
public class PlaceUtil {

	/**
	 * The order of the place types in the lists: home first, then work, then the others.
	 */
	public static final PlaceTypeEnum[] SORTED_PLACE_TYPES = {PlaceTypeEnum.HOME, PlaceTypeEnum.WORK,
			PlaceTypeEnum.SOMETHING_ELSE, PlaceTypeEnum.UNKNOWN};

	/**
	 * Places by type (in {@link #SORTED_PLACE_TYPES} order), then by name.
	 */
	public static final Comparator<IPlace> COMPARATOR = new Comparator<IPlace>() {
		@Override
		public int compare(IPlace lhs, IPlace rhs) {
			// Example: HOME has rank 0 and WORK rank 1, so a home place sorts before any work
			// place, whatever the names.
			int byType = Integer.compare(typeRank(lhs.getPlaceType()), typeRank(rhs.getPlaceType()));
			if (byType != 0) {
				return byType;
			}
			// A null name compares as "", so it sorts before named places of the same type.
			String lName = lhs.getName() == null ? "" : lhs.getName();
			String rName = rhs.getName() == null ? "" : rhs.getName();
			// Ignoring case puts "attic" before "Barn".
			return lName.compareToIgnoreCase(rName);
		}
	};

	private static int typeRank(PlaceTypeEnum type) {
		for (int i = 0; i < SORTED_PLACE_TYPES.length; i++) {
			if (SORTED_PLACE_TYPES[i] == type) {
				return i;
			}
		}
		// A null type, or a type not in the array, gets rank 4 here and sorts after all listed
		// types.
		return SORTED_PLACE_TYPES.length;
	}

	public static int getIconSmall(PlaceTypeEnum type) {
		// Switching on a null enum throws NullPointerException, hence the explicit check first.
		if (type == null) {
			return R.drawable.place_unknown_24;
		}
		switch (type) {
			case HOME:
				return R.drawable.place_home_24;
			case WORK:
				return R.drawable.place_work_24;
			case SOMETHING_ELSE:
				return R.drawable.place_something_else_24;
			default:
				return R.drawable.place_unknown_24;
		}
	}

	public static int getIconMedium(PlaceTypeEnum type) {
		if (type == null) {
			return R.drawable.place_unknown_40;
		}
		switch (type) {
			case HOME:
				return R.drawable.place_home_40;
			case WORK:
				return R.drawable.place_work_40;
			case SOMETHING_ELSE:
				return R.drawable.place_something_else_40;
			default:
				return R.drawable.place_unknown_40;
		}
	}

	/**
	 * The place must not be null; its type is handled as in getIconMedium(PlaceTypeEnum).
	 */
	public static int getIconMedium(IPlace place) {
		return getIconMedium(place.getPlaceType());
	}

	public static int getIconLarge(IPlace place) {
		PlaceTypeEnum type = place.getPlaceType();
		if (type == null) {
			return R.drawable.place_unknown_56;
		}
		switch (type) {
			case HOME:
				return R.drawable.place_home_56;
			case WORK:
				return R.drawable.place_work_56;
			case SOMETHING_ELSE:
				return R.drawable.place_something_else_56;
			default:
				return R.drawable.place_unknown_56;
		}
	}

	/**
	 * The icon of the entry that creates a place of this type.
	 */
	public static int getIconMediumAdd(PlaceTypeEnum type) {
		// SOMETHING_ELSE and UNKNOWN share the generic add icon.
		switch (type) {
			case HOME:
				return R.drawable.place_home_add_40;
			case WORK:
				return R.drawable.place_work_add_40;
			default:
				return R.drawable.place_unknown_add_40;
		}
	}

	public static String getTypeName(Resources resources, PlaceTypeEnum type) {
		if (type == null) {
			return resources.getString(R.string.place_type_unknown);
		}
		switch (type) {
			case HOME:
				return resources.getString(R.string.place_type_home);
			case WORK:
				return resources.getString(R.string.place_type_work);
			case SOMETHING_ELSE:
				return resources.getString(R.string.place_type_somethingElse);
			default:
				return resources.getString(R.string.place_type_unknown);
		}
	}
}
