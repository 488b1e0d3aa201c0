package com.draladex.applicationmanagement;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;

import com.draladex.Constants;
import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.premium.PremiumFizFactory;
import com.draladex.app.premium.PremiumFizInterface;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.cacheimpl.WriteCacheAndroidJobService;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.dranero.fiz.api.server.InitFizApiFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide singleton that holds the application and its version info.
 */
public class ApplicationManager {

	private static ApplicationManager sApplicationManager;
	private boolean applicationAlreadyStarted = false;
	private Application mApplication;
	private int mVersionCode;
	private String mVersionName;

	private ApplicationManager(Application application) {
		mApplication = application;

		// Those information are fixed for the whole life of the application, so no need to recompute them
		try {
			PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
			mVersionCode = pInfo.versionCode;
			mVersionName = pInfo.versionName;
		}
		catch (final PackageManager.NameNotFoundException e) {
			// Should never happen
			throw new AssertionError(e);
		}
	}

	/**
	 * Only the application from the first call is kept. Later arguments are ignored.
	 */
	public synchronized static ApplicationManager get(final Application application) {
		if (sApplicationManager == null) {
			sApplicationManager = new ApplicationManager(application);
		}
		return sApplicationManager;
	}

	/**
	 * Runs once per instance. Repeat calls return immediately.
	 */
	public synchronized void onApplicationStart() {
		if (applicationAlreadyStarted) {
			return;
		}

		applicationAlreadyStarted = true;

		//Call init api on background using the application executor, except on API 21 where it runs inline
		if (Build.VERSION.SDK_INT == 21) {
			InitFizApiFactory.init();
		}
		else {
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... voids) {
					InitFizApiFactory.init();
					return null;
				}

			}.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR, new Void[0]);
		}

		AnalyticsHelperFactory.get().onStartApplication(mApplication);

		PushBackgroundService.registerBackgroundTaskForBackgroundService(mApplication);

		CrashlyticsHelper.get();

		// Zoom is 19 when densityDpi is xhdpi (320) or more, otherwise 18.
		Constants.GOOGLE_MAPS_STATIC_ZOOM = (mApplication.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH ? 19 : 18);

		PremiumFizInterface premiumFiz = PremiumFizFactory.get();
		if (premiumFiz != null) {
			premiumFiz.onApplicationStart(mApplication);
		}
		// Every cached entry is marked stale at start.
		DataAccessFactory.getDataAccess().markEverythingAsStale();

		WriteCacheAndroidJobService.onApplicationStarted(getApplication());

		{
			// The push service starts only when an OAuth access token exists.
			if (isUserLogguedIn()) {
				PushBackgroundService.onApplicationStart(getApplication());
			}
		}
	}

	public Application getApplication() {
		return mApplication;
	}

	public int getVersionCode() {
		return mVersionCode;
	}

	public String getVersionName() {
		return mVersionName;
	}

	public boolean isUserLogguedIn() {
		return ApiClientRequestFactory.get().getOAuthAccessToken() != null;
	}

	/**
	 * @return the date when the apk file was generated.
	 */
	public Date getBuildTimestamp() {
		Date date;
		if (mVersionCode == 1) {
			// special case for the running versionCode=1
			String str = mApplication.getString(R.string.build_timestamp);
			try {
				date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).parse(str);
			}
			catch (final ParseException e) {
				throw new AssertionError(e);
			}
		}
		else {
			// versionCode = base + timestamp / 300000 (5-minutes)
			final int base = 2010000000;
			// The L makes the multiplication long. For example, versionCode 2015000000 gives
			// 5000000 × 300000 = 1500000000000 ms. In int arithmetic this would overflow.
			date = new Date((mVersionCode - base) * 300000L);
		}
		return date;
	}

	/**
	 * @return the date when the apk file was generated converted to a format suitable for API calls.
	 */
	public long getBuildTimestampForApi() {
		// Seconds since the epoch.
		return getBuildTimestamp().getTime() / 1000;
	}

}
