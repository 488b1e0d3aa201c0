/*
 * Keeps the logged-in account, account state, extended family list and member locations for a main
 * activity, and uses them to decide which startup popups to show. The host calls onInit to
 * register the premium callback, then onLoadData to attach a result callback to its cache request,
 * then onDataLoaded once data has arrived, and forwards onActivityResult and onDestroy. The load
 * callback fills the volatile fields. The popup methods read them later to choose between the
 * premium intro screen, tutorials, the premium promo, a location request and the rating screen.
 * Purchase outcomes come back through mPremiumCallback, which shows dialogs or opens trial
 * screens.
 */
package com.draladex.app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.dialog.DialogActivity;
import com.draladex.app.location.request.LocationRequestCallActivity;
import com.draladex.app.premium.PremiumFizFactory;
import com.draladex.app.premium.PremiumFizInfo;
import com.draladex.app.premium.PremiumFizInterface;
import com.draladex.app.premium.PremiumFizInterfaceCallback;
import com.draladex.app.premium.PremiumFizPurchaseResult;
import com.draladex.app.premium.SprintPremiumInterface;
import com.draladex.app.premium.sprint.SprintPremiumTrialActivity;
import com.draladex.app.premium.suggest.PremiumSuggestAtSubscriptionActivity;
import com.draladex.app.premium.telekom.TMobilePremiumTrialActivity;
import com.draladex.app.rating.RatingActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.customization.orange.manager.OrangeManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.FizApplicationVersionIncompatibleException;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.media.MediaQuota;
import com.dranero.fiz.api.place.ILocation;
import com.dranero.fiz.api.settings.GeolocSharingEnum;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Companion fo Abstract main activity,
 * 
 */
public class MainActivityCompanion
{

	/**
	 * Static, so it is shared by every instance in the process; together with mFirstTime it lets
	 * the Orange dialog check run at most once per process, even when the activity is recreated.
	 */
	private static boolean orangeActivationChecked = false;

	/**
	 * Public so the host can use it; onActivityResult passes results with this code to
	 * OrangeManager.
	 */
	public static final int REQUEST_ORANGE_ACTIVATION = 6480;
	/**
	 * Every purchase-result dialog from mPremiumCallback uses this same dialog id.
	 */
	private static final int DIALOG_PREMIUM = 6481;

	private int mSprintMsisdnAutoProvisioningCount;
	private static final double SPRINT_TRIAL_STORAGE_ALMOST_FULL = 0.6;
	private static final int SPRINT_TRIAL_DAYS_SINCE_ACCOUNT_CREATION = 30;
	/**
	 * Result code 1001 from this screen starts a monthly purchase in onActivityResult.
	 */
	private static final int REQUEST_SPRINT_PREMIUM_TRIAL = 6483;

	private DataActivity mainActivity;
	/**
	 * The load callback replaces these references, and the popup methods read them later; volatile
	 * makes the latest reference visible to those readers.
	 */
	private volatile IAccount mLoggedAccount;
	private volatile AccountStateBean mAccountState;
	private volatile MediaQuota mMediaQuota;
	private volatile List<IExtendedFamily> mExFamilyList;
	/**
	 * Keyed by account id; if two locations share an id, the one that comes later in the list
	 * wins.
	 */
	private volatile Map<Long, ILocation> mLocationByAccountId;
	private boolean mPremiumPromoResult = false;
	/**
	 * True until the first onDataLoaded finishes; it selects the first-launch branch there and
	 * gates the Orange check in onLoadData.
	 */
	private boolean mFirstTime = true;
	private boolean isRatingShowing;
	private boolean isTablet;

	private PremiumFizInterface mPremiumFizInterface = PremiumFizFactory.get();

	/**
	 * Stays null until a load callback reports a true result; null means no intro popup type, so
	 * showPremiumIntroPopupIfNeeded falls back to tutorials.
	 */
	private volatile CreditTypeOfPeriodEnum mPremiumIntroPopupFlag = null;

