/*
 * Drives WriteBackCache.sendPending from an Android JobService. onApplicationStarted registers one
 * connectivity receiver on the application context and schedules the job. schedule submits the job
 * only while the shared cache has queued writes, and only once any network is available.
 * onStartJob sends on its own thread and asks for a reschedule when writes are left, and onStopJob
 * asks for one too.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.applicationmanagement.ApplicationBackgroundJobId;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.impl2.fwimpl.CacheImpl2FactoryBridge;
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl;

/**
 * Sends the writes the write-back cache queued, on a background job that runs when the network is there. The job runs
 * again while writes are left; a receiver of the network status starts it when the network comes back.
 */
public class WriteCacheAndroidJobService extends JobService {

	private static final int JOB_ID = ApplicationBackgroundJobId.WriteBackCache.getJobInfoIntValue();

	private static BroadcastReceiver sNetworkStatusReceiver;

	/**
	 * Synchronized with disableNetworkStatusReceiver, so the static receiver is registered or
	 * unregistered by one caller at a time; a second start only schedules again.
	 */
	public static synchronized void onApplicationStarted(Context context) {
		Context appContext = context.getApplicationContext();
		if ( sNetworkStatusReceiver == null ) {
			sNetworkStatusReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context receiverContext, Intent intent) {
					if ( isNetworkConnected(receiverContext) ) {
						schedule(receiverContext);
					}
				}
			};
			// Registered on the application context, which is also the context
			// disableNetworkStatusReceiver unregisters from.
			appContext.registerReceiver(sNetworkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		schedule(appContext);
	}

	public static synchronized void disableNetworkStatusReceiver(Context context) {
		if ( sNetworkStatusReceiver != null ) {
			context.getApplicationContext().unregisterReceiver(sNetworkStatusReceiver);
			sNetworkStatusReceiver = null;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Starts the job (once the network is there) when writes wait for the server.
	 */
	static void schedule(Context context) {
		if ( !CacheImpl2FactoryBridge.getCache().hasPending() ) {
			return;
		}
		JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		// JobScheduler replaces a pending job with the same id, so repeated schedule calls keep a
		// single job.
		scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, WriteCacheAndroidJobService.class))
				.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
				.build());
	}

	@Override
	public boolean onStartJob(final JobParameters params) {
		// sendPending blocks on network calls, so it runs off the main thread; returning true
		// keeps the job open until jobFinished.
		new Thread(() -> {
			boolean allSent = CacheImpl2FactoryBridge.getCache()
					.sendPending(familyScope -> new NetworkCacheRunnableImpl(ApiClientRequestFactory.newRequest(familyScope)));
			// The reschedule flag is true exactly when writes stay queued, for example after a
			// network failure below MAX_TRY tries.
			jobFinished(params, !allSent);
		}, "write-back").start();
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		// Asks for a reschedule when the system stops the job while writes are still queued.
		return CacheImpl2FactoryBridge.getCache().hasPending();
	}
}
