/*
 * Shows the account's places as a grid, followed by an entry to create a place for each type that
 * has none yet. onLoadData registers the place list and the account state on one cache request and
 * returns a Runnable that builds mItemList from their current values. onDataLoaded then copies
 * that list into the adapter, so it relies on the Runnable having run first. Grid clicks are
 * handed to the host's callbacks: an entry holding a place picks it, and an entry holding only a
 * type asks for a new place of that type.
 */
package com.draladex.app.place.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.draladex.app.common.data.SimpleDataGridFragment;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.widget.HeaderGridView;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlaceGridFragment extends SimpleDataGridFragment<PlaceListCallbacks> {

	/**
	 * Read once from the fragment arguments in onCreate; when false, no create entries are
	 * appended after the places.
	 */
	private boolean mAddAllowed;

	/**
	 * Rebuilt on each load, and the adapter receives the same items in the same order, so a grid
	 * position indexes it directly.
	 */
	private List<Item> mItemList;

	private PlaceListAdapter mAdapter;

	private AccountStateBean mAccountState;

	/**
	 * The flag goes into the fragment arguments rather than a field, so a fragment recreated by
	 * the system reads it again in onCreate.
	 */
	public static PlaceGridFragment newInstance(boolean addAllowed) {
		PlaceGridFragment res = new PlaceGridFragment();
		Bundle args = new Bundle(1);
		args.putBoolean("addAllowed", addAllowed);
		res.setArguments(args);
		return res;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAddAllowed = getArguments().getBoolean("addAllowed");
	}

	@Override
	protected boolean wantSwipeRefresh() {
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public void onGridItemClick(HeaderGridView gridView, View v, int position, long id) {
		// An entry has either a place or only a placeType, never both, as built in onLoadData.
		Item item = mItemList.get(position);
		if (item.place != null) {
			if (!canSeePlace(item.place)) {
				getCallbacks().onShowPremiumDialog();
			} else {
				getCallbacks().onPlacePicked(item.place);
			}
		} else {
			getCallbacks().onNewPlacePicked(item.placeType);
		}
	}

	@Nullable
	@Override
	protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
		// Both results are tied to the same cacheRequest; their getCurrent values are read only
		// later, inside the Runnable.
		final CacheResult<List<IPlace>> placeList = dataAccess.getPlaceList(cacheRequest, cacheControl);
		final CacheResult<AccountStateBean> accountState = dataAccess.getAccountState(cacheRequest, cacheControl);
		return new Runnable() {
			@Override
			public void run() {
				mItemList = new ArrayList<>(30);
				Set<PlaceTypeEnum> alreadyPresentTypes = new HashSet<>(5);
				// Sorting a copy leaves the order of the list held by the CacheResult untouched.
				List<IPlace> currentPlaceList = new ArrayList<>(placeList.getCurrent());
				Collections.sort(currentPlaceList, PlaceUtil.COMPARATOR);
				for (IPlace place : currentPlaceList) {
					// A temporary place is neither shown nor counted, so a type whose only place
					// is temporary still gets a create entry.
					if (!place.getIsTemporary()) {
						Item item = new Item();
						item.place = place;
						mItemList.add(item);
						alreadyPresentTypes.add(place.getPlaceType());
					}
				}
				if (mAddAllowed) {
					// Create entries follow the place entries in SORTED_PLACE_TYPES order; for
					// example, with one HOME place, HOME is skipped and every other type except
					// SOMETHING_ELSE gets an entry.
					for (PlaceTypeEnum placeType : PlaceUtil.SORTED_PLACE_TYPES) {
						if (alreadyPresentTypes.contains(placeType)) {
							continue;
						}
						if (placeType == PlaceTypeEnum.SOMETHING_ELSE) {
							continue;
						}
						Item item = new Item();
						item.placeType = placeType;
						mItemList.add(item);
					}
				}
				mAccountState = accountState.getCurrent();
			}
		};
	}

	@SuppressLint("NewApi")
	@Override
	public void onDataLoaded() {
		// The adapter is created on the first load only; later loads clear it and add the new
		// items.
		if (mAdapter == null) {
			mAdapter = new PlaceListAdapter(getActivity());
			getGridView().setAdapter(mAdapter);
		}
		mAdapter.clear();
		for (Item item : mItemList) {
			mAdapter.add(item);
		}
	}

	private boolean canSeePlace(IPlace place) {
		// TODO add premium check here
		return true;
	}

	private boolean isFirstPlace(IPlace place) {
		return place.equals(mItemList.get(0).place);
	}

}
