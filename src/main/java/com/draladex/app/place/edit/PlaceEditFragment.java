/*
 * Shows a form for creating or editing a place, with picture, name, address and type, and builds
 * an IPlace from it. onCreate reads the place from the arguments, or makes a new one and starts a
 * one-shot device location lookup whose result is reverse geocoded into the address field;
 * onDataLoaded then fills the views for an existing place. The address and type come back from
 * picker activities through onActivityResult and the picture through MediaPicker, and callers read
 * the results with getPlace and getPictureFile. A text watcher resets the geocoded address
 * whenever the address text changes, so each programmatic write to that field detaches the watcher
 * first.
 */
package com.draladex.app.place.edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draladex.R;
import com.draladex.app.common.data.DataFragment;
import com.draladex.app.location.pick.GeocodedAddressPickActivity;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.app.place.type.PlaceTypePickActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.mediapicker.MediaPicker;
import com.draladex.mediapicker.Options;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.dialog.DialogUtil;
import com.draladex.util.dialog.SafeProgressDialog;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.draladex.util.picasso.PicassoHelper;
import com.draladex.util.validation.ValidatorListener;
import com.draladex.util.validation.Validators;
import com.draladex.widget.IconView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.api.server.PlaceBean;

import java.io.File;
import java.util.List;

public class PlaceEditFragment extends DataFragment<PlaceEditCallbacks> {

	/** Max age of a location to be used. Set a high value to force fire GPS. */
	private static final int CACHED_LOCATION_MAX_AGE_MS = 60 * 1000; // 60s
	/** Max delay to consider gps as not working properly. */
	private static final int CANCEL_GET_LOCATION_DELAY_MS = 15 * 1000; // 15s

	/**
	 * Request codes given to startActivityForResult and startResolutionForResult and matched in
	 * onActivityResult, so they must stay distinct.
	 */
	private static final int REQUEST_PICK_LOCATION = 0;
	private static final int REQUEST_PICK_PLACE_TYPE = 1;
	private static final int REQUEST_GOOGLE_PLAY_SERVICE_CONNECTION_FAILED = 2;

	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	private static final String PARAM_PLACE = "place";
	private static final String PARAM_AT_HOME = "atHome";
	private static final String PARAM_PLACE_TYPE = "placeType";

	@BindView(R.id.imgPicture)
	protected ImageView mImgPicture;
	@BindView(R.id.edtName)
	protected EditText mEdtName;
	@BindView(R.id.btnPickAddress)
	protected View mBtnPickAddress;
	@BindView(R.id.edtAddress)
	protected EditText mEdtAddress;
	@BindView(R.id.conMap)
	protected View mConMap;
	@BindView(R.id.imgMap)
	protected ImageView mImgMap;
	@BindView(R.id.imgMarker)
	protected IconView mImgMarker;
	@BindView(R.id.txtType)
	protected TextView mTxtType;
	/**
	 * The place being edited; the name and formatted address are copied from the form only when
	 * getPlace runs.
	 */
	private IPlace mPlace;
	/**
	 * When true, a new place is typed HOME and the type field is disabled.
	 */
	private boolean mAtHome;
	private MediaPicker mMediaPicker;
	private Validators mValidators;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Shown only while waiting for a fresh fix; the timeout runnable and fillAddressWithLocation
	 * dismiss it.
	 */
	private SafeProgressDialog mGettingLocationProgressDialog;

