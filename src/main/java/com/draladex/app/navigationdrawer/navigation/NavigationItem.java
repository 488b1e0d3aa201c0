package com.draladex.app.navigationdrawer.navigation;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One entry of the app's navigation (a drawer row, a dashboard tile): the part it opens, its title and its icon.
 */
public class NavigationItem {

	/**
	 * The part an item opens; each is named as the call-to-action (CallToActionTypeEnum) that opens the part.
	 */
	public enum Type {
		CALENDAR, LIST, MEALPLANNER, RECIPEBOX, TIMETABLE, MESSAGE, MAP, GALLERY, CONTACT, FAMILY, SEND_CARD, PREMIUM, SETTINGS
	}

	private final Type mType;
	private final int mTitleResId;
	private final int mIconResId;

	public NavigationItem(Type type, @StringRes int titleResId, @DrawableRes int iconResId) {
		mType = type;
		mTitleResId = titleResId;
		mIconResId = iconResId;
	}

	public Type getType() {
		return mType;
	}

	public int getTitleResId() {
		return mTitleResId;
	}

	public int getIconResId() {
		return mIconResId;
	}
}
