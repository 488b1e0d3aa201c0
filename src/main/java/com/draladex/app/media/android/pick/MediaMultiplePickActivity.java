/*
 * Opens the system content picker for images, or for images and videos, and turns what the user
 * chose into a list of Media returned to the caller. onInit builds and launches an
 * ACTION_GET_CONTENT intent only on a fresh start. onActivityResult reads either the multi-item
 * ClipData or the single data URI and passes each URI through addMedia, which gives it a media
 * type. The activity finishes with RESULT_OK only if at least one media was collected.
 */
package com.draladex.app.media.android.pick;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;

import java.util.ArrayList;

/**
 * Picks photos (and videos with EXTRA_WITH_VIDEOS) from the device's gallery: one with EXTRA_SINGLE_MODE, else as
 * many as wanted. The picked medias come back in EXTRA_RESULTS (an ArrayList of {@link Media}).
 */
public class MediaMultiplePickActivity extends BaseActivity {

    public static final String EXTRA_WITH_VIDEOS = MediaMultiplePickActivity.class.getName() + ".EXTRA_WITH_VIDEOS";
    public static final String EXTRA_SINGLE_MODE = MediaMultiplePickActivity.class.getName() + ".EXTRA_SINGLE_MODE";
    public static final String EXTRA_RESULTS = MediaMultiplePickActivity.class.getName() + ".EXTRA_RESULTS";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        if (savedInstanceState != null) {
            // the gallery is already open: its result comes to onActivityResult
            return;
        }
        boolean withVideos = getIntent().getBooleanExtra(EXTRA_WITH_VIDEOS, false);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // With videos the type is the wildcard and EXTRA_MIME_TYPES narrows it to images and
        // videos; without videos the type alone limits the pick to images.
        pick.setType(withVideos ? "*/*" : "image/*");
        if (withVideos) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // Multiple selection is allowed unless EXTRA_SINGLE_MODE is true, so a caller that sets no
        // extra gets a multiple pick.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(EXTRA_SINGLE_MODE, false));
        // When no app can handle the intent, the caller gets RESULT_CANCELED with no data, the
        // same answer as an empty pick.
        if (pick.resolveActivity(getPackageManager()) == null) {
            shortToast(R.string.imagePicker_toast_cannotFoundGallery);
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<Media> results = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            // A multi-select answer carries its URIs in ClipData, while a single pick may only
            // fill getData, so both places are read.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    addMedia(results, clipData.getItemAt(i).getUri());
                }
            } else {
                addMedia(results, data.getData());
            }
        }
        // An empty list, whether the user cancelled, data was null or every URI was null, becomes
        // RESULT_CANCELED, so callers never get RESULT_OK with zero items.
        if (results.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULTS, results));
        }
        finish();
    }

    private void addMedia(ArrayList<Media> results, Uri uri) {
        if (uri == null) {
            return;
        }
        // a gallery's content URI tells its type through the resolver; a file URI by its extension
        String mimeType = getContentResolver().getType(uri);
        MediaType type = mimeType != null ? MediaUtil.getMediaType(mimeType) : MediaUtil.getMediaType(uri);
        // Any type other than VIDEO or GIF, including a null from getMediaType, is stored as
        // IMAGE, so the list holds only these three types.
        if (type != MediaType.VIDEO && type != MediaType.GIF) {
            type = MediaType.IMAGE;
        }
        // the gallery's own thumbnail is the picture itself
        results.add(new Media(type, uri, uri, System.currentTimeMillis(), false));
    }
}
