/*
 * Lets the user set up a home place, choose a wifi spot for it, save it, and then go on to the
 * main at-home screen. An embedded place editor fragment holds the form. On save, the place it
 * returns is kept in a field while a wifi picker runs for a result. The result handler then adds
 * the picked network's BSSID and SSID and sends a create-or-update request with geofencing on,
 * behind a progress dialog.
 */
package com.draladex.app.athome;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.athome.wifi.WifiPickActivity;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.place.edit.PlaceEditCallbacks;
import com.draladex.app.place.edit.PlaceEditFragment;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.RequestWithDialog;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.File;

public class AtHomeSetupActivity extends EditActivity implements PlaceEditCallbacks {

	private static final int REQUEST_PICK_WIFI = 0;

	private PlaceEditFragment mPlaceEditFragment;
	private IPlace mHomePlace;


	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.at_home_setup);
		// Called here so the editor fragment exists as soon as the layout is set, before any save
		// or validation reads from it.
		getPlaceEditFragment();
	}

	@Override
	public void onLoadData(CacheControl cacheControl) { notifyDataLoaded(); }

	@Override
	public void onDataLoaded() {
	}

	/**
	 * The container is searched first so that a fragment the fragment manager restored after
	 * recreation is reused rather than a second one being added on top; a new one is created only
	 * when none is found.
	 */
	private PlaceEditFragment getPlaceEditFragment() {
		if (mPlaceEditFragment == null) {
			mPlaceEditFragment = (PlaceEditFragment) (getSupportFragmentManager().findFragmentById(R.id.conPlace));
			if (mPlaceEditFragment == null) {
				mPlaceEditFragment = PlaceEditFragment.newInstance(null, true, null);
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.add(R.id.conPlace, mPlaceEditFragment);
				ft.commit();
			}
		}
		return mPlaceEditFragment;
	}


	@Override
	protected void onSave() {
		// The place is read before the picker starts, and the result handler writes the wifi
		// fields into this same object.
		mHomePlace = getPlaceEditFragment().getPlace();

		Intent intent = new Intent(thiz, WifiPickActivity.class);
		startActivityForResult(intent, REQUEST_PICK_WIFI);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_PICK_WIFI:
			// The activity may have been recreated while the picker was open, so take the place
			// again from the restored fragment.
			if (mHomePlace == null) {
				mHomePlace = getPlaceEditFragment().getPlace();
			}
			// Only a cancel skips the wifi fields; any other result code is expected to carry the
			// picked ScanResult extra.
			if (resultCode != RESULT_CANCELED) {
				ScanResult selectedScanResult = (ScanResult) data.getParcelableExtra(WifiPickActivity.EXTRA_SELECTED_SCAN_RESULT);
				mHomePlace.setWifiMAC(selectedScanResult.BSSID);
				mHomePlace.setWifiSSID(selectedScanResult.SSID);
			}
			// Save the home place even if no wifi spot has been picked
			saveHomePlace();
			break;

		default:
			break;
		}
	}


	private void saveHomePlace() {
		File pictureFile = getPlaceEditFragment().getPictureFile();

		IApiClientRequest apiCall = ApiClientRequestFactory.newRequest();
		CacheRequest request = DataAccessFactory.newCacheRequest(apiCall);
		DataAccess dataAccess = DataAccessFactory.getDataAccess();

		mHomePlace.setGeofencingActive(true);
		// Geofencing is switched on just before the place is sent.
		dataAccess.placeCreateOrUpdate(request, mHomePlace, pictureFile);

		request.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				// This runs for whatever Boolean arrives, and finish() means Back from the main
				// screen does not lead back to setup.
				startActivity(new Intent(thiz, AtHomeMainActivity.class));
				finish();
			}

			@Override
			public void onException(Exception ex) {
			}

		});
		RequestWithDialog.getBuilder().messageOngoing(R.string.common_pleaseWait).messageFail().messageSuccess().build().doIt(this, request);
	}

	@Override
	protected boolean showErrors() {
		return getPlaceEditFragment().showErrors();
	}

}
