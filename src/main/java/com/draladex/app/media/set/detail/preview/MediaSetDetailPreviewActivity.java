/*
 * Shows one wall message made of pictures inside the shared wall-message detail screen.
 * populateDetails fills in the poster's avatar, the relative date, the text and one inflated
 * ImageView per picture URI; a tap on a picture opens PhotoViewerActivity with that picture's URL
 * and the message text. Deletion uses the parent's confirm step with this screen's message, then
 * onDelete sends the delete and rereads the media lists in one request. getShowEditButton turns
 * editing off.
 */
package com.draladex.app.media.set.detail.preview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.detail.WallMessageDetailActivity;
import com.draladex.app.photo.viewer.PhotoViewerActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.profile.IProfile;

import java.net.URI;

/**
 * A set of photos or videos posted on the wall: its pictures one under the other, its text and comments. A picture
 * opens in the photo viewer; the author may delete the set.
 */
public class MediaSetDetailPreviewActivity extends WallMessageDetailActivity {

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // The layout is set before the parent's setup runs, so that setup works on this screen's
        // own layout.
        setContentView(R.layout.media_set_detail_preview);
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void populateDetails() {
        IProfile poster = getPosterProfile();
        AvatarView avatar = findViewById(R.id.vieAvatar);
        // A missing poster profile leaves the avatar unfilled, but it stays clickable and still
        // hands the tap to onMemberClicked.
        if (poster != null) {
            avatar.fill(poster);
        }
        avatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onMemberClicked();
            }
        });
        ((TextView) findViewById(R.id.txtDate)).setText(
                DateTimeUtil.formatRelativeDateTime(thiz, getObject().getCreationDate().getTime()));
        final String text = getObject().getText();
        TextView txtText = findViewById(R.id.txtText);
        txtText.setText(text);
        // Null or empty text hides the view, so no blank gap is left above the pictures.
        txtText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        LinearLayout conPictures = findViewById(R.id.conPictures);
        // Cleared first, so a repeated call rebuilds the pictures rather than appending a second
        // set of views.
        conPictures.removeAllViews();
        URI[] pictures = getObject().getPictureURIs();
        // Without a picture list the date and text are still shown and the container stays empty.
        if (pictures == null) {
            return;
        }
        for (URI picture : pictures) {
            // A final copy per picture, captured by that picture's click listener, so each view
            // opens its own URL.
            final String pictureUrl = picture.toString();
            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.media_set_detail_preview_item, conPictures, false);
            GlideApp.with(thiz).load(pictureUrl).centerCrop().placeholder(R.drawable.common_placeholder_photo).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(thiz, PhotoViewerActivity.class);
                    intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, pictureUrl);
                    // Each picture carries the same message text into the viewer.
                    intent.putExtra(PhotoViewerActivity.EXTRA_TEXT, text);
                    startActivity(intent);
                }
            });
            conPictures.addView(imageView);
        }
    }

    @Override
    protected CharSequence getDeleteConfirmDialogMessage() {
        return getText(R.string.photo_detail_delete_confirm_set);
    }

    @Override
    protected void onDelete() {
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        // The delete and both list reads share cacheRequest, so they run together when
        // RequestWithDialog calls doIt; the screen closes only on success.
        dataAccess.wallMessageDelete(cacheRequest, getMetaId());
        // the media lists showing the set are refreshed on the same request
        dataAccess.getMediaFilterFrontImageList(cacheRequest, CacheControl.NETWORK);
        // Read with NETWORK, so the media lists come from the server after the deletion rather
        // than from the cache.
        dataAccess.getMediaList(cacheRequest, CacheControl.NETWORK, null, false, null);
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.photo_detail_deleting_set)
                .messageSuccess(R.string.photo_detail_delete_success_set)
                .messageFail(R.string.photo_detail_delete_fail_set)
                .finishOnSuccess(true)
                .build()
                .doIt(thiz, cacheRequest);
    }

    @Override
    protected boolean getShowEditButton() {
        // This screen offers delete but never edit.
        return false;
    }
}
