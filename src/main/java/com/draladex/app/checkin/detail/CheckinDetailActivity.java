/*
 * Shows one checkin wall message: the poster's avatar and sentence, a relative date, optional
 * text, a static map with a marker, and an optional photo. The parent loads the message, and this
 * class binds all of these views in onDataLoaded. Tapping the map opens a map screen for the
 * place, and tapping the photo opens a viewer. Delete removes the message and refetches the media
 * lists in one dialog-wrapped request. The edit button is turned off.
 */
package com.draladex.app.checkin.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.detail.WallMessageDetailActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.photo.viewer.PhotoViewerActivity;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.CheckinDetailBinding;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.ui.OnSingleClickListener;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;

public class CheckinDetailActivity extends WallMessageDetailActivity {

   private CheckinDetailBinding mBinding;

   @Override
   protected void onInitViews(Bundle savedInstanceState) {
      mBinding = DataBindingUtil.setContentView(this, R.layout.checkin_detail);

      mBinding.imgMap.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(thiz, LocationMapActivity.class);
            // Both guards let the map screen open before the data has loaded, just without any
            // place extras.
            if (getObject() != null && getObject().getPlace() != null) {
               intent.putExtra(LocationMapActivity.EXTRA_PLACE_ID, getObject().getPlace().getPlaceId());
               intent.putExtra(LocationMapActivity.EXTRA_SPECIAL_TEMP_PLACE, getObject().getPlace().getIsTemporary());
            }
            startActivity(intent);
         }
      });

      // Remove checkin from notification drawer, when read
      NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.CHECKIN);

      // The parent's setup runs only after the binding and the map listener exist.
      super.onInitViews(savedInstanceState);
   }

   @Override
   public void onDataLoaded() {
      super.onDataLoaded();

      // The place is used without a null check, so a loaded checkin must carry one for the header
      // text and the map.
      IPlace place = getObject().getPlace();
      IProfile posterProfile = getPosterProfile();

      // Bind DataBindings
      mBinding.conHeader.vieAvatar.fill(posterProfile);
      mBinding.conHeader.vieAvatar.setOnClickListener(new OnSingleClickListener() {
         @Override
         public void onSingleClick(View v) {
            onMemberClicked();
         }
      });
      // The first name and place name fill the wall_checkin_text template, and HtmlUtil renders
      // any markup in it.
      String firstName = getPosterProfile().getFirstName();
      mBinding.conHeader.txtText.setText(HtmlUtil.fromHtml(thiz, R.string.wall_checkin_text, firstName,
            place.getName()));
      long date = getObject().getCreationDate().getTime();
      mBinding.conHeader.txtDate.setText(DateTimeUtil.formatRelativeDateTime(thiz, date));

      String text = getObject().getText();
      // Null or empty text hides the field instead of showing a blank line.
      if (!TextUtils.isEmpty(text)) {
         mBinding.txtContentText.setText(text);
      } else {
         mBinding.txtContentText.setVisibility(View.GONE);
      }

      String staticMapUrl = PictureUtil.getMapPictureUrlStr(place);
      GlideApp.with(thiz).load(staticMapUrl).centerCrop().placeholder(R.drawable.common_placeholder_photo)
            .into(mBinding.imgMap);

      String markerUrl = PictureUtil.getMarkerPictureUrlStr(place);
      // When no marker URL exists, an icon is picked by place type. Otherwise the remote marker is
      // loaded and circle-cropped.
      if (markerUrl == null) {
         mBinding.imgMarker.setIconResource(PlaceUtil.getIconMedium(place.getPlaceType()));
      } else {
         GlideApp.with(thiz).load(markerUrl).circleCrop().into(mBinding.imgMarker);
      }

      final String pictureUriStr = PictureUtil.getPictureUrlStr(getObject());
      // Without a picture the view is hidden and gets no click listener, so the viewer cannot be
      // opened.
      if (pictureUriStr == null) {
         mBinding.imgPicture.setVisibility(View.GONE);
      } else {
         GlideApp.with(thiz).load(pictureUriStr).centerCrop().into(mBinding.imgPicture);
         mBinding.imgPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(thiz, PhotoViewerActivity.class);
               intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, pictureUriStr);
               intent.putExtra(PhotoViewerActivity.EXTRA_TEXT, getObject().getText());
               // The meta id and the place parent type are added only when a picture meta id is
               // found among the medias.
               if (PictureUtil.getPictureMetaId(getObject().getMedias()) != null) {
                  intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_METAID,
                        PictureUtil.getPictureMetaId(getObject().getMedias()));
                  intent.putExtra(PhotoViewerActivity.EXTRA_PARENT_TYPE, MetaIdTypeEnum.place);
               }
               startActivity(intent);
            }
         });
      }

   }

   @Override
   protected void populateDetails() {
      // All details are set in binding from onDataLoaded()
   }

   @Override
   protected CharSequence getDeleteConfirmDialogMessage() {
      return getText(R.string.checkin_detail_delete_confirm);
   }

   @Override
   protected void onDelete() {
      CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
      DataAccess dataAccess = DataAccessFactory.getDataAccess();
      dataAccess.wallMessageDelete(cacheRequest, getMetaId());
      // Both media lists are refetched from the network in the same request, so their cached
      // copies reflect the deletion.
      dataAccess.getMediaFilterFrontImageList(cacheRequest, CacheControl.NETWORK);
      dataAccess.getMediaList(cacheRequest,CacheControl.NETWORK,null,false,null);
      RequestWithDialog.getBuilder() //
            .messageOngoing(R.string.checkin_detail_deleting) //
            .messageSuccess(R.string.checkin_detail_delete_success) //
            .messageFail(R.string.checkin_detail_delete_fail) //
            .finishOnSuccess(true) //
            .build() //
            .doIt(thiz, cacheRequest);
   }

   @Override
   protected boolean getShowEditButton() {
      // Checkins show no edit button, so only deletion is offered.
      return false;
   }
}
