/*
 * Builds the settings list rows from SettingItem entries. An item whose title is 0 becomes the
 * profile header, filled with the avatar and first name of the profile and the login passed to the
 * constructor. Every other item becomes a settings row with an icon, a title and an optional
 * section separator. A row with neither an intent nor a runnable shows the push switch, checked
 * from the settings bean. Each flip of that switch goes to the fragment, which sends the new value
 * and adds or removes the notification-management row next to that position.
 */
package com.draladex.app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.settings.SettingsBean;

/**
 * The rows of the settings list: the user's profile (name and login), then the settings; the notifications row
 * holds the switch of the pushes, whose change the list fragment sends and which shows or hides the row that
 * manages the notifications.
 */
public class SettingsAdapter extends ArrayAdapter<SettingItem> {

	private final SettingsListFragment mFragment;
	private final IProfile mProfile;
	private final SettingsBean mSettings;
	private final String mLogin;

	public SettingsAdapter(Context context, SettingsListFragment fragment, IProfile profile, SettingsBean settings, String login) {
		super(context, 0);
		mFragment = fragment;
		mProfile = profile;
		mSettings = settings;
		mLogin = login;
	}

	@Override
	public int getViewTypeCount() {
		// There are two layouts, the header and the settings row. getItemViewType keeps them
		// apart, so a recycled convertView has the layout the item needs.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).title == 0 ? 0 : 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SettingItem item = getItem(position);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		if (item.title == 0) {
			View view = convertView != null ? convertView : inflater.inflate(R.layout.settings_list_header, parent, false);
			((AvatarView) view.findViewById(R.id.vieAvatar)).fill(mProfile);
			((TextView) view.findViewById(R.id.txtName)).setText(mProfile.getFirstName());
			((TextView) view.findViewById(R.id.txtLogin)).setText(mLogin);
			return view;
		}
		View view = convertView != null ? convertView : inflater.inflate(R.layout.settings_list_item, parent, false);
		view.findViewById(R.id.txtSeparator).setVisibility(item.sectionStart ? View.VISIBLE : View.GONE);
		((ImageView) view.findViewById(R.id.imgIcon)).setImageResource(item.icon);
		((TextView) view.findViewById(R.id.txtTitle)).setText(item.title);
		CompoundButton toggle = view.findViewById(R.id.swiToggle);
		// The listener is cleared before setChecked, so a recycled row's old listener does not
		// fire and resend the push setting for a state that was only set while binding.
		toggle.setOnCheckedChangeListener(null);
		if (item.intent == null && item.runnable == null) {
			toggle.setVisibility(View.VISIBLE);
			// A missing bean or a null push flag shows the switch as off.
			toggle.setChecked(mSettings != null && Boolean.TRUE.equals(mSettings.getPushGlobal()));
			toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mFragment.onCheckedChanged(buttonView, isChecked);
					mFragment.addOrRemoveManageNotificationItem(isChecked, position);
				}
			});
		} else {
			toggle.setVisibility(View.GONE);
		}
		return view;
	}
}
