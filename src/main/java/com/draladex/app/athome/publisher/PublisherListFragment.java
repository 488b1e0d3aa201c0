/*
 * Shows the location publishers with a header and a settings footer, and lets the user edit the
 * kids-at-home days and hours. onLoadData requests the publisher list, the profile map and the
 * settings, and returns a Runnable that copies the results into fields; onDataLoaded then builds
 * the header, footer and adapter once each and refills the adapter. The footer's day toggles and
 * hour range bar change the shared mSettingsKidsAtHome object in place. Every change goes through
 * saveSettings, which waits for a 1.5 second pause before handing the settings to the callbacks.
 */
package com.draladex.app.athome.publisher;

import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.efor18.rangeseekbar.RangeSeekBar;
import com.draladex.R;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.html.HtmlUtil;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.ILocationPublisher;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.settings.SettingsKidsAtHome;

import java.util.List;
import java.util.Map;

public class PublisherListFragment extends SimpleDataListFragment<PublisherListCallbacks> {

	private TextView mHeaderView;
	private ViewGroup mFooterView;
	private Map<MetaId, ? extends IProfile> mProfileMap;
	private List<ILocationPublisher> mLocationPublisherList;
	private PublisherListAdapter mAdapter;
	private SettingsKidsAtHome mSettingsKidsAtHome;

	/**
	 * Kept as one instance so that removeCallbacks in saveSettings can find and drop an earlier
	 * post of it.
	 */
	private Runnable mSaveSettingsRunnable = new Runnable() {
		@Override
		public void run() {
			 // Sends the settings object as it is when the delay runs out, so it includes every
			 // edit made during the wait.
			 getCallbacks().saveSettings(mSettingsKidsAtHome);
		}
	};

	public static PublisherListFragment newInstance() {
		return new PublisherListFragment();
	}


	@Override
	protected int getViewResId() {
		return R.layout.base_list_divider;
	}


	@Nullable
	@Override
	protected Runnable onLoadData(DataAccess dataAccess, CacheRequest request, CacheControl cacheControl) {
		// All three reads share one request and one cache control.
		final CacheResult<List<ILocationPublisher>> locationPublisherList = dataAccess.getLocationPublisherList(request, cacheControl);
		final CacheResult<Map<MetaId, ? extends IProfile>> profileMap = dataAccess.getProfileMap(request, cacheControl);
		final CacheResult<SettingsKidsAtHome> settingsKidsAtHome = dataAccess.getSettingsKidsAtHome(request, cacheControl);
		// The returned Runnable only stores the results, so onDataLoaded relies on it having run
		// first.
		return new Runnable() {
			@Override
			public void run() {
				mLocationPublisherList = locationPublisherList.getCurrent();
				mProfileMap = profileMap.getCurrent();
				mSettingsKidsAtHome = settingsKidsAtHome.getCurrent();
				// A missing settings object is replaced by a new default one, because the footer
				// reads from it and writes into it without checking for null.
				if (mSettingsKidsAtHome == null) {
					mSettingsKidsAtHome = new SettingsKidsAtHome();
				}
			}
		};
	}

	@Override
	public void onDataLoaded() {
		// Inflated without a parent and added with selectable set to false, so it is added only on
		// the first load and clicks on it do nothing.
		if (mHeaderView == null) {
			mHeaderView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.at_home_subscriber_publisher_list_header, null);
			mHeaderView.setText(HtmlUtil.fromHtml(getActivity(), R.string.atHome_publisherList_header));
			getListView().addHeaderView(mHeaderView, null, false);
		}

		// The footer is built only on the first load, from the settings present at that time.
		addFooterViewIfNeeded();

		// The adapter gets this fragment's callbacks so that switch toggles go straight to the
		// host.
		if (mAdapter == null) {
			mAdapter = new PublisherListAdapter(getActivity(), getCallbacks());
			setListAdapter(mAdapter);
		}

