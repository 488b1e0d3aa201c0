/*
 * Shows the location subscribers in a list with a header row. onLoadData fetches the subscriber
 * list and the profile map from the data cache and returns a Runnable that copies their current
 * values into fields. onDataLoaded then creates the header and adapter on first use and refills
 * the adapter from those fields. Toggle events go to the host's callbacks through getCallbacks.
 */
package com.draladex.app.athome.subscriber;

import androidx.annotation.Nullable;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.html.HtmlUtil;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.ILocationSubscriber;
import com.dranero.fiz.api.profile.IProfile;

import java.util.List;
import java.util.Map;

public class SubscriberListFragment extends SimpleDataListFragment<SubscriberListCallbacks> {

	public static SubscriberListFragment newInstance() {
		return new SubscriberListFragment();
	}

	// list of locationSubscriber
	private List<ILocationSubscriber> mLocationSubscriberList;

	private Map<MetaId, ? extends IProfile> mProfileMap;

	private SubscriberListAdapter mAdapter;
	private TextView mHeaderView;

	@Override
	protected int getViewResId() {
		return R.layout.base_list_divider;
	}

	@SuppressWarnings("Convert2Lambda")
	@Nullable
	@Override
	protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
		// Both lookups use the same request and cache control. The fields are written only when
		// the returned Runnable runs.
		final CacheResult<List<ILocationSubscriber>> locationSubscriberListResult = dataAccess.getLocationSubscriberList(cacheRequest, cacheControl);
		final CacheResult<Map<MetaId, ? extends IProfile>> profileMapResult = dataAccess.getProfileMap(cacheRequest, cacheControl);
		return new Runnable() {
			@Override
			public void run() {
				mLocationSubscriberList = locationSubscriberListResult.getCurrent();
				mProfileMap = profileMapResult.getCurrent();
			}
		};
	}

	@Override
	public void onDataLoaded() {

		// The header and the adapter are created only on the first load, with the header added
		// before setListAdapter. Later reloads reuse both.
		if (mHeaderView == null) {
			mHeaderView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.at_home_subscriber_publisher_list_header, null);
			mHeaderView.setText(HtmlUtil.fromHtml(getActivity(), R.string.atHome_subscriberList_header));
			// The false flag makes the header row not selectable.
			getListView().addHeaderView(mHeaderView, null, false);
		}

		if (mAdapter == null) {
			mAdapter = new SubscriberListAdapter(getActivity(), getCallbacks());
			setListAdapter(mAdapter);
		}

		// The map is set before any item is added, because each add notifies the list, and redrawn
		// rows look up profiles in the map.
		mAdapter.clear();
		mAdapter.setProfileMap(mProfileMap);
		for (ILocationSubscriber locationSubscriber : mLocationSubscriberList) {
			mAdapter.add(locationSubscriber);
		}

	}

}
