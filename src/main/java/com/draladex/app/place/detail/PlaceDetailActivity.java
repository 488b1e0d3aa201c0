/*
 * Shows one place read through the cache layer, and offers edit and delete when the place is
 * marked editable. onInit reads the place id from the intent. onLoadData requests the place with
 * the given cache control, and the request's callback calls notifyDataLoaded. onDataLoaded fills
 * the views from whatever the cache result currently holds. Deleting sends the delete and a
 * place-list load in one request behind a progress dialog, and the screen closes on success.
 */
package com.draladex.app.place.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.detail.DetailActivity;
import com.draladex.app.place.edit.PlaceEditActivity;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.IntentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.core.future.IFutureCallback;

/**
 * A place of the family: its name, type, address, map and text. A place that may be edited may be deleted.
 */
public class PlaceDetailActivity extends DetailActivity {

    /**
     * Read once in onInit, then used by the load, the editor and the delete.
     */
    private MetaId mPlaceId;
    /**
     * Replaced on every load; its current value can be null until the place has been read.
     */
    private CacheResult<IPlace> mPlace;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        mPlaceId = IntentUtil.getMetaId(getIntent());
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.place_detail);
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        // A new request per load, so the callback below covers only this load.
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // Registers the place fetch on the request before doIt; the returned result is filled as
        // the request runs.
        mPlace = DataAccessFactory.getDataAccess().getPlace(request, cacheControl, mPlaceId);
        // Added before doIt so a request that completes at once does not miss the callback. The
        // isNetwork flag is not used.
        request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean isNetwork) {
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception exception) {
                // Failures are handed to the base class's load-error handling.
                onLoadDataException(exception);
            }
        });
        request.doIt();
    }

    @Override
    public void onDataLoaded() {
        IPlace place = mPlace.getCurrent();
        // With no place yet the views stay as laid out, and the edit and delete visibility are
        // left unchanged.
        if (place == null) {
            return;
        }
        ((TextView) findViewById(R.id.txtName)).setText(place.getName());
        ((TextView) findViewById(R.id.txtType)).setText(PlaceUtil.getTypeName(getResources(), place.getPlaceType()));
        ((TextView) findViewById(R.id.txtAddress)).setText(LocationUtil.getFormattedAddress(place.getGeocodedAddress()));
        TextView txtText = findViewById(R.id.txtText);
        txtText.setText(place.getText());
        // A null or empty text hides the view, so no blank line is left under the address.
        txtText.setVisibility(TextUtils.isEmpty(place.getText()) ? View.GONE : View.VISIBLE);
        // The placeholder shows until the map picture arrives.
        GlideApp.with(thiz).load(PictureUtil.getMapPictureUrlStr(place)).centerCrop()
                .placeholder(R.drawable.common_placeholder_photo).into((ImageView) findViewById(R.id.imgMap));
        IconView imgMarker = findViewById(R.id.imgMarker);
        String markerUrl = PictureUtil.getMarkerPictureUrlStr(place);
        // Without a marker picture, the type's medium icon is shown; otherwise the picture is
        // loaded and cropped to a circle.
        if (markerUrl == null) {
            imgMarker.setIconResource(PlaceUtil.getIconMedium(place.getPlaceType()));
        } else {
            GlideApp.with(thiz).load(markerUrl).circleCrop().into(imgMarker);
        }
        // Boolean.TRUE.equals treats a null editable flag as false. Edit and delete follow the
        // same flag.
        setEditVisible(Boolean.TRUE.equals(place.getEditable()));
        setDeleteVisible(Boolean.TRUE.equals(place.getEditable()));
    }

    @Override
    protected void onEdit() {
        // The editor is opened with the same place id, set through IntentUtil.
        startActivity(IntentUtil.setId(new Intent(this, PlaceEditActivity.class), mPlaceId));
    }

    @Override
    protected CharSequence getDeleteConfirmDialogMessage() {
        return getText(R.string.place_detail_delete_confirm);
    }

    @Override
    protected void onDelete() {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // The delete and a place-list load with NETWORK cache control share one request, so the
        // list is refreshed as part of the delete.
        dataAccess.placeDelete(cacheRequest, mPlaceId);
        dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK);
        // The dialog reports progress, then success or failure; on success this screen closes,
        // since the place it shows is gone.
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.place_detail_deleting)
                .messageSuccess(R.string.place_detail_delete_success)
                .messageFail(R.string.place_detail_delete_fail)
                .finishOnSuccess(true)
                .build()
                .doIt(thiz, cacheRequest);
    }
}