	/**
	 * Ensures initPurchaseInfo is triggered for the intro popup at most once per companion.
	 */
	private volatile boolean hasPremiumSuggestAtSubscriptionPopupAlreadyLaunched = false;

	private volatile boolean hasPremiumIntroPopupFlagReceivedFromServer = false;

	/**
	 * Set once the intro popup is opened, so the next showPremiumIntroPopupIfNeeded launches the
	 * dashboard tutorials instead of the popup again.
	 */
	private volatile boolean launchTutorialBack = false;

	/**
	 * Decides which screen a SUBSCRIPTION_TRIAL purchase state opens: true opens the intro popup,
	 * false opens the Sprint trial screen for a result.
	 */
	private boolean initPurchaseInfoForTrialOrForSubscriptionPopup = false;

	/**
	 * Passed to the premium interface in onInit; the purchase flow calls it back.
	 */
	private final PremiumFizInterfaceCallback mPremiumCallback = new PremiumFizInterfaceCallback()
	{

		@Override
		public void setPurchaseResult(PremiumFizPurchaseResult result)
		{
			switch (result)
			{
			// Everything is marked stale before the NETWORK reload, so the new premium status is
			// not served from cache.
			case SUCCESS:
				// clear cache
				DataAccessFactory.getDataAccess().markEverythingAsStale();
				// reload
				mainActivity.requestLoadData(CacheControl.NETWORK);
				// show dialog
				AlertDialogFragment.newInstance(DIALOG_PREMIUM)
						.view(R.layout.premium_suggest_success_dialog)
						.positiveButton(R.string.common_got_it)
						.show(mainActivity);
				break;
			case GENERIC_FAILURE:
				AlertDialogFragment.newInstance(DIALOG_PREMIUM)
						.title(R.string.premium_suggest_failed_title)
						.message(R.string.premium_suggest_failed_message)
						.positiveButton(R.string.common_got_it)
						.show(mainActivity);
				break;
			case NEED_TO_WAIT:
				KeyboardUtil.hideKeyboard(mainActivity);
				Spanned message = HtmlUtil.fromHtml(mainActivity, R.string.premium_successPurchaseDialog_text_pleaseWait);

				AlertDialogFragment.newInstance(DIALOG_PREMIUM)
						.message(message)
						.positiveButton(R.string.common_ok)
						.show(mainActivity);
				break;
			default:
				break;
			}
		}

		@Override
		public void setPurchaseFizInfo(PremiumFizInfo purchaseInfo)
		{
			// Purchase states other than these two are ignored.
			switch (purchaseInfo.getPurchaseState())
			{
			case SUBSCRIPTION_TRIAL:
				if (initPurchaseInfoForTrialOrForSubscriptionPopup)
				{
					// display welcome offer screen
					Log.d("opening premium intro popup");
					Intent intent = new Intent(mainActivity, PremiumSuggestAtSubscriptionActivity.class);
					intent.putExtra("type", mPremiumIntroPopupFlag);
					launchTutorialBack = true;
					mainActivity.startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(mainActivity, SprintPremiumTrialActivity.class);
					intent.putExtra(SprintPremiumTrialActivity.EXTRA_PRICE, purchaseInfo.getMonthlyPrice());
					// True only when the billing implementation class is SprintPremiumInterface or
					// a subtype of it.
					intent.putExtra(SprintPremiumTrialActivity.EXTRA_DISPLAY_TERMS, SprintPremiumInterface.class.isAssignableFrom(purchaseInfo.getBillingImplementation()));
					mainActivity.startActivityForResult(intent, REQUEST_SPRINT_PREMIUM_TRIAL);
				}
				break;
			case SYSTEM_ERROR:
				// Clears the stored flag that records the trial popup as seen because of a second
				// launch.
				AppPrefsHelper.get(mainActivity).putSprintHasSeenTrialPopupBecauseSecondLaunch(false);
				break;
			default:
				break;
			}
		}
	};

