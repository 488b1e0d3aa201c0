package com.draladex.app.dashboard;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.dashboard.data.DashboardViewModel;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.preferences.AppPrefs;

/**
 * The home screen once signed in: the family's activity cards. It shows the dashboard walkthrough the first time,
 * or when opened with {@link #EXTRA_DISPLAY_TUTORIAL}.
 */
public class DashboardActivity extends DataActivity {

	public static final String EXTRA_DISPLAY_TUTORIAL = "DASHBOARD_EXTRA_DISPLAY_TUTORIAL";

	private static final String TAG_WALKTHROUGH = "dashboard_walkthrough";

	/** Whether the current family is premium; read when a premium card is tapped. */
	public boolean isPremium = false;

	/** Set while a new family cover uploads; a cover card does nothing meanwhile. */
	public boolean mUploadingCover = false;

	private DashboardViewModel mViewModel;

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.dashboard);
		mViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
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
	public void onLoadData(CacheControl cacheControl) {
		notifyDataLoaded();
	}

	@Override
	public void onDataLoaded() {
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
	 * Opens the family wall, where the family's activity is viewed and posted.
	 */
	public void onActivityClick() {
		startActivity(new Intent(this, WallActivity.class));
	}
}
