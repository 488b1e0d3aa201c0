/*
 * Hosts the place grid and gates place creation on the account's premium right. onLoadData fetches
 * the account state, stores it in mAccountState and calls notifyDataLoaded. onDataLoaded then
 * shows or hides the add action and makes sure a PlaceGridFragment sits in android.R.id.content.
 * As the grid's callbacks, it opens a picked place's detail screen, or it fetches the account
 * state again and then either opens the edit screen for a new place or suggests premium.
 */
package com.draladex.app.place.list;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.app.common.list.DataListActivity;
import com.draladex.app.place.detail.PlaceDetailActivity;
import com.draladex.app.place.edit.PlaceEditActivity;
import com.draladex.app.premium.Features;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.future.IFutureCallback;

public class PlaceListActivity extends DataListActivity implements PlaceListCallbacks {

	/**
	 * Written by the load callback and by the creation check; isAddAllowed dereferences it, so
	 * onDataLoaded must only run after a load has set it.
	 */
	private AccountStateBean mAccountState;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);

		// The up arrow is replaced by a close icon, tinted with the action bar colour through
		// SRC_ATOP so the icon keeps its shape.
		Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.common_close_24dp, null);
		upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.base);
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {

		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final CacheResult<AccountStateBean> accountState = dataAccess.getAccountState(cacheRequest, cacheControl);

		// The callback is registered before doIt so that it is in place when the request
		// completes; the isNetwork flag is not used.
		cacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isNetwork) {
				mAccountState = accountState.getCurrent();
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception t) {
				onLoadDataException(t);
			}
		});
		cacheRequest.doIt();
	}

	@Override
	public void onDataLoaded() {

		// Add stays visible for KO_PREMIUM too, so tapping it leads to the premium suggestion in
		// onNewPlacePicked.
		boolean addAllowed = isAddAllowed();
		setAddVisible(addAllowed);

		// The returned fragment is ignored; the call only creates the grid if none is attached,
		// and an existing grid keeps the addAllowed value it was created with.
		getPlaceGridFragment();
	}

	private boolean isAddAllowed() {
		PremiumRightBean premiumRightBean = mAccountState.getPremium();
		PremiumRightFlagEnum canCreatePlace = premiumRightBean.getCanCreatePlace();
		// Only KO_HIDE hides creation; for example, OK and KO_PREMIUM both return true.
		return canCreatePlace != PremiumRightFlagEnum.KO_HIDE;
	}

	private PlaceGridFragment getPlaceGridFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// After a configuration change the fragment manager restores the grid, so it is found here
		// and not created twice.
		PlaceGridFragment res = (PlaceGridFragment) fragmentManager.findFragmentById(android.R.id.content);
		if (res == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			res = PlaceGridFragment.newInstance(isAddAllowed());
			transaction.replace(android.R.id.content, res);
			transaction.commit();
		}
		return res;
	}

	@Override
	protected void onAdd() {
		// The toolbar add action creates a place without a preset type.
		onNewPlacePicked(PlaceTypeEnum.UNKNOWN);
	}

	@Override
	public void onPlacePicked(IPlace place) {
		Intent intent = new Intent(this, PlaceDetailActivity.class);
		IntentUtil.setId(intent, place);
		startActivity(intent);
	}

	@Override
	public void onNewPlacePicked(final PlaceTypeEnum placeType) {
		// Check premium rights when add clicked
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// Rights are fetched again on each create request instead of reading mAccountState, so a
		// stale right from the last load is refreshed first.
		final CacheResult<AccountStateBean> accountState = dataAccess.getAccountState(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE);
		IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isNetwork) {
				mAccountState = accountState.getCurrent();

				PremiumRightBean premiumRightBean = mAccountState.getPremium();
				PremiumRightFlagEnum canCreatePlace = premiumRightBean.getCanCreatePlace();
				// Only OK and KO_PREMIUM are handled; other values such as KO_HIDE do nothing.
				switch (canCreatePlace) {
					case OK:
						startPlaceCreateActivity(placeType);
						break;
					case KO_PREMIUM:
						suggestPremium(Features.Feature.GEOTRACKING);
						break;
				}
			}

			@Override
			public void onException(Exception t) {
				onLoadDataException(t);
			}
		};
		RequestWithDialog.getBuilder().messageOngoing().messageFail().callback(callback).build().doIt(this, cacheRequest);
	}

	@Override
	public void onShowPremiumDialog() {
		// a place the account's rights don't show: premium is offered, as for creating one
		suggestPremium(Features.Feature.GEOTRACKING);
	}

	/**
	 * The chosen type reaches the edit screen through EXTRA_PLACE_TYPE.
	 */
	private void startPlaceCreateActivity(PlaceTypeEnum placeType) {
		Intent intent = new Intent(this, PlaceEditActivity.class);
		intent.putExtra(PlaceEditActivity.EXTRA_PLACE_TYPE, placeType);
		startActivity(intent);
	}
}