		mAdapter.clear();
		// The map is set before items are added, so rows drawn after each add can find their
		// profiles.
		mAdapter.setProfileMap(mProfileMap);
		for (ILocationPublisher locationPublisher : mLocationPublisherList) {
			mAdapter.add(locationPublisher);
		}
	}


	private void addFooterViewIfNeeded() {
		if (mFooterView == null) {
			mFooterView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.at_home_publisher_settings_footer, null);

			// Each day works the same way: a click toggles the view first, copies its new state
			// into the settings, then schedules a save.
			final CheckedTextView chkMonday = (CheckedTextView) mFooterView.findViewById(R.id.chkMonday);
			chkMonday.setChecked(mSettingsKidsAtHome.isDayMon());
			chkMonday.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chkMonday.toggle();
					mSettingsKidsAtHome.setDayMon(chkMonday.isChecked());
					saveSettings();
				}
			});

			final CheckedTextView chkTuesday = (CheckedTextView) mFooterView.findViewById(R.id.chkTuesday);
			chkTuesday.setChecked(mSettingsKidsAtHome.isDayTue());
			chkTuesday.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chkTuesday.toggle();
					mSettingsKidsAtHome.setDayTue(chkTuesday.isChecked());
					saveSettings();
				}
			});

			final CheckedTextView chkWednesday = (CheckedTextView) mFooterView.findViewById(R.id.chkWednesday);
			chkWednesday.setChecked(mSettingsKidsAtHome.isDayWed());
			chkWednesday.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chkWednesday.toggle();
					mSettingsKidsAtHome.setDayWed(chkWednesday.isChecked());
					saveSettings();
				}
			});

			final CheckedTextView chkThursday = (CheckedTextView) mFooterView.findViewById(R.id.chkThursday);
			chkThursday.setChecked(mSettingsKidsAtHome.isDayThu());
			chkThursday.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chkThursday.toggle();
					mSettingsKidsAtHome.setDayThu(chkThursday.isChecked());
					saveSettings();
				}
			});


			final CheckedTextView chkFriday = (CheckedTextView) mFooterView.findViewById(R.id.chkFriday);
			chkFriday.setChecked(mSettingsKidsAtHome.isDayFri());
			chkFriday.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chkFriday.toggle();
					mSettingsKidsAtHome.setDayFri(chkFriday.isChecked());
					saveSettings();
				}
			});

			final CheckedTextView chkSaturday = (CheckedTextView) mFooterView.findViewById(R.id.chkSaturday);
			chkSaturday.setChecked(mSettingsKidsAtHome.isDaySat());
			chkSaturday.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chkSaturday.toggle();
					mSettingsKidsAtHome.setDaySat(chkSaturday.isChecked());
					saveSettings();
				}
			});

			final CheckedTextView chkSunday = (CheckedTextView) mFooterView.findViewById(R.id.chkSunday);
			chkSunday.setChecked(mSettingsKidsAtHome.isDaySun());
			chkSunday.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chkSunday.toggle();
					mSettingsKidsAtHome.setDaySun(chkSunday.isChecked());
					saveSettings();
				}
			});

			// The bar covers whole hours from 0 to 24.
			RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(0, 24, getActivity(), getResources().getColor(R.color.common_primary), R.drawable.fw_seek_thumb_normal, R.drawable.fw_seek_thumb_pressed);
			final TextView txtHours = (TextView) mFooterView.findViewById(R.id.txtHours);
			seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
				@Override
				public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
					txtHours.setText(getString(R.string.atHome_publisher_settings_hours, minValue, maxValue));

					// Hours are stored as "HH00": minValue 7 gives "0700" and maxValue 24 gives
					// "2400".
					mSettingsKidsAtHome.setStartTime(String.format("%02d00", minValue));
					mSettingsKidsAtHome.setEndTime(String.format("%02d00", maxValue));
					saveSettings();
				}
			});
			// The thumbs start at the hours parsed from the stored times; with no stored time they
			// start at 0.
			int time = parseHours(mSettingsKidsAtHome.getStartTime());
			seekBar.setSelectedMinValue(time);
			time = parseHours(mSettingsKidsAtHome.getEndTime());
			seekBar.setSelectedMaxValue(time);

			txtHours.setText(getString(R.string.atHome_publisher_settings_hours, parseHours(mSettingsKidsAtHome.getStartTime()), parseHours(mSettingsKidsAtHome.getEndTime())));

			LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The range bar is created in code and added after the views inflated from the footer
			// layout.
			mFooterView.addView(seekBar, vlp);

			// Added with selectable set to false, so taps on the footer only reach its own
			// controls.
			getListView().addFooterView(mFooterView, null, false);
		}
	}

	// Times are stored as "HHmm"; returns the hour part
	private static int parseHours(String timeStr) {
		// Drops the last two characters: "0730" gives "07", which is 7, and "930" gives 9; a
		// string that is not numeric makes Integer.valueOf throw NumberFormatException.
		if (timeStr != null) {
			return Integer.valueOf(timeStr.substring(0, timeStr.length() - 2));
		}
		// A missing time counts as hour 0.
		return 0;
	}

	private void saveSettings() {
		// Every change pushes the save back, so toggles at 0 ms and 1000 ms result in one
		// saveSettings callback at 2500 ms.
		Handler mainHandler = HandlerUtil.getMainHandler();
		// remove any existing Runnable
		mainHandler.removeCallbacks(mSaveSettingsRunnable);

		// start a new one
		mainHandler.postDelayed(mSaveSettingsRunnable, 1500);
	}

}