	/**
	 * A null place means a new one; the values go into the argument Bundle so that onCreate can
	 * read them back.
	 */
	public static PlaceEditFragment newInstance(IPlace place, boolean atHome, PlaceTypeEnum placeType) {
		PlaceEditFragment res = new PlaceEditFragment();
		Bundle args = new Bundle();
		args.putSerializable(PARAM_PLACE, place);
		args.putBoolean(PARAM_AT_HOME, atHome);
		args.putSerializable(PARAM_PLACE_TYPE, placeType);
		res.setArguments(args);
		return res;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle args = getArguments();
		mAtHome = args.getBoolean(PARAM_AT_HOME);
		mPlace = (IPlace) args.getSerializable(PARAM_PLACE);
		final PlaceTypeEnum placeType = (PlaceTypeEnum) args.getSerializable(PARAM_PLACE_TYPE);
		// With no place passed in, a blank place with an empty geocoded address is built, typed
		// HOME when atHome, else the given type, else UNKNOWN, and only then is the device
		// location looked up to prefill the address.
		if (mPlace == null) {
			mPlace = new PlaceBean();
			mPlace.setGeocodedAddress(new GeocodedAddress());
			if (mAtHome) {
				mPlace.setPlaceType(PlaceTypeEnum.HOME);
			} else if (placeType != null) {
				mPlace.setPlaceType(placeType);
			} else {
				mPlace.setPlaceType(PlaceTypeEnum.UNKNOWN);
			}

			startLocationListener();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View res = inflater.inflate(R.layout.place_edit_fragment, container, false);
		ButterKnife.bind(this, res);

		mEdtName.requestFocus();

		// Name and address must both be non-empty; the hosting activity must implement
		// ValidatorListener or the cast throws ClassCastException.
		mValidators = Validators.newValidators();
		mValidators.addNotEmptyValidator(mEdtName);
		mValidators.addNotEmptyValidator(mEdtAddress);
		mValidators.addListener((ValidatorListener) getActivity());

		// Attached once here; each later programmatic write to mEdtAddress detaches and reattaches
		// it so the stored geocoded data survives.
		mEdtAddress.addTextChangedListener(mAddressOnTextListener);

		return res;
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// There is nothing to fetch, so the first call only reports the data as loaded and later
		// calls do nothing.
		if (!isDataLoaded()) {
			notifyDataLoaded();
		}
	}

	@Override
	public void onDataLoaded() {
		// A null meta id marks a place not yet saved: it gets the pick-address button instead of
		// the map preview, and its name and address fields are left as they are.
		if (mPlace.getMetaId() == null) {
			// a new place:
			mBtnPickAddress.setVisibility(View.VISIBLE);
			mConMap.setVisibility(View.GONE);
		} else {
			mBtnPickAddress.setVisibility(View.GONE);
			mConMap.setVisibility(View.VISIBLE);

			String placeUriStr = PictureUtil.getMarkerPictureUrlStr(mPlace);
			if (placeUriStr != null)
				PicassoHelper.load(placeUriStr).resizeDimen(R.dimen.contact_edit_imgAvatar_width).round()
						.into(mImgPicture);
			// Name and address are cleared and then appended; the address is written with the
			// watcher detached so the stored geocoded address is kept.
			mEdtName.setText(null);
			mEdtName.append(mPlace.getName());
			// add/remove listener to not trigger it.
			mEdtAddress.removeTextChangedListener(mAddressOnTextListener);
			{
				mEdtAddress.setText(null);
				mEdtAddress.append(mPlace.getGeocodedAddress().getFormattedAddress());
			}
			mEdtAddress.addTextChangedListener(mAddressOnTextListener);

			PicassoHelper.load(PictureUtil.getMapPictureUrlStr(mPlace)).fit().into(mImgMap);

			mImgMarker.setIconResource(PlaceUtil.getIconMedium(mPlace.getPlaceType()));
		}

		mTxtType.setText(PlaceUtil.getTypeName(getResources(), mPlace.getPlaceType()));
		// The type label is set for new and existing places alike; in home mode it is also
		// disabled so the type cannot change.
		if (mAtHome) {
			mTxtType.setEnabled(false);
		}
	}

	/**
	 * Show the errors on form.
	 */
	public boolean showErrors() {
		return mValidators.showErrors();
	}

	@OnClick({ R.id.btnPickAddress, R.id.imgMap })
	protected void onMapClicked() {
		Intent intent = new Intent(getActivity(), GeocodedAddressPickActivity.class);
		intent.putExtra(GeocodedAddressPickActivity.EXTRA_ORIGIN, LocationUtil.getLatLng(mPlace));
		startActivityForResult(intent, REQUEST_PICK_LOCATION);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The media picker sees every result first, whatever its request code, before the codes
		// below are matched.
		if (mMediaPicker != null) {
			mMediaPicker.onActivityResult(requestCode, resultCode, data);
		}

		switch (requestCode) {
			case REQUEST_PICK_LOCATION:
				// Any result other than canceled counts as success; a null picked address leaves
				// place and field untouched, and the map preview is reloaded only for a saved
				// place, since new places show no map.
				if (resultCode != Activity.RESULT_CANCELED) {
					GeocodedAddress pickedAddress = (GeocodedAddress) data
							.getSerializableExtra(GeocodedAddressPickActivity.EXTRA_RESULT);
					if (pickedAddress != null) {
						mPlace.setGeocodedAddress(pickedAddress);
						// add/remove listener to not trigger it.
						mEdtAddress.removeTextChangedListener(mAddressOnTextListener);
						mEdtAddress.setText(pickedAddress.getFormattedAddress());
						mEdtAddress.addTextChangedListener(mAddressOnTextListener);

						if (mPlace.getMetaId() != null) {
							PicassoHelper.load(PictureUtil.getMapPictureUrlStr(mPlace)).fit().into(mImgMap);
						}
					}
				}
				break;
			case REQUEST_PICK_PLACE_TYPE:
				if (resultCode != Activity.RESULT_CANCELED) {
					mPlace.setPlaceType((PlaceTypeEnum) data.getSerializableExtra(PlaceTypePickActivity.EXTRA_RESULT));
					mTxtType.setText(PlaceUtil.getTypeName(getResources(), mPlace.getPlaceType()));
				}
				break;
			case REQUEST_GOOGLE_PLAY_SERVICE_CONNECTION_FAILED:
				// RESULT_OK after a resolution builds and connects a fresh client to retry the
				// lookup; any other result only shows a toast.
				switch (resultCode) {
				case Activity.RESULT_OK:
					// try again:
					startLocationListener();
					break;
				default:
					Toast.makeText(getActivity(), R.string.common_google_play_services_unknown_issue,
							Toast.LENGTH_LONG)
							.show();
					break;
				}
				break;
		}
	}

	@OnClick(R.id.txtType)
	protected void onTypeClicked() {
		Intent intent = new Intent(getActivity(), PlaceTypePickActivity.class);
		intent.putExtra(PlaceTypePickActivity.EXTRA_CURRENT_VALUE, mPlace.getPlaceType());
		startActivityForResult(intent, REQUEST_PICK_PLACE_TYPE);
	}

	@OnClick(R.id.imgPicture)
	public void onPictureClick() {
		// The picker is created on the first click and reused, so getPictureFile returns null
		// until the user has opened it once.
		if (mMediaPicker == null) {
			mMediaPicker = new MediaPicker(this);
		}
		mMediaPicker.pick(new Options(mImgPicture).round(true), mImgPicture);
	}

	private void fillPlace() {
		// Both values are trimmed; the address goes into the current geocoded address, which after
		// a hand edit is a fresh one holding only this text.
		mPlace.setName(mEdtName.getText().toString().trim());
		mPlace.getGeocodedAddress().setFormattedAddress(mEdtAddress.getText().toString().trim());
	}

	public IPlace getPlace() {
		fillPlace();
		return mPlace;
	}

	public void setPlace(IPlace place) {
		mPlace = place;
	}

	public File getPictureFile() {
		return mMediaPicker == null ? null : mMediaPicker.getPickedFile();
	}

	private TextWatcher mAddressOnTextListener = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// nothing
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// nothing
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any change to the address text, typed or not, discards the previous coordinates and
			// geocoded fields.
			if (mPlace != null) {
				// the address was typed by hand: drop the previous geocoded data
				mPlace.setGeocodedAddress(new GeocodedAddress());
			}
		}
	};

	/**
	 * The outcome arrives through the connection callbacks or the failure listener below; a new
	 * client replaces any earlier one.
	 */
	private void startLocationListener() {
		// Create an instance of GoogleAPIClient.
		mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
				.addApi(LocationServices.API)
				.addConnectionCallbacks(mLocationOnConnectionCallbacks)
				.addOnConnectionFailedListener(mLocationOnConnectionFailedListener)
				.build();

		mGoogleApiClient.connect();
	}

	private GoogleApiClient.ConnectionCallbacks mLocationOnConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
		@Override
		public void onConnectionSuspended(int cause) {
		}

		@Override
		public void onConnected(Bundle bundle) {
			Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
			// A last known fix younger than 60 s is reused: one taken 30 s ago gives 30000 < 60000
			// and fills the address at once, while one from 90 s ago, or no fix at all, shows the
			// progress dialog and asks for a high accuracy update.
			if (location != null && System.currentTimeMillis() - location.getTime() < CACHED_LOCATION_MAX_AGE_MS) {
				// use cached location
				fillAddressWithLocation(location);
			} else {
				showGettingLocationDialog();
				// very old cached location or no cached location: start a GPS request:
				LocationRequest locationRequest = LocationRequest.create();
				locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
				locationRequest.setInterval(1000); // Update location every second
				// Only one update is requested, and the listener also removes itself once that fix
				// arrives.
				locationRequest.setNumUpdates(1);

				LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest,
						mLocationListener);
			}
		}
	};
	private GoogleApiClient.OnConnectionFailedListener mLocationOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
		@Override
		public void onConnectionFailed(ConnectionResult result) {
			// A resolvable failure launches the resolution with
			// REQUEST_GOOGLE_PLAY_SERVICE_CONNECTION_FAILED, which onActivityResult handles; an
			// unresolvable one, or one whose resolution cannot start, only shows a toast.
			if (result.hasResolution()) {
				try {
					result.startResolutionForResult(getActivity(), REQUEST_GOOGLE_PLAY_SERVICE_CONNECTION_FAILED);
				} catch (IntentSender.SendIntentException e) {
					// Log the error
					Log.w(e, "onConnectionFailed Could not start resolution");
					Toast.makeText(getActivity(), R.string.common_google_play_services_unknown_issue, Toast.LENGTH_LONG)
							.show();
				}
			} else {
				// If no resolution is available, display error:
				Toast.makeText(getActivity(), R.string.common_google_play_services_unknown_issue, Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	private LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			fillAddressWithLocation(location);
			// unregister
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);
		}
	};

	protected void fillAddressWithLocation(Location location) {
		// We have eventually catched the location.
		HandlerUtil.getMainHandler().removeCallbacks(mCancelGetLocationRunnable);

		try {
			final Geocoder gcd = new Geocoder(getActivity());
			// Reverse geocoding asks for at most one address; a null or empty list, or any
			// Throwable, ends in the unable-to-locate toast.
			List<Address> addressList = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addressList != null && !addressList.isEmpty()) {
				// we have one correct:
				GeocodedAddress geocodedAddress = new GeocodedAddress();
				// put the point we have given:
				geocodedAddress.setLatitudeE6((int) (location.getLatitude() * 1E6));
				// Like the latitude above, the value is stored as integer millionths truncated
				// toward zero: 12.3456789 becomes 12345678 and -1.2345678 becomes -1234567.
				geocodedAddress.setLongitudeE6((int) (location.getLongitude() * 1E6));
				Address address = addressList.get(0);
				LocationUtil.fillGeocodedAddress(geocodedAddress, address, false);
				// well done
				mPlace.setGeocodedAddress(geocodedAddress);

				// add/remove listener to not trigger it.
				mEdtAddress.removeTextChangedListener(mAddressOnTextListener);
				{
					mEdtAddress.setText(geocodedAddress.getFormattedAddress());
				}
				mEdtAddress.addTextChangedListener(mAddressOnTextListener);
			} else {
				shortToast(R.string.common_unableToLocateDevice);
			}

		} catch (Throwable t) {
			shortToast(R.string.common_unableToLocateDevice);
		} finally {
			// The progress dialog is dismissed on success, on an empty result and on an exception
			// alike.
			DialogUtil.dismiss(mGettingLocationProgressDialog);
		}
	}

	private Runnable mCancelGetLocationRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs 15 s after the dialog appears if no fix has been handled by then: it closes the
			// dialog and reports the failure.
			DialogUtil.dismiss(mGettingLocationProgressDialog);
			shortToast(R.string.common_unableToLocateDevice);
		}
	};

	protected void showGettingLocationDialog() {
		mGettingLocationProgressDialog = new SafeProgressDialog(getActivity());
		mGettingLocationProgressDialog.setIndeterminate(true);
		mGettingLocationProgressDialog.setMessage(getString(R.string.common_findingLocation));
		// Cancelling the dialog stops the pending location request and the timeout, so neither a
		// new address nor the failure toast follows.
		mGettingLocationProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// cancel our location listener:
				LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);
				// cancel runnable to show our message:
				HandlerUtil.getMainHandler().removeCallbacks(mCancelGetLocationRunnable);
			}
		});
		mGettingLocationProgressDialog.show();
		// The timeout is posted on the main handler so that fillAddressWithLocation, the cancel
		// listener and onDestroy can remove the same runnable.
		HandlerUtil.getMainHandler().postDelayed(mCancelGetLocationRunnable, CANCEL_GET_LOCATION_DELAY_MS);
	}

	@Override
	public void onDestroy() {
		// The pending timeout is dropped and location updates are removed only while connected,
		// then the client is disconnected before the superclass finishes.
		HandlerUtil.getMainHandler().removeCallbacks(mCancelGetLocationRunnable);
		if (mGoogleApiClient != null) {
			if (mGoogleApiClient.isConnected()) {
				// be sure we remove the listener:
				LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);
			}
			mGoogleApiClient.disconnect();
		}
		super.onDestroy();
	}
}
