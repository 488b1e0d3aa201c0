/*
 * Lets the user pick a nearby Wi-Fi network and returns the chosen ScanResult to the caller.
 * Loading turns Wi-Fi on if needed and starts a scan that repeats every 4 seconds on the main
 * handler. A receiver registered from onStart to onStop fills the spinner with each batch of
 * results and marks the data as loaded. OK returns the selection under EXTRA_SELECTED_SCAN_RESULT.
 * Cancel first shows an info dialog, and its positive button finishes with RESULT_CANCELED.
 */
package com.draladex.app.athome.wifi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.databinding.DataBindingUtil;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.databinding.AtHomeWifiPickBinding;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.handler.HandlerUtil;

public class WifiPickActivity extends DataActivity implements AlertDialogListener {

	/**
	 * Class name plus a dot, so the extra keys are specific to this activity.
	 */
	private static final String PREFIX = WifiPickActivity.class.getName() + ".";

	/**
	 * Tag of the cancel info dialog, the only dialog this activity shows.
	 */
	private static final int DIALOG_CANCEL_INFO = 0;

	public static final String EXTRA_SELECTED_SCAN_RESULT = PREFIX + "EXTRA_SELECTED_SCAN_RESULT";

	private AtHomeWifiPickBinding mBinding;
	private WifiManager mWifiManager;
	/**
	 * Set when the receiver is registered; onStop unregisters it only when this is true.
	 */
	private boolean mScanResultBroadcastReceiverRegistered;

	@Override
	protected void onInit(Bundle savedInstanceState) {

		// Obtained once here; onLoadData, scan and the receiver all use it.
		mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

	}

	@Override
	public void onStart() {
		super.onStart();

		// Register broadcast receiver
		registerReceiver(mScanResultBroadcastReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		mScanResultBroadcastReceiverRegistered = true;
	}

	@Override
	public void onStop() {
		if (mScanResultBroadcastReceiverRegistered) {
			// Unregister broadcast receiver
			unregisterReceiver(mScanResultBroadcastReceiver);
		}

		super.onStop();
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		mBinding = DataBindingUtil.setContentView(this, R.layout.at_home_wifi_pick);
	}

	@SuppressLint("MissingPermission")
	@Override
	public void onLoadData(CacheControl cacheControl) {
		// Ensure wifi is enabled
		if (!mWifiManager.isWifiEnabled()) {
			// Scanning needs Wi-Fi on, so it is switched on before the first scan.
			mWifiManager.setWifiEnabled(true);
		}

		// Start scan process
		scan();
	}

	@SuppressLint("MissingPermission")
	private void scan() {
		// Start scan process
		mWifiManager.startScan();
		// Start a scan again in 4 seconds
		HandlerUtil.getMainHandler().removeCallbacks(mScanRunnable);
		// Any pending run is removed first, so only one delayed scan is queued even if scan is
		// called again. The delay is 4000 ms, that is 4 seconds.
		HandlerUtil.getMainHandler().postDelayed(mScanRunnable, 4000);
	}

	/**
	 * Reschedules itself through scan, so scanning continues until onDestroy removes it.
	 */
	private Runnable mScanRunnable = new Runnable() {
		@Override
		public void run() {
			scan();
		}
	};

	private BroadcastReceiver mScanResultBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// Each scan-results broadcast replaces the spinner adapter with the latest results.
			// The previously selected network is selected again in the new adapter when still present.
			ScanResult selected = (ScanResult) mBinding.spnWifi.getSelectedItem();
			mBinding.spnWifi.setAdapter(new ScanResultAdapter(thiz, mWifiManager.getScanResults()));
			// The spinner gets a fresh adapter, so the old selection is matched by BSSID rather
			// than by object. For example, a network at index 2 that moves to index 0 in the new
			// results is selected at 0.
			if (selected != null && selected.BSSID != null) {
				for (int i = 0; i < mBinding.spnWifi.getAdapter().getCount(); i++) {
					ScanResult item = (ScanResult) mBinding.spnWifi.getAdapter().getItem(i);
					if (item != null && selected.BSSID.equals(item.BSSID)) {
						mBinding.spnWifi.setSelection(i);
						break;
					}
				}
			}
			// Called after every batch of results; onDataLoaded here does nothing.
			notifyDataLoaded();
		}
	};

	@Override
	public void onDataLoaded() {

	}

	public void onOkClicked(View v) {

		// This is null when the spinner is empty, and the extra then carries null.
		ScanResult scanResult = (ScanResult) mBinding.spnWifi.getSelectedItem();

		// Return scanResult
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED_SCAN_RESULT, scanResult));
		finish();

	}

	public void onCancelClicked(View v) {

		// Cancelling does not finish right away; the dialog's positive click does.
		AlertDialogFragment.newInstance(DIALOG_CANCEL_INFO)
				.title(R.string.atHome_wifi_cancelInfoDialog_title)
				.message(R.string.atHome_wifi_cancelInfoDialog_message)
				.positiveButton(R.string.common_ok)
				.show(thiz);

	}

	@Override
	protected void onDestroy() {

		// Stops the repeating scan; the receiver was already unregistered in onStop.
		HandlerUtil.getMainHandler().removeCallbacks(mScanRunnable);

		super.onDestroy();
	}

	@Override
	public void onDialogClickPositive(int tag, Object data) {
		// Reached from the cancel info dialog's OK button.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onDialogClickNegative(int tag, Object data) {

	}

	@Override
	public void onDialogClickListItem(int tag, int which, Object data) {

	}

}
