/*
 * Lists the account's places for picking and offers rows to add a place. The Runnable from
 * onLoadData copies the cached place list, drops temporary places and, once a location is known,
 * sorts the rest nearest first. onDataLoaded turns the places into items, adds Home and Work rows
 * only when no such place exists and always ends with an add-unknown row, then hands items and
 * location to the adapter. setCurrentLocation stores the location and starts a reload so the sort
 * and distances follow it. The header row is shown only when showHeader was passed to newInstance.
 */
package com.draladex.app.place.pick;

import android.location.Location;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataRecyclerViewFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.LocationUtil;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PlaceListFragment extends SimpleDataRecyclerViewFragment<PlacePickCallbacks, Item> {

	private boolean mShowHeader;

	/**
	 * Filtered and possibly sorted copy built by the load Runnable; onDataLoaded reads it.
	 */
	private List<IPlace> mPlaceList;

	/**
	 * Null until setCurrentLocation is called; it decides both the sort and the distance text.
	 */
	private Location mCurrentLocation;

	public static PlaceListFragment newInstance(boolean showHeader) {
		Bundle args = new Bundle();
		args.putBoolean("showHeader", showHeader);

		PlaceListFragment fragment = new PlaceListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mShowHeader = getArguments().getBoolean("showHeader");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View res = super.onCreateView(inflater, container, savedInstanceState);

		// The place_list layout must contain conHeader; it is either hidden or wired to the header
		// callback.
		View conHeader = res.findViewById(R.id.conHeader);
		if (!mShowHeader) {
			conHeader.setVisibility(View.GONE);
		} else {
			conHeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getCallbacks().onPlaceListHeaderClick();
				}
			});
		}

		return res;
	}

	@Override
	protected int getViewResId() {
		return R.layout.place_list;
	}

	@Override
	public void onListItemClick(Item item) {
		// Same precedence as the adapter's binding: a place first, then the Home, Work and Unknown
		// flags.
		if (item.place != null) {
			getCallbacks().onPlacePicked(item.place);
		} else if (item.isAddHome) {
			getCallbacks().onAddPlaceClick(PlaceTypeEnum.HOME);
		} else if (item.isAddWork) {
			getCallbacks().onAddPlaceClick(PlaceTypeEnum.WORK);
		} else if (item.isAddUnknown) {
			getCallbacks().onAddPlaceClick(PlaceTypeEnum.UNKNOWN);
		}
	}

	@Nullable
	@Override
	protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
		final CacheResult<List<IPlace>> placeList = dataAccess.getPlaceList(cacheRequest, cacheControl);
		return new Runnable() {
			@Override
			public void run() {
				// Working on a copy keeps the removal and sort away from the list held by the
				// CacheResult.
				mPlaceList = new ArrayList<>(placeList.getCurrent());
				// Discard temp places
				Iterator<IPlace> i = mPlaceList.iterator();
				// Removing through the iterator avoids the ConcurrentModificationException a
				// for-each removal would throw.
				while (i.hasNext()) {
					IPlace place = i.next();
					if (place.getIsTemporary()) {
						i.remove();
					}
				}

				// Sort list by distance
				if (mCurrentLocation != null) {
					// Without a location the places keep the order the cache returned.
					sortPlaceListByDistance();
				}

			}
		};
	}

	@Override
	public void onDataLoaded() {

		RecyclerView recyclerView = getRecyclerView();

		// The adapter is created on the first load only, together with its layout manager; later
		// loads reuse it.
		PlaceListAdapter adapter = (PlaceListAdapter) recyclerView.getAdapter();
		if (adapter == null) {
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			adapter = new PlaceListAdapter(getContext(), this);
			recyclerView.setAdapter(adapter);
		}

		// At most three add rows follow the places.
		List<Item> items = new ArrayList<>(mPlaceList.size() + 3);

		boolean hasHomePlace = false;
		boolean hasWorkPlace = false;

		for (IPlace place : mPlaceList) {
			Item item = new Item();
			item.place = place;

			items.add(item);

			if (place.getPlaceType() == PlaceTypeEnum.HOME) {
				hasHomePlace = true;
			}
			if (place.getPlaceType() == PlaceTypeEnum.WORK) {
				hasWorkPlace = true;
			}
		}

		// For example, places HOME and OTHER give rows HOME, OTHER, add Work and add Unknown.
		if (!hasHomePlace) { // Not set already, add it
			Item item = new Item();
			item.isAddHome = true;
			items.add(item);
		}

		if (!hasWorkPlace) { // Not set already, add it
			Item item = new Item();
			item.isAddWork = true;
			items.add(item);
		}

		Item item = new Item();
		item.isAddUnknown = true;
		items.add(item);

		adapter.setItems(items);
		// Called after setItems, so the distances are drawn for the new items; each call rebinds
		// all rows.
		adapter.setCurrentLocation(mCurrentLocation);
	}

	public void setCurrentLocation(Location currentLocation) {
		// The reload uses CacheControl.CACHE and redoes the sort in the load Runnable.
		mCurrentLocation = currentLocation;

		// Force reload data (sort may need Location)
		requestLoadData(CacheControl.CACHE);
	}

	private void sortPlaceListByDistance() {
		Collections.sort(mPlaceList, new Comparator<IPlace>() {
			@Override
			public int compare(IPlace place1, IPlace place2) {
				float distancePlace1 = distanceToLocation(place1);
				float distancePlace2 = distanceToLocation(place2);
				// Ascending by distance: for example, 120 m against 450 m returns -1, so the
				// nearer place comes first; equal distances return 0.
				return distancePlace1 == distancePlace2 ? 0 : distancePlace2 > distancePlace1 ? -1 : 1;
			}

			private float distanceToLocation(IPlace place) {
				Location placeLocation = LocationUtil.getLocation(place);
				// The assert runs only when assertions are enabled, so it does not stop a null
				// location at run time.
				assert placeLocation != null;
				return placeLocation.distanceTo(mCurrentLocation);
			}
		});
	}

	public void resetScroll() {
		// Scrolls back to the first row.
		getRecyclerView().smoothScrollToPosition(0);
	}
}