	public MainActivityCompanion(DataActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}

	public void onInit(Bundle savedInstanceState)
	{
		// Incremented on every init, including recreations.
		AppPrefsHelper.get(mainActivity).incrementWallSeenCounter();

		// The factory result is checked for null here and in onDestroy.
		if (mPremiumFizInterface != null)
		{
			mPremiumFizInterface.onActivityInit(mainActivity, mPremiumCallback);
		}
	}

	public void onDestroy()
	{
		if (mPremiumFizInterface != null)
		{
			mPremiumFizInterface.onDestroy();
		}
	}

	/**
	 * Only adds the location list and a callback to the caller's request; no data arrives until
	 * the caller runs that request.
	 */
	public void onLoadData(CacheRequest request, DataAccess da, CacheControl cc,
			final CacheResult<IAccount> loggedAccount,
			final CacheResult<AccountStateBean> accountState,
			final CacheResult<List<IExtendedFamily>> extendedFamilyList)
	{
		final AtomicReference<CacheResult<MediaQuota>> mediaQuotaResult = new AtomicReference<CacheResult<MediaQuota>>();

		final CacheResult<? extends List<? extends ILocation>> locationList = da.getLocationList(request, cc);
		request.addCallback(new IFutureCallback<Boolean>()
		{

			public void onResult(Boolean result)
			{
				// A null result leaves every field unchanged. A false result still copies the
				// current data but leaves the intro popup flag untouched.
				if (result == null)
					return;
				mLoggedAccount = loggedAccount.getCurrent();
				mAccountState = accountState.getCurrent();
				mExFamilyList = extendedFamilyList.getCurrent();
				if (mediaQuotaResult.get() != null)
				{
					mMediaQuota = mediaQuotaResult.get().getCurrent();
				}
				// A new map is built and then published as a whole, so readers never see it half
				// filled.
				Map<Long, ILocation> locationByAccountId = new HashMap<Long, ILocation>();
				for (ILocation location : locationList.getCurrent())
				{
					locationByAccountId.put(location.getAccountId(), location);
				}
				mLocationByAccountId = locationByAccountId;

				if (result)
				{
					mPremiumIntroPopupFlag = mAccountState.getPremium().getPremiumIntroPopupTypeOfPeriod();
					hasPremiumIntroPopupFlagReceivedFromServer = true;
				}

			}

			public void onException(Exception e)
			{
				Log.w(e, "onLoadData");
				// An incompatible application version brings up the forced update dialog instead
				// of the activity's normal error handling.
				if (ExceptionUtil.hasCause(e, FizApplicationVersionIncompatibleException.class))
					showNeedUpdateDialog();
				else
					mainActivity.onLoadDataException(e);
			}

		});

		// Runs only on the first load of this companion and only if no instance has checked yet in
		// this process; the flag is set before the background task starts.
		if (mFirstTime && !orangeActivationChecked)
		{
			orangeActivationChecked = true;
			// if we are orange user
			mainActivity.runOnBackgroundThread(new Runnable()
			{
				@Override
				public void run()
				{
					OrangeManager.get().showOrangeDialogIfNeeded(mainActivity);
				}
			});
		}
	}

