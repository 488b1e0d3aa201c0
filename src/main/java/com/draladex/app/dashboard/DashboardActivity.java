package com.draladex.app.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.dashboard.data.DashboardViewModel;
import com.draladex.app.invitation.wizard.InvitationWizardActivity;
import com.draladex.app.main.MainActivityCompanion;
import com.draladex.app.navigationdrawer.navigation.NavigationItem;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefs;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.launchpad.CallToActionTypeEnum;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.List;

/**
 * The home screen once signed in: the family's activity cards and a tile for each part of the app, which opens
 * that part (DashboardCTAHelper). Its start, loads and results also run the MainActivityCompanion. It shows the dashboard walkthrough the first time,
 * or when opened with {@link #EXTRA_DISPLAY_TUTORIAL}.
 */
public class DashboardActivity extends DataActivity implements DashBoardCallbacks {

	public static final String EXTRA_DISPLAY_TUTORIAL = "DASHBOARD_EXTRA_DISPLAY_TUTORIAL";

	private static final String TAG_WALKTHROUGH = "dashboard_walkthrough";

	/** Whether the current family is premium; read when a premium card is tapped. */
	public boolean isPremium = false;

	/** Set while a new family cover uploads; a cover card does nothing meanwhile. */
	public boolean mUploadingCover = false;

	private DashboardViewModel mViewModel;

	private final MainActivityCompanion mCompanion = new MainActivityCompanion(this);

	private volatile IAccount mLoggedAccount;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		mCompanion.onInit(savedInstanceState);
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.dashboard);
		mViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);

		DashBoardAdapter tiles = new DashBoardAdapter(this);
		tiles.add(new NavigationItem(NavigationItem.Type.CALENDAR, R.string.navigation_calendar, R.drawable.ic_calendar_shortcut));
		tiles.add(new NavigationItem(NavigationItem.Type.LIST, R.string.navigation_lists, R.drawable.ic_list_item_24dp));
		tiles.add(new NavigationItem(NavigationItem.Type.MESSAGE, R.string.navigation_messages, R.drawable.message_send_background));
		tiles.add(new NavigationItem(NavigationItem.Type.MEALPLANNER, R.string.navigation_mealplanner, R.drawable.ic_restaurant_black_24dp));
		tiles.add(new NavigationItem(NavigationItem.Type.RECIPEBOX, R.string.navigation_recipebox, R.drawable.ic_list_item_recipe_tiny));
		tiles.add(new NavigationItem(NavigationItem.Type.TIMETABLE, R.string.navigation_timetable, R.drawable.ic_view_week_black_24dp));
		tiles.add(new NavigationItem(NavigationItem.Type.MAP, R.string.navigation_map, R.drawable.place_home_24));
		tiles.add(new NavigationItem(NavigationItem.Type.GALLERY, R.string.navigation_gallery, R.drawable.ic_photo_black_24dp));
		tiles.add(new NavigationItem(NavigationItem.Type.CONTACT, R.string.navigation_contacts, R.drawable.fw_contact_default));
		tiles.add(new NavigationItem(NavigationItem.Type.FAMILY, R.string.navigation_family, R.drawable.common_family_32dp));
		tiles.add(new NavigationItem(NavigationItem.Type.SEND_CARD, R.string.navigation_greetingcard, R.drawable.defaultphoto_greeting));
		tiles.add(new NavigationItem(NavigationItem.Type.PREMIUM, R.string.navigation_premium, R.drawable.ic_premium_feature));
		tiles.add(new NavigationItem(NavigationItem.Type.SETTINGS, R.string.navigation_settings, R.drawable.ic_settings_24dp));
		RecyclerView recycler = findView(R.id.recycler);
		recycler.setLayoutManager(new GridLayoutManager(this, 2));
		recycler.setAdapter(tiles);

		final ActivityCoversAdapter covers = new ActivityCoversAdapter(card -> {
			DashboardCTAHelper.Companion.launchActionForCard(card, this, mViewModel, mLoggedAccount);
			return kotlin.Unit.INSTANCE;
		});
		RecyclerView coversView = findView(R.id.covers);
		coversView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		coversView.setAdapter(covers);
		mViewModel.activities.observe(this, activities -> {
			covers.setItems(activities);
			covers.notifyDataSetChanged();
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (DashboardViewModel.takeRefreshActivities()) {
			requestLoadData(CacheControl.NETWORK);
		}
	}

	@Override
	protected boolean isHomeDrawer() {
		return true;
	}

	@Override
	protected void onDestroy() {
		mCompanion.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mCompanion.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess da = DataAccessFactory.getDataAccess();
		final CacheResult<IAccount> loggedAccount = da.getLoggedAccount(request, cacheControl);
		final CacheResult<AccountStateBean> accountState = da.getAccountState(request, cacheControl);
		final CacheResult<List<IExtendedFamily>> extendedFamilyList = da.getExtendedFamilyList(request, cacheControl);
		final CacheResult<List<LaunchpadActivityBean>> launchpad = da.getLaunchpad(request, null, cacheControl);
		// the companion adds its own reads and reports a failed load
		mCompanion.onLoadData(request, da, cacheControl, loggedAccount, accountState, extendedFamilyList);
		request.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				if (result == null) {
					return;
				}
				mLoggedAccount = loggedAccount.getCurrent();
				List<?> credits = accountState.getCurrent().getPremium().getCreditIds();
				isPremium = credits != null && !credits.isEmpty();
				// the invite may offer the members of the user's other families
				mViewModel.canInviteFromCircles = extendedFamilyList.getCurrent().size() > 1;
				mViewModel.activities.postValue(launchpad.getCurrent());
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception e) {
			}
		});
		request.doIt();
	}

	@Override
	public void onDataLoaded() {
		mCompanion.onDataLoaded();
		if (getIntent().getBooleanExtra(EXTRA_DISPLAY_TUTORIAL, false)) {
			getIntent().removeExtra(EXTRA_DISPLAY_TUTORIAL);
			launchTutorials();
		}
	}

	/**
	 * Shows the dashboard walkthrough unless it was seen (its dismissal marks it seen).
	 */
	public void launchTutorials() {
		if (Boolean.TRUE.equals(AppPrefs.get(this).getHasSeenWalkthroughDashboard())
				|| getSupportFragmentManager().findFragmentByTag(TAG_WALKTHROUGH) != null) {
			return;
		}
		DashboardBottomSheetDialog.newInstance(v -> onActivityClick()).show(getSupportFragmentManager(), TAG_WALKTHROUGH);
	}

	/**
	 * A tile opens its part as the call-to-action of the same name does.
	 */
	@Override
	public void onDashboardItemClick(NavigationItem item, View view, int position) {
		LaunchpadActivityBean card = new LaunchpadActivityBean();
		card.setAction(CallToActionTypeEnum.valueOf(item.getType().name()));
		DashboardCTAHelper.Companion.launchActionForCard(card, this, mViewModel, mLoggedAccount);
	}

	/**
	 * Starts a new family (circle) in the invitation wizard.
	 */
	public void onNewFamily() {
		startActivity(new Intent(this, InvitationWizardActivity.class)
				.putExtra(InvitationWizardActivity.EXTRA_MODE, InvitationWizardActivity.Mode.CREATE_ADDITIONAL_FAMILY));
	}

	/**
	 * Opens the family wall, where the family's activity is viewed and posted.
	 */
	public void onActivityClick() {
		startActivity(new Intent(this, WallActivity.class));
	}
}
