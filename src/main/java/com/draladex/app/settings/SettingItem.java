package com.draladex.app.settings;

import android.content.Intent;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One row of the settings list: a title and an icon, and what a tap does (an intent to start or a runnable to
 * run); a row with neither is the notifications switch. The row with no title at all is the user's profile.
 * A row that begins a section has a separator above it.
 */
public class SettingItem {

	@StringRes
	public final int title;
	public final boolean sectionStart;
	@DrawableRes
	public final int icon;
	public final Intent intent;
	public final Runnable runnable;

	private SettingItem(Intent intent, Runnable runnable, @StringRes int title, boolean sectionStart, @DrawableRes int icon) {
		this.intent = intent;
		this.runnable = runnable;
		this.title = title;
		this.sectionStart = sectionStart;
		this.icon = icon;
	}

	/** The profile row. */
	public SettingItem() {
		this(null, null, 0, false, 0);
	}

	public SettingItem(Intent intent, @StringRes int title, boolean sectionStart, @DrawableRes int icon) {
		this(intent, null, title, sectionStart, icon);
	}

	public SettingItem(Runnable runnable, @StringRes int title, boolean sectionStart, @DrawableRes int icon) {
		this(null, runnable, title, sectionStart, icon);
	}

	/** The notifications switch. */
	public SettingItem(@StringRes int title, boolean sectionStart, @DrawableRes int icon) {
		this(null, null, title, sectionStart, icon);
	}
}
