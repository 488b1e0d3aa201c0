/*
 * Screen for creating a new place or editing an existing one, covering its name, address, type and
 * one optional photo. A null meta id from the intent selects create mode, and that one value
 * decides the title, the map fragment flag, how data is loaded and whether suggested names may
 * overwrite the name field. onLoadData either builds an empty PlaceBean or fetches the stored
 * place, and onDataLoaded copies it into the views. Picker screens report back through
 * onActivityResult, keyed by request code, and map callbacks from the embedded fragment update the
 * address. onSave writes the fields back into mPlace, uploads it with the optional photo and shows
 * a progress dialog.
 */
package com.draladex.app.place.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.location.pick.GeocodedAddressPickCallbacks;
import com.draladex.app.location.pick.GeocodedAddressPickFragment;
import com.draladex.app.media.android.pick.MediaMultiplePickActivity;
import com.draladex.app.place.address.PlaceAddressPickActivity;
import com.draladex.app.place.detail.PlaceDetailActivity;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.app.place.type.PlaceTypePickActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.databinding.PlaceEditBinding;
import com.draladex.util.BitmapUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.StringUtil;
import com.draladex.util.media.Media;
import com.draladex.util.validation.Validators;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceBean;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PlaceEditActivity extends EditActivity implements GeocodedAddressPickCallbacks {

    /**
     * Extra keys carry the fully qualified class name as a prefix, so they cannot collide with
     * keys other screens put in the same intent.
     */
    private static final String PREFIX = PlaceEditActivity.class.getName() + ".";
    public static final String EXTRA_PLACE_TYPE = PREFIX + "EXTRA_PLACE_TYPE";

    /**
     * Request codes tell the three picker results apart in onActivityResult, so each must stay
     * distinct.
     */
    private static final int REQUEST_PICK_PLACE_TYPE = 0;
    private static final int REQUEST_PICK_MEDIAS = 1;
    private static final int REQUEST_PICK_ADDRESS = 2;

    private PlaceEditBinding mBinding;
    private Validators mValidators;

    /**
     * Null means a new place is being created; non-null means an existing place is being edited.
     */
    @Nullable
    private MetaId mPlaceMetaId;
    /**
     * Assigned in onLoadData, then changed by the type picker, by map geocoding and by onSave.
     * Picker results dereference it, so it must be loaded before they arrive.
     */
    private IPlace mPlace;
    /**
     * Optional type preselected by the caller; a new place without it gets PlaceTypeEnum.UNKNOWN.
     */
    private PlaceTypeEnum mPlaceType;
    @Nullable
    private ArrayList<Media> mPickedMediaList;
    /**
     * True when the address text came from map geocoding, so mPlace already holds the full
     * GeocodedAddress. Any edit of the address text clears it, and onSave then rebuilds the
     * address from the text alone.
     */
    private boolean mAddressSetByMovingMap;

    @Nullable
    private GeocodedAddressPickFragment mGeocodedAddressPickFragment;
    /**
     * In edit mode, map geocoding results are ignored until the user drags the map. This keeps the
     * first camera move onto the stored location from overwriting the stored address.
     */
    private boolean mMapMovedByUser;
    Snackbar snackbar;
    /**
     * Drives the discard prompt in onBackPressed; set by name edits and picker results, and
     * cleared at the end of onDataLoaded.
     */
    private Boolean mSomethingHasBeenChanged = false;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mPlaceMetaId = IntentUtil.getMetaId(getIntent());
        mPlaceType = (PlaceTypeEnum) getIntent().getSerializableExtra(EXTRA_PLACE_TYPE);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.place_edit);
        if (mPlaceMetaId != null) {
            setTitle(R.string.place_edit_title_update);
        }

        mValidators = Validators.newValidators();
        // Both name and address must be non-empty; showErrors reports the result of these
        // validators.
        mValidators.addNotEmptyValidator(mBinding.edtPlaceName);
        mValidators.addNotEmptyValidator(mBinding.edtAddress);
        mValidators.addListener(this);

        mBinding.edtPlaceName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // Programmatic setText also lands here, which is why onDataLoaded clears the flag
            // after filling the fields.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSomethingHasBeenChanged = true;
            }
        });

        mBinding.edtAddress.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text is edited it no longer matches the geocoded address held in
                // mPlace.
                mAddressSetByMovingMap = false;
            }
        });

        setSupportActionBar(mBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The close icon replaces the up arrow and is tinted white; a span covering the whole
        // title colours the title white as well.
        Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.common_close_24dp, null);
        upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.common_white, null), PorterDuff.Mode.SRC_ATOP);
        Spannable title = new SpannableString(getSupportActionBar().getTitle());
        title.setSpan(new ForegroundColorSpan(Color.WHITE), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(title);
        actionBar.setHomeAsUpIndicator(upArrow);

        // Hint about dragging the map, shown for 6000 ms. Its action records that the hint was
        // seen, so it is not offered again.
        snackbar = Snackbar.make(
            mBinding.conRoot,
            getResources().getString(R.string.place_edit_drag_map_hint),
            6000
        ).setAction(
            getResources().getString(R.string.place_edit_drag_map_hint_gotit),
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppPrefs.get(thiz).putHasSeenMoveMapHint(true);
                    snackbar.dismiss();
                }
            }
        );
        // The snackbar's internal text and action views are looked up by id to restyle them: white
        // text and a 14sp button.
        View snackbarLayout = snackbar.getView();
        AppCompatTextView snackbarTextView = (AppCompatTextView) snackbarLayout.findViewById(R.id.snackbar_text);
        AppCompatButton snackbarButton = (AppCompatButton) snackbarLayout.findViewById(R.id.snackbar_action);
        snackbarButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        snackbarTextView.setTextColor(Color.WHITE);

        // The hint appears only until the user has seen it, and only after a 1000 ms delay.
        if (!AppPrefs.get(thiz).getHasSeenMoveMapHint()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    snackbar.show();
                }
            }, 1000);
        }
    }

    /* Tint the menu icons white */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the base result and replaces each non-null icon with a copy tinted white.
        boolean result = super.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getIcon() != null) {
                menuItem.setIcon(BitmapUtil.getTintedDrawableWithColor(menuItem.getIcon(), ContextCompat.getColor(thiz, R.color.common_white)));
            }
        }
        return result;
    }

    @Override
    protected void onInitFragments(FragmentTransaction fragmentTransaction) {
        // The second argument is true only in edit mode; no initial value is passed.
        mGeocodedAddressPickFragment = GeocodedAddressPickFragment.newInstance(null, mPlaceMetaId != null);
        fragmentTransaction.add(R.id.conGeocodedAddressPickFragment, mGeocodedAddressPickFragment);
    }

    private GeocodedAddressPickFragment getGeocodedAddressPickFragment() {
        // When the field is null, the fragment already attached to the container is looked up
        // instead.
        if (mGeocodedAddressPickFragment == null) {
            mGeocodedAddressPickFragment = (GeocodedAddressPickFragment) getSupportFragmentManager().findFragmentById(R.id.conGeocodedAddressPickFragment);
        }
        return mGeocodedAddressPickFragment;
    }

    @Override
    protected void onPostInitViews(Bundle savedInstanceState) {
        // Only for a new place whose address is still empty: a recent location is fetched in the
        // background with a 10 second limit, and the map is centred on it.
        if (mPlaceMetaId == null && mBinding.edtAddress.getText().length() < 1) {
            new SimpleAsyncTask(thiz) {

                @Nullable
                private Location mLocation;

                @Override
                protected void background() {
                    mLocation = LocationUtil.getRecentLocation(thiz, 10, TimeUnit.SECONDS);
                }

                @Override
                protected void postExecute(boolean success) {
                    if (success && mLocation != null) {
                        // Checked again because the user may have typed or picked an address while
                        // the location was being fetched.
                        if (mBinding.edtAddress.getText().toString().isEmpty())
                            getGeocodedAddressPickFragment().setOrigin(LocationUtil.getLatLng(mLocation));
                    } else if (mPlaceMetaId == null) {
                        // If no location was found, a hint in the address field prompts the user
                        // to enter one.
                        mBinding.edtAddress.setHint(R.string.event_add_place_hint);
                    }
                }
            }.execute();
        }
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        if (mPlaceMetaId == null) {
            // A new place starts with an empty GeocodedAddress, so later calls to
            // getGeocodedAddress have an object to work on.
            mPlace = new PlaceBean();
            mPlace.setGeocodedAddress(new GeocodedAddress());
            if (mPlaceType != null) {
                mPlace.setPlaceType(mPlaceType);
            } else {
                mPlace.setPlaceType(PlaceTypeEnum.UNKNOWN);
            }
            notifyDataLoaded();
        } else {
            CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            final CacheResult<IPlace> result = DataAccessFactory.getDataAccess().getPlace(request, cacheControl, mPlaceMetaId);
            request.addCallback(new IFutureCallback<Boolean>() {

                @Override
                public void onResult(@Nullable Boolean isNetwork) {
                    // A null result carries no data. Once the data is loaded, later results are
                    // ignored, so a second delivery cannot overwrite fields the user is already
                    // editing.
                    if (isNetwork == null) return;
                    if (isDataLoaded()) return;

                    mPlace = result.getCurrent();
                    getGeocodedAddressPickFragment().setMarkerType(PlaceUtil.getIconSmall(mPlace.getPlaceType()));
                    notifyDataLoaded();
                }

                @Override
                public void onException(Exception pE) {
                    onLoadDataException(pE);
                }
            });
            request.doIt();
        }
    }

    @Override
    public void onDataLoaded() {
        // In edit mode the map is centred on the stored address.
        if (mPlaceMetaId != null) {
            getGeocodedAddressPickFragment().setOrigin(LocationUtil.getLatLng(mPlace.getGeocodedAddress()));
        }
        if (mPlaceType != null) {
            getGeocodedAddressPickFragment().setMarkerType(PlaceUtil.getIconSmall(mPlace.getPlaceType()));
        }
        mBinding.edtPlaceName.setText(StringUtil.notNull(mPlace.getName()));
        mBinding.edtAddress.setText(LocationUtil.getFormattedAddress(mPlace.getGeocodedAddress()));
        mBinding.txtType.setText(PlaceUtil.getTypeName(getResources(), mPlace.getPlaceType()));
        mBinding.icoPlaceType.setIconResource(PlaceUtil.getIconSmall(mPlace.getPlaceType()));
        // Runs after the setText calls above, whose watchers set the flag.
        mSomethingHasBeenChanged = false; //So that we won't prompt "discard data" on back press
    }

    @Override
    protected boolean showErrors() {
        return mValidators.showErrors();
    }

    public void onAddressClick(View v) {
        Intent i = new Intent(this, PlaceAddressPickActivity.class);
        // The current address text is passed along so the picker can start from it.
        i.putExtra(PlaceAddressPickActivity.EXTRA_CURRENT_VALUE, mBinding.edtAddress.getText().toString());
        startActivityForResult(i, REQUEST_PICK_ADDRESS);
    }

    public void onTypeClick(View v) {
        Intent i = new Intent(this, PlaceTypePickActivity.class);
        i.putExtra(PlaceTypePickActivity.EXTRA_CURRENT_VALUE, mPlace.getPlaceType());
        startActivityForResult(i, REQUEST_PICK_PLACE_TYPE);
    }

    public void onPhotoPickerClicked(View v){
        Intent i = new Intent(this, MediaMultiplePickActivity.class);
        // Photos only, one item at most.
        i.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false);
        i.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true);
        startActivityForResult(i, REQUEST_PICK_MEDIAS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_PLACE_TYPE:
                // Only a cancel stops here; any other result code goes on to read data.
                if (resultCode == RESULT_CANCELED) return;
                mPlace.setPlaceType((PlaceTypeEnum) data.getSerializableExtra(PlaceTypePickActivity.EXTRA_RESULT));
                mBinding.txtType.setText(PlaceUtil.getTypeName(getResources(), mPlace.getPlaceType()));
                mBinding.icoPlaceType.setIconResource(PlaceUtil.getIconSmall(mPlace.getPlaceType()));
                getGeocodedAddressPickFragment().setMarkerType(PlaceUtil.getIconSmall(mPlace.getPlaceType()));
                mSomethingHasBeenChanged = true;
                break;
            case REQUEST_PICK_MEDIAS:
                if (resultCode == RESULT_OK) {
                    // The padding is removed so the circle-cropped thumbnail of the first picked
                    // item fills the icon.
                    mPickedMediaList = data.getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS);
                    mBinding.icoPickMedia.setPadding(0, 0, 0, 0);
                    GlideApp.with(thiz).load(mPickedMediaList.get(0).getThumbnailUri()).circleCrop().into(mBinding.icoPickMedia);
                    mSomethingHasBeenChanged = true;
                }
                break;
            case REQUEST_PICK_ADDRESS:
                if (resultCode == RESULT_OK) {
                    LatLng latLng = data.getParcelableExtra(PlaceAddressPickActivity.EXTRA_RESULT);
                    // The map moves to the picked point. A suggested name fills the name field
                    // only for a new place, so an existing name is never overwritten. mPlace's
                    // address is not updated here; because the flag is cleared, onSave rebuilds
                    // the address from the text.
                    getGeocodedAddressPickFragment().setOriginManually(latLng);
                    String suggestedName = data.getStringExtra(PlaceAddressPickActivity.EXTRA_SUGGESTED_NAME);
                    if (suggestedName != null && mPlaceMetaId == null) {
                        mBinding.edtPlaceName.setText(suggestedName);
                    }
                    String address = data.getStringExtra(PlaceAddressPickActivity.EXTRA_FORMATTED_ADDRESS);
                    mBinding.edtAddress.setText(address);
                    mAddressSetByMovingMap = false;
                    mSomethingHasBeenChanged = true;
                }
                break;
        }
    }

    @Override
    public void onResetToMyLocation() {
    }

    @Override
    public void onAddressPicked(@Nullable GeocodedAddress address) {
        // A map-geocoded address is always accepted for a new place, but in edit mode only after
        // the user has moved the map.
        if (mPlaceMetaId == null || mMapMovedByUser) {
            mPlace.setGeocodedAddress(address);
            mBinding.edtAddress.setText(LocationUtil.getFormattedAddress(address));
            // Set after setText, because the address watcher clears this flag while setText runs.
            mAddressSetByMovingMap = true;
        }
    }

    @Override
    public void onMapMovedByUser() {
        // Dragging the map counts as having seen the hint, so the hint is dismissed and not shown
        // again.
        if (snackbar != null) {
            snackbar.dismiss();
            AppPrefs.get(thiz).putHasSeenMoveMapHint(true);
        }
        mMapMovedByUser = true;
        KeyboardUtil.hideKeyboard(this);
        getGeocodedAddressPickFragment().setColoredMarker();
    }

    @Override
    public void onBackPressed() {
        if (!mSomethingHasBeenChanged) super.onBackPressed(); // so that we don't prompt "discard data" when nothing has changed
        else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.common_discard);
            alertDialogBuilder.setMessage(R.string.common_detail_discard_changes_confirm);
            alertDialogBuilder.setPositiveButton(R.string.common_discard, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.common_detail_continue_editing, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //do nothing and go back to editing data
                }
            });
            alertDialogBuilder.show();
        }
    }

    @Override
    protected void onSave() {
        // The single photo, if any, is converted to a FizFile before the request starts. If
        // conversion fails, the temporary media is cleaned up and the error is rethrown as a
        // runtime exception, so the save stops.
        final FizFile fizFile;
        WriteBackMedia writeBackMedia = null;
        if (mPickedMediaList != null && !mPickedMediaList.isEmpty()) {
            Media media = mPickedMediaList.get(0);
            try {
                writeBackMedia = new WriteBackMedia.WriteBackMediaForMedia(null, media.getType(), media);
                fizFile = writeBackMedia.getFizFileFromMedia();
            } catch (Exception e) {
                if (writeBackMedia != null) writeBackMedia.cleanUp();
                throw FizRuntimeException.propagate(e);
            }
        } else {
            fizFile = null;
        }
        final WriteBackMedia pickedWriteBackMedia = writeBackMedia;

        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess da = DataAccessFactory.getDataAccess();

        // A typed or picked address is saved as a fresh GeocodedAddress holding only the trimmed
        // formatted text, which is then passed through ensureCompleteAddress with the rest.
        if (!mAddressSetByMovingMap) {
            mPlace.setGeocodedAddress(new GeocodedAddress());
            mPlace.getGeocodedAddress().setFormattedAddress(mBinding.edtAddress.getText().toString().trim());
        }
        mPlace.setName(mBinding.edtPlaceName.getText().toString().trim());
        mPlace.setGeocodedAddress(LocationUtil.ensureCompleteAddress(this, mPlace.getGeocodedAddress()));
        // The place is created or updated with the photo, or with null when there is none. The
        // account-state refresh and the family-list invalidation below are queued on the same
        // request.
        final CacheResult<IPlace> createdPlace = da.placeCreateOrUpdate(request, mPlace, fizFile);

        // refresh the account state from the network
        da.getAccountState(request, CacheControl.NETWORK);

        // invalidate the extended family list
        da.getExtendedFamilyList(request, CacheControl.INVALIDATE);

        request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(@Nullable Boolean isNetwork) {
                // Only a network result counts. For a new place it opens the detail screen for the
                // created place, and in every case the temporary media is cleaned up; a cache-only
                // result leaves both untouched.
                if (isNetwork != null && isNetwork) {
                    if (mPlaceMetaId == null) {
                        Intent i = new Intent(thiz, PlaceDetailActivity.class);
                        IntentUtil.setId(i, (IHasMetaId) createdPlace.getCurrent());
                        startActivity(i);
                    }
                    if (pickedWriteBackMedia != null) pickedWriteBackMedia.cleanUp();
                }
            }

            @Override
            public void onException(Exception pE) {
                if (pickedWriteBackMedia != null) pickedWriteBackMedia.cleanUp();
            }
        });

        // Shows progress and outcome messages, and closes this screen once the request succeeds.
        RequestWithDialog.Builder builder = RequestWithDialog.getBuilder()
                .messageOngoing(R.string.common_pleaseWait)
                .messageFail()
                .messageSuccess();
        builder.finishOnSuccess(true);
        builder.build().doIt(this, request);
    }

    @Override
    public boolean shouldTintIcons() {
        return false;
    }
}
