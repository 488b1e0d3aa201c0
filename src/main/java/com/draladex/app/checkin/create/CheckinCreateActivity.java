/*
 * Posts a checkin with optional text and one photo, either at a known place given by a deep-link
 * meta id or at an address picked on a map. onInit reads the intent, and onLoadData fetches the
 * place and the extended family list in one cache request whose callback feeds onDataLoaded, which
 * fills the address line and the family chip. onSave counts the checkin in preferences. A checkin
 * with a photo is then handed to the background uploader and the screen finishes at once. A
 * text-only checkin is posted through a dialog-wrapped request that also refreshes the wall list
 * and the account activity.
 */
package com.draladex.app.checkin.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.Event;
import com.draladex.analytics.OrangeEvent;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.location.pick.GeocodedAddressPickActivity;
import com.draladex.app.media.android.pick.MediaMultiplePickActivity;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.backgroundupload.BackgroundUploadHelper;
import com.draladex.databinding.CheckinCreateBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.media.Media;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class CheckinCreateActivity extends EditActivity {
	/**
	 * The class-name prefix keeps the extra key apart from extras with the same suffix in other
	 * activities.
	 */
	private static final String PREFIX = CheckinCreateActivity.class.getName() + ".";
	public static final String EXTRA_GEOCODED_ADDRESS = PREFIX + "EXTRA_GEOCODED_ADDRESS";

	/**
	 * Request codes that onActivityResult switches on to tell the location picker from the photo
	 * picker.
	 */
	private static final int REQUEST_LOCATION_PICK = 0;
	private static final int REQUEST_PICK_MEDIAS = 1;

	private CheckinCreateBinding mBinding;
	/**
	 * The place to which we want to create a checkin.
	 */
	private MetaId mPlaceMetaId;
	/**
	 * User did select a location from map.
	 */
	private GeocodedAddress mGeocodedAddress;
	/**
	 * This is loaded only when mPlaceMetaId is set. While it is null, onDataLoaded and onSave fall
	 * back to mGeocodedAddress.
	 */
	private IPlace mPlace;

	/**
	 * ExtendedFamily of the current place (used to display the family chip)
	 */
	private ExtendedFamilyBean mFamily;

	/**
	 * Tells whether the checkin was started from the activity bar.
	 */
	private Boolean mFromActivityBar;

	/**
	 * Set only when the photo picker returns OK. While it is null or empty, onSave takes the
	 * text-only request path instead of the background upload.
	 */
	private List<Media> mPickedMediaList;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		if (getIntent().getData() != null) {
			// This activity is called from deep-linking
			mPlaceMetaId = IntentUtil.getMetaId(getIntent());
		} else {
			// Without deep-link data, the caller must pass the address. Its formatted text is
			// computed once here and later sent by onSave as the checkin's address.
			mGeocodedAddress = (GeocodedAddress) getIntent().getSerializableExtra(EXTRA_GEOCODED_ADDRESS);
			// Format the address to display
			mGeocodedAddress.setFormattedAddress(LocationUtil.getFormattedAddress(mGeocodedAddress));
		}
		// A missing extra counts as false. The flag chooses the analytics label and whether onSave
		// sets the wall scroll flag.
		mFromActivityBar = getIntent().getBooleanExtra("FROM_ACTIVITY_BAR",false);

	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		mBinding = DataBindingUtil.setContentView(this, R.layout.checkin_create);
		setTitle(R.string.checkin_placePick_title);
		setSaveEnabled(true);
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// The holder gives the anonymous callback a final reference to a result that is set only
		// when a meta id exists.
		AtomicReference<CacheResult<IPlace>> place = new AtomicReference<CacheResult<IPlace>>();
		if (mPlaceMetaId != null) {
			place.set(dataAccess.getPlace(cacheRequest, cacheControl, mPlaceMetaId));
		}
		CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(cacheRequest,
				cacheControl);
		// After the request completes, the callback reads the current values of both results, then
		// calls notifyDataLoaded to reach onDataLoaded.
		cacheRequest.addCallback(new IFutureCallback<Boolean>() {

			@Override
			public void onResult(Boolean result) {
				if (result == null) {
					// no data at all
					return;
				}
				// This repeats the check at the request step, so place.get() holds a result here.
				if (mPlaceMetaId != null) {
					mPlace = place.get().getCurrent();
				}
				mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());

				notifyDataLoaded();
			}

			@Override
			public void onException(Exception exception) {
				onLoadDataException(exception);
			}
		});
		// doIt starts the request after the callback is attached, so the callback is in place for
		// the outcome.
		cacheRequest.doIt();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_LOCATION_PICK:
			if (resultCode == RESULT_OK) {
				// The new pick replaces the address. Reloading from CACHE reruns onLoadData, so
				// onDataLoaded redraws the address line.
				mGeocodedAddress = (GeocodedAddress) data
						.getSerializableExtra(GeocodedAddressPickActivity.EXTRA_RESULT);
				requestLoadData(CacheControl.CACHE);
			}
			break;
		case REQUEST_PICK_MEDIAS:
			if (resultCode == RESULT_OK) {
				// Only the first item is previewed, which matches the single mode requested in
				// onPhotoPickerClicked.
				mPickedMediaList = data.getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS);
				GlideApp.with(thiz).load(mPickedMediaList.get(0).getThumbnailUri()).centerCrop()
						.into(mBinding.imgPicture);
			}

			break;
		}
	}
	
	/**
	 * Opens the picker for one photo, with videos excluded. The pick comes back through
	 * onActivityResult under REQUEST_PICK_MEDIAS.
	 */
	public void onPhotoPickerClicked(View v){
		Intent intent = new Intent(this, MediaMultiplePickActivity.class);
		intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false);
		intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true);
		startActivityForResult(intent, REQUEST_PICK_MEDIAS);
	}

	@Override
	public void onDataLoaded() {
		// A loaded place shows its name. Otherwise the map-picked address is formatted again for
		// display.
		if (mPlace != null) {
			mBinding.txtAddress.setText(mPlace.getName());
		} else {
			mBinding.txtAddress.setText(LocationUtil.getFormattedAddress(mGeocodedAddress));
		}

		GlideApp.with(thiz).load(mFamily.getCoverUri().toString()).circleCrop().into(mBinding.familyChip.imgAvatar);
		mBinding.familyChip.txtName.setText(mFamily.getName());
		// The family chip is shown without its close button, so the family cannot be dismissed on
		// this screen.
		mBinding.familyChip.btnClose.setVisibility(View.GONE);
		KeyboardUtil.showKeyboard(mBinding.edtText);
	}

	@Override
	protected void onSave() {
		// The text is trimmed, so surrounding whitespace is not posted. An empty result is still
		// passed on as the text.
		String text = mBinding.edtText.getText().toString().trim();
		AnalyticsHelperFactory.get().trackEvent(
				new Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_CHECKIN,
						mFromActivityBar ? Event.Label.FROM_ACTIVITY_BAR : Event.Label.FROM_LOCATION_SECTION));

		final AppPrefsHelper prefs = AppPrefsHelper.get(thiz);
		// The stored count rises by one on each save, for example from 4 to 5, before either path
		// runs and whatever the request's outcome.
		prefs.putNumberOfCheckinDone(prefs.getNumberOfCheckinDone() + 1L);

		if (mFromActivityBar){
			WallActivity.SHOULD_SCROLL_TO_TOP = true;
		}

		// If a photo is selected, add checkin message using the background upload service
		if (mPickedMediaList != null && !mPickedMediaList.isEmpty()) {

			// With a loaded place, only its meta id is sent. Otherwise the formatted address and
			// the E6 latitude and longitude are sent in its place.
			if (mPlace != null) {
				BackgroundUploadHelper.get().checkinCreate(text, mPlaceMetaId, null, mPickedMediaList.get(0), null,
						null);
			} else {
				BackgroundUploadHelper.get().checkinCreate(text, null, mGeocodedAddress.getFormattedAddress(),
						mPickedMediaList.get(0), mGeocodedAddress.getLatitudeE6(), mGeocodedAddress.getLongitudeE6());
			}

			// The activity finishes without waiting, since the upload is left to the background
			// helper.
			setResult(RESULT_OK);
			finish();
		} else {
			// All three calls below join one request, so the post and both refreshes run together
			// under a single dialog.
			CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
			DataAccess dataAccess = DataAccessFactory.getDataAccess();

			if (mPlace != null) {
				dataAccess.checkinCreate(cacheRequest, mPlaceMetaId, null, text, null, null);
			} else {
				dataAccess.checkinCreate(cacheRequest, null, mGeocodedAddress.getFormattedAddress(), text,
						mGeocodedAddress.getLatitudeE6(), mGeocodedAddress.getLongitudeE6());
			}

			// refresh wall message list
			dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(),
					null);

			// refresh activity bean
			dataAccess.getAccountActivityBean(cacheRequest, CacheControl.INVALIDATE,
					AppPrefsHelper.get(this).getLoggedAccountId());

			// finishOnSuccess closes the screen after the callback sets RESULT_OK. On failure the
			// callback does nothing, so no OK result is set.
			RequestWithDialog.getBuilder() //
					.messageOngoing(R.string.checkin_create_posting) //
					.messageFail(R.string.checkin_create_post_fail) //
					.finishOnSuccess(true) //
					.callback(new IFutureCallback<Boolean>() {

						@Override
						public void onResult(Boolean result) {
							setResult(RESULT_OK);
						}

						@Override
						public void onException(Exception exception) {

						}
					}) //
					.build() //
					.doIt(this, cacheRequest);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page view is tracked on every resume, not only on first display.
		AnalyticsHelperFactory.get().trackEvent(new OrangeEvent(OrangeEvent.PageViewId.LOCATE_CHECK));
	}
	/**
	 * Finishing without setResult leaves the caller with the default cancelled result.
	 */
	public void onAddressClick(View v) {
		finish();
	}
}
