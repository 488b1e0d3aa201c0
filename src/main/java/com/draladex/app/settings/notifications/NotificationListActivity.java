/*
 * Shows one switch for each kind of push notification and saves every flip right away. onLoadData
 * asks for the user's settings and returns a runnable that stores the current value in mSettings.
 * onDataLoaded rebuilds the switches from that bean. Each switch writes its value into the same
 * bean through its setter, then sends the whole bean back, with a progress message and a failure
 * message.
 */
package com.draladex.app.settings.notifications;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.settings.SettingsBean;

import java.util.function.Consumer;

/**
 * The notifications the user gets, one switch a kind; each change is sent with the user's settings.
 */
public class NotificationListActivity extends SimpleDataActivity {

	private LinearLayout mList;
	private SettingsBean mSettings;

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.notification_list);
		mList = findView(R.id.conList);
	}

	@Override
	protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
		final CacheResult<SettingsBean> settings = dataAccess.getSettingsUser(cacheRequest, cacheControl);
		return () -> mSettings = settings.getCurrent();
	}

	@Override
	public void onDataLoaded() {
		// Clears the previous switches so that a reload does not add a second set.
		mList.removeAllViews();
		addSwitch(R.string.notificationList_events, mSettings.getPushForEvent(), mSettings::setPushForEvent);
		addSwitch(R.string.notificationList_messages, mSettings.getPushForMessage(), mSettings::setPushForMessage);
		addSwitch(R.string.notificationList_tasks, mSettings.getPushForTask(), mSettings::setPushForTask);
		addSwitch(R.string.notificationList_checkins, mSettings.getPushForCheckin(), mSettings::setPushForCheckin);
		addSwitch(R.string.notificationList_pictures, mSettings.getPushForPicture(), mSettings::setPushForPicture);
		addSwitch(R.string.notificationList_comments, mSettings.getPushForComment(), mSettings::setPushForComment);
	}

	/**
	 * The value is read once, for the initial state. Each later change goes through the setter
	 * into mSettings, so every update also sends the other kinds' current values. A null value
	 * shows as off.
	 */
	private void addSwitch(int title, Boolean value, final Consumer<Boolean> setter) {
		SwitchCompat toggle = new SwitchCompat(this);
		toggle.setText(title);
		toggle.setChecked(Boolean.TRUE.equals(value));
		toggle.setOnCheckedChangeListener((button, isChecked) -> {
			setter.accept(isChecked);
			CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
			DataAccessFactory.getDataAccess().settingsUserUpdate(request, mSettings);
			RequestWithDialog.getBuilder().messageOngoing(R.string.notificationList_saving).messageFail().build().doIt(this, request);
		});
		mList.addView(toggle);
	}
}