	/**
	 * On the first pass the tutorial or promo check is posted after 1000 ms and the location
	 * request runs at once. On later passes the rating popup is tried first, unless it was already
	 * seen, and the location request runs only if no rating screen was scheduled.
	 */
	public void onDataLoaded()
	{

		showPremiumIntroPopupIfNeeded();
		isTablet = mainActivity.getResources().getBoolean(R.bool.isTablet);

		if (mFirstTime)
		{

			HandlerUtil.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					showTutorialOrPopupIfNeeded();
				}
			}, 1000);

			// If Sprint, may display the trial promotion popup
			if (!showSprintPremiumTrialPopupIfNeeded())
			{
				showLocationRequestIfNeeded();
			}

		}
		// if rating popup was already seen or is not shown now, show the location request
		else if (AppPrefsHelper.get(mainActivity).getHasSeenRatingDialog() || !showRatingPopupIfNeeded())
		{
			showLocationRequestIfNeeded();
		}
		// Cleared last, so the whole first-launch branch runs only once per companion.
		mFirstTime = false;
	}

	private void showPremiumIntroPopupIfNeeded()
	{

		// Activities started without extras skip the intro logic entirely.
		Bundle extras = mainActivity.getIntent().getExtras();

		if (extras != null)
		{
			// Nothing happens until a load has reported a true result. After that, a pending
			// tutorial return wins, then a server flag starts purchase info loading, and without a
			// flag the tutorials launch directly.
			if (extras.getBoolean("EXTRA_DISPLAY_WELCOME_BOTTOMSHEET", false) && hasPremiumIntroPopupFlagReceivedFromServer)
			{
				if (launchTutorialBack)
				{
					if (mainActivity instanceof DashboardActivity)
					{
						((DashboardActivity) mainActivity).launchTutorials();
					}
				}
				else if (mPremiumIntroPopupFlag != null)
				{
					if (!hasPremiumSuggestAtSubscriptionPopupAlreadyLaunched)
					{
						hasPremiumSuggestAtSubscriptionPopupAlreadyLaunched = true;
						initPurchaseInfoForTrialOrForSubscriptionPopup = true;
						// The answer arrives in setPurchaseFizInfo, which opens the intro popup
						// because the flag above is now true.
						mPremiumFizInterface.initPurchaseInfo();
					}
				}
				else if (mainActivity instanceof DashboardActivity)
				{

					((DashboardActivity) mainActivity).launchTutorials();
				}
			}
		}

	}

	/**
	 * Does nothing until the first load callback has built the location map.
	 */
	private void showLocationRequestIfNeeded()
	{
		Map<Long, ILocation> locationByAccountId = mLocationByAccountId;
		if (locationByAccountId != null)
		{
			Collection<ILocation> locationList = locationByAccountId.values();
			List<IExtendedFamilyMember> locationRequestList = new ArrayList<IExtendedFamilyMember>(locationByAccountId.size());
			// Every location whose pending authorization is anything other than NEVER is
			// collected.
			for (ILocation location : locationList)
				if (location.getAuthRequestPending() != GeolocSharingEnum.NEVER)
					locationRequestList.add(FamilyUtil.getCurrentExtendedFamily(mExFamilyList).getMember(location.getAccountId()));

			if (locationRequestList.isEmpty())
				return;

			// start the first location request
			IExtendedFamilyMember member = locationRequestList.iterator().next();
			Intent intentReq = new Intent(mainActivity, LocationRequestCallActivity.class);
			intentReq.setAction(LocationRequestCallActivity.ACTION_DIALOG);
			// SINGLE_TOP makes a request screen already on top receive the intent instead of being
			// stacked again.
			intentReq.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			IntentUtil.setProfile(intentReq, member);
			IntentUtil.setId(intentReq, member.getAccountId());
			mainActivity.startActivity(intentReq);

		}
	}

	/**
	 * Returns true only when the rating screen has been scheduled; callers then skip the location
	 * request.
	 */
	private boolean showRatingPopupIfNeeded()
	{
		ConnectivityManager cm = (ConnectivityManager) mainActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A connecting network counts as connected.
		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

		// App prefs
		AppPrefsHelper prefs = AppPrefsHelper.get(mainActivity);

		// Check if tablet
		boolean hasEnoughActivity = isTablet ? false :
				((prefs.getNumberOfShoutPosted() + prefs.getNumberOfCheckinDone() + prefs.getNumberOfEventParticipated() + prefs.getNumberOfTasksDone() + prefs
						.getNumberOfCommentsOrBestMoments()) >= 6 ? true : false);

		// Tablets never qualify. On phones the five activity counters must add up to at least 6,
		// for example 2 shouts + 1 check-in + 3 tasks = 6 qualifies and a total of 5 does not.
		// Once isRatingShowing is set, later calls on this companion return false.
		if (!isConnected || !hasEnoughActivity || isRatingShowing)
			return false;

		isRatingShowing = true;
		HandlerUtil.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{

				Intent i = new Intent(mainActivity, RatingActivity.class);
				i.putExtra("loggedAccount", mLoggedAccount);
				mainActivity.startActivity(i);
			}
		}, 1000);
		return true;
	}

	/**
	 * Display popup tutorial or premium promo if needed
	 */
	private boolean showTutorialOrPopupIfNeeded()
	{
		// The result of the promo check is not used here.
		showPremiumPromoPopupIfNeeded();

		if (mainActivity.isFinishing()) { return false; }

		return false;
	}

	/**
	 * Display premium promo if needed
	 * 
	 * @return true if premium promo is displayed
	 */
	private boolean showPremiumPromoPopupIfNeeded()
	{
		// The flag is cleared before anything else, so one true value shows the promo only once.
		if (mPremiumPromoResult)
		{
			mPremiumPromoResult = false;
			Intent intent = null;
			// Devices on the German T-Mobile network get the trial screen; all others get a
			// generic dialog built from the promo layout.
			if (EnvironmentUtil.NetworkOperator.DE_TMOBILE_TELEKOM == EnvironmentUtil.getCurrentNetworkOperator(mainActivity, false))
			{
				final Intent tmobileIntent = new Intent(mainActivity, TMobilePremiumTrialActivity.class);
				intent = tmobileIntent;
			}
			else
			{
				final Intent defaultIntent = new Intent(mainActivity, DialogActivity.class);
				defaultIntent.putExtra(DialogActivity.EXTRA_LAYOUT, R.layout.premium_promo_dialog);
				defaultIntent.putExtra(DialogActivity.EXTRA_BUTTON_POSITIVE, mainActivity.getString(R.string.common_ok));
				intent = defaultIntent;
			}
			mainActivity.startActivity(intent);

			// reload account state and extended family list
			CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
			DataAccess da = DataAccessFactory.getDataAccess();
			da.getAccountState(cacheRequest, CacheControl.NETWORK);
			da.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
			mainActivity.requestLoadData(CacheControl.NETWORK);
			cacheRequest.doIt();
			return true;
		}
		else
		{
			return false;
		}
	}

	private void showNeedUpdateDialog()
	{
		final AlertDialog.Builder dialog = new AlertDialog.Builder(mainActivity);
		dialog.setTitle(R.string.splash_needUpdateDialg_title);
		dialog.setMessage(R.string.splash_needUpdateDialg_message);
		// Cannot be cancelled; the only way out is OK, which opens a chooser for the store link
		// and finishes the activity.
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				mainActivity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(mainActivity.getString(R.string.store_link))), null));
				mainActivity.finish();
			}
		});

		// Can be reached from the load error callback, so showing the dialog is posted to the UI
		// thread.
		mainActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				dialog.show();
			}
		});
	}

	/**************************************************************************
	 * OrangeManager
	 *************************************************************************/

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The two request-code checks are independent of each other.
		if (requestCode == REQUEST_ORANGE_ACTIVATION)
			OrangeManager.get().onActivityResult(mainActivity, resultCode);

		// 1001 is the result code the Sprint trial screen returns to start a purchase; the
		// purchase is requested as monthly.
		if (requestCode == REQUEST_SPRINT_PREMIUM_TRIAL && resultCode == 1001)
		{
			mPremiumFizInterface.startPurchase(0, CreditTypeOfPeriodEnum.MONTHLY, null, null);
		}
	}

	private boolean showSprintPremiumTrialPopupIfNeeded()
	{
		return false;
	}

}
