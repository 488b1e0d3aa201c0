/*
 * Lets a user take or choose a photo or video, or clear the current choice, through a dialog, and
 * delivers the result to a listener. Options must be set before the dialog is shown, because the
 * dialog and the later processing read them. Each choice records a mode and starts an external
 * activity with REQUEST_MEDIA_PICKER, and the host must then pass its activity result to
 * onActivityResult. That method resizes the image or loads the video and builds a thumbnail in an
 * AsyncTask on the app executor. It then stores the result in the picked fields and notifies the
 * listener on the main thread.
 */
package com.draladex.mediapicker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.premium.Features;
import com.draladex.util.BitmapUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.dialog.DialogUtil;
import com.draladex.util.dialog.SafeProgressDialog;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;

import java.io.File;
import java.util.ArrayList;

public class MediaPicker {

    /**
     * Request code used for every activity this picker starts; onActivityResult ignores results
     * that carry any other code.
     */
    public static final int REQUEST_MEDIA_PICKER = 1024;

    private enum Mode {
        NONE,
        TAKE_PHOTO,
        PICK_PHOTO,
        TAKE_VIDEO,
        PICK_VIDEO
    }

    /**
     * Set by each onChoice method and read later in onActivityResult to decide how the returned
     * data is handled; it is not cleared afterwards.
     */
    private Mode mCurrentMode = Mode.NONE;

    private final BaseActivity mActivity;
    /**
     * When set, activities are started from the fragment, so the result arrives in the fragment's
     * onActivityResult, which must forward it here.
     */
    private Fragment mFragment;
    /**
     * Camera output file for TAKE_PHOTO, paired with mPickedUrl; both must be non-null for a photo
     * result to be processed.
     */
    private File mTakenPhotoFile;
    protected Uri mPickedUrl;
    private Options mOptions;
    private MediaPickedListener mMediaPickedListener;
    /**
     * Lets the reset entry appear even when no thumbnail has been picked in this instance.
     */
    private boolean mShowReset;
    private boolean mHasBeenReset;

    protected Media mPickedMedia;
    protected Bitmap mThumbnail;
    protected File mPickedFile;
    protected MediaType mPickedType;

    /**
     * The fragment must already be attached to a BaseActivity, since its activity is captured and
     * cast here.
     */
    public MediaPicker(Fragment Fragment) {
        mFragment = Fragment;
        mActivity = (BaseActivity) Fragment.getActivity();
    }

    public MediaPicker(BaseActivity activity) {
        mActivity = activity;
    }

    public void setOptions(Options options) {
        // A size given as a dimension resource is resolved to pixels with the picker's context.
        if (options.thumbWidthRes != 0) {
            options.thumbWidth = mActivity.getResources().getDimensionPixelSize(options.thumbWidthRes);
        }
        if (options.thumbHeightRes != 0) {
            options.thumbHeight = mActivity.getResources().getDimensionPixelSize(options.thumbHeightRes);
        }
        mOptions = options;
    }

    /**
     * Manually set the picker listener.
     */
    public void setMediaPickedListener(MediaPickedListener mediaPickedListener) {
        mMediaPickedListener = mediaPickedListener;
    }

    /**
     * Set a picker listener that shows the picked thumbnail in the image view, or the default resource on reset.
     * Thumbnail dimensions are taken from the image view if the options don't define them.
     */
    public void setMediaPickedListener(final Options options, final ImageView imageView, final int defaultResource) {
        if (options.thumbWidth <= 0 || options.thumbHeight <= 0) {
            options.dimensions(imageView);
        }
        setOptions(options);
        // The listener shows the thumbnail on a pick and, on reset, shows the default resource, or
        // clears the view when that resource is 0.
        setMediaPickedListener(new MediaPickedListener() {
            @Override
            public void onMediaPicked(MediaType mediaType, Bitmap thumbnail, File file) {
                imageView.setImageBitmap(thumbnail);
            }

            @Override
            public void onReset() {
                if (defaultResource == 0) {
                    imageView.setImageDrawable(null);
                } else {
                    imageView.setImageResource(defaultResource);
                }
            }
        });
    }

    /**
     * Start showing picker dialog
     */
    public void pick(Options options, MediaPickedListener mediaPickedListener) {
        setOptions(options);
        setMediaPickedListener(mediaPickedListener);
        showPickDialog();
    }

    /**
     * Start showing picker dialog
     */
    public void pick(Options options, ImageView imgView, int defaultResource) {
        setMediaPickedListener(options, imgView, defaultResource);
        showPickDialog();
    }

    /**
     * Start showing picker dialog
     */
    public void pick(Options options, ImageView imgView) {
        pick(options, imgView, 0);
    }

    /**
     * Start showing picker dialog with additional custom image picked listener
     *
     * @param imageView               sets after picked
     * @param defaultResource         sets in reset case
     * @param additionalPickedListner also notified when media is picked or reset
     */
    public void pick(final Options options, final ImageView imageView, final int defaultResource, final MediaPickedListener additionalPickedListner) {
        if (options.thumbWidth <= 0 || options.thumbHeight <= 0) {
            options.dimensions(imageView);
        }
        setOptions(options);
        setMediaPickedListener(new MediaPickedListener() {
            @Override
            public void onMediaPicked(MediaType mediaType, Bitmap thumbnail, File file) {
                imageView.setImageBitmap(thumbnail);
                additionalPickedListner.onMediaPicked(mediaType, thumbnail, file);
            }

            @Override
            public void onReset() {
                if (defaultResource == 0) {
                    imageView.setImageDrawable(null);
                } else {
                    imageView.setImageResource(defaultResource);
                }
                additionalPickedListner.onReset();
            }
        });
        showPickDialog();
    }

    private void showPickDialog() {
        // Entries are added in a fixed order: take photo, choose photo, take video, choose video,
        // reset. The click handler depends on that order.
        final ArrayList<CharSequence> options = new ArrayList<>(5);
        boolean showReset = false;
        if (mOptions.withPhoto) {
            options.add(mActivity.getString(R.string.imagePicker_takePicture));
            options.add(mActivity.getString(R.string.imagePicker_choosePicture));
        }
        if (mOptions.withVideo) {
            // Without video premium, the video entries are still listed and clickable but greyed
            // through HTML font markup, and picking one suggests premium instead of starting
            // capture.
            if (!mOptions.hasVideoPremium) {
                String greyStart = "<font color='#909090'>";
                String greyEnd = "</font>";
                options.add(HtmlUtil.fromHtml(mActivity, greyStart + mActivity.getString(R.string.imagePicker_takeVideo) + greyEnd));
                options.add(HtmlUtil.fromHtml(mActivity, greyStart + mActivity.getString(R.string.imagePicker_chooseVideo) + greyEnd));
            } else {
                options.add(mActivity.getString(R.string.imagePicker_takeVideo));
                options.add(mActivity.getString(R.string.imagePicker_chooseVideo));
            }

        }
        // Reset is offered only if the options allow it and there is something to reset, either a
        // thumbnail or an explicit setShowReset(true).
        if (mOptions.withReset && (mShowReset || mThumbnail != null)) {
            showReset = true;
            options.add(mActivity.getString(R.string.imagePicker_reset));
        }
        // Captured in an effectively final copy so the click lambda sees the value from when the
        // dialog was built.
        final boolean showResetF = showReset;

        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (mOptions.titleRes > 0) {
            builder.setTitle(mOptions.titleRes);
        }
        builder.setItems(options.toArray(new CharSequence[]{}), (dialog, which) -> {
            // Without the photo entries, shift the index onto the video/reset entries
            if (!mOptions.withPhoto) {
                which += 2;
            }

            // Index traces: photo without video but with reset gives 0, 1, 2, and index 2 becomes
            // reset because showResetF is true and withVideo is false. Video only with reset gives
            // 0, 1, 2, shifted to 2, 3, 4. Reset alone gives 0, shifted to 2, which again becomes
            // reset.
            switch (which) {
                case 0:
                    onChoiceTakePhoto();
                    break;
                case 1:
                    onChoicePickPhoto();
                    break;
                case 2:
                    if (showResetF && !mOptions.withVideo) {
                        onChoiceReset();
                    } else {
                        if (!mOptions.hasVideoPremium) {
                            mActivity.suggestPremium(Features.Feature.VIDEO);
                        } else {
                            onChoiceTakeVideo();
                        }
                    }
                    break;
                case 3:
                    if (!mOptions.hasVideoPremium) {
                        mActivity.suggestPremium(Features.Feature.VIDEO);
                    } else {
                        onChoicePickVideo();
                    }
                    break;
                case 4:
                    onChoiceReset();
                    break;
            }
            DialogUtil.dismiss(dialog);
        });
        builder.show();
    }

    public void onChoiceTakePhoto() {
        mCurrentMode = Mode.TAKE_PHOTO;
        // mPickedUrl keeps the plain file URI for the Media built after capture, while the camera
        // app receives a FileProvider content URI under the package name plus ".file.provider". If
        // no file can be created, the method returns without launching anything.
        mTakenPhotoFile = IoUtil.newPictureFile(mActivity);
        mPickedUrl = mTakenPhotoFile != null ? Uri.fromFile(mTakenPhotoFile) : null;
        Uri picUri;
        if (mTakenPhotoFile != null) {
            picUri = FileProvider.getUriForFile(mActivity, mActivity.getApplicationContext().getPackageName() + ".file.provider", mTakenPhotoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, picUri);
            if (IntentUtil.isCallable(mActivity, intent)) {
                // Lets the camera app use the content URI it was given as its output target.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (mFragment != null) {
                    mFragment.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
                } else {
                    mActivity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
                }
            } else {
                toastProblem(R.string.imagePicker_cannotFindCameraAppToast);
                return;
            }
        }
    }

    public void onChoicePickPhoto() {
        mCurrentMode = Mode.PICK_PHOTO;
        // Limits the picker to local, openable images so the result can be read through the
        // content resolver.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (IntentUtil.isCallable(mActivity, intent)) {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
            } else {
                mActivity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
            }
        } else {
            toastProblem(R.string.imagePicker_toast_cannotFoundGallery);
        }
    }

    protected void onChoiceTakeVideo() {
        mCurrentMode = Mode.TAKE_VIDEO;
        // A quality extra of 1 asks the camera app for high-quality video.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        if (!IntentUtil.isCallable(mActivity, intent)) {
            toastProblem(R.string.imagePicker_cannotFindCameraAppToast);
        } else {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
            } else {
                mActivity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
            }
        }
    }

    private void onChoicePickVideo() {
        mCurrentMode = Mode.PICK_VIDEO;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        if (IntentUtil.isCallable(mActivity, intent)) {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
            } else {
                mActivity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
            }
        } else {
            toastProblem(R.string.imagePicker_toast_cannotFoundGallery);
        }
    }

    /**
     * Clears the picked fields and marks the picker as reset; getHasBeenReset stays true until a
     * later photo result succeeds.
     */
    public void onChoiceReset() {
        mHasBeenReset = true;
        mShowReset = false;
        reset();
        if (mMediaPickedListener != null) {
            mMediaPickedListener.onReset();
        }
    }

    /**
     * For use in {@link BaseActivity#onActivityResult(int, int, Intent)}
     */
    public boolean onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Returns false for a cancelled result or for another request code so the host can handle
        // it. Otherwise it returns true before the background work finishes, so the getters are
        // not updated yet when it returns.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_MEDIA_PICKER) {
            return false;
        }

        switch (mCurrentMode) {

            case TAKE_PHOTO:

                // A photo result without a prepared file is not claimed and returns false.
                if (mTakenPhotoFile == null || mPickedUrl == null) {
                    return false;
                }

                new AsyncTask<Void, Void, Void>() {

                    private File mResFile;
                    private Bitmap mResThumbnail;

                    @Override
                    protected void onPreExecute() {
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // The resize limit passed is 1024 without HD photo premium and 1600 with
                        // it.
                        if (!mOptions.hasHdPhotoPremium) {
                            mResFile = BitmapUtil.resizeAndRotateIfNeeded(mTakenPhotoFile, 1024);
                        } else {
                            mResFile = BitmapUtil.resizeAndRotateIfNeeded(mTakenPhotoFile, 1600);
                        }
                        if (mResFile == null) {
                            return null;
                        }
                        // The thumbnail is kept in the task here, and onPostExecute
                        // checks it afterwards.
                        mResThumbnail = getPhotoThumbnail(mResFile);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // A failed resize or thumbnail reports the default image-decoding message
                        // through the -1 value.
                        if (mResFile == null || mResThumbnail == null) {
                            toastProblem(-1);
                        } else {
                            mHasBeenReset = false;
                            mPickedType = MediaUtil.getMediaType(mPickedUrl);
                            mPickedFile = mResFile;
                            mThumbnail = mResThumbnail;
                            // The Media for a captured photo uses the file URI and the current
                            // time as its timestamp.
                            mPickedMedia = new Media(mPickedType, mPickedUrl, null, System.currentTimeMillis(), false);
                            if (mMediaPickedListener != null) {
                                mMediaPickedListener.onMediaPicked(mPickedType, mThumbnail, mPickedFile);
                            }
                        }
                    }

                }.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
                break;

            case PICK_PHOTO:
                // A missing data URI still returns true without processing, so the result counts
                // as handled.
                if (data == null || data.getData() == null) {
                    break;
                }
                new AsyncTask<Void, Void, Void>() {

                    private File mResFile;
                    private Bitmap mResThumbnail;
                    private Media mResMedia;
                    // Stays -1 unless the source cannot be loaded locally. A later resize or
                    // thumbnail failure then falls back to the generic decode message in
                    // toastProblem.
                    private int mErrorMsgId = -1;

                    @Override
                    protected void onPreExecute() {
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        String[] projection = {
                                BaseColumns._ID, MediaStore.Images.ImageColumns.DATE_TAKEN,
                                MediaStore.Images.ImageColumns.DATA};
                        Uri uri = data.getData();
                        // Every row overwrites mResMedia. With several rows, the last one is
                        // kept, which is the oldest by DATE_TAKEN. The Media keeps the original
                        // uri; itemUri is only used to work out the type.
                        try (Cursor cursor = mActivity.getContentResolver().query(uri, projection, null, null,
                                MediaStore.Images.ImageColumns.DATE_TAKEN + " desc")) {
                            while (cursor != null && cursor.moveToNext()) {
                                Uri itemUri = ContentUris.withAppendedId(uri, cursor.getLong(0));
                                // mPickedType is written from the background thread, before the
                                // listener reads it in onPostExecute.
                                mPickedType = MediaUtil.getMediaType(itemUri);
                                mResMedia = new Media(mPickedType, uri, null,
                                        cursor.getLong(1), false);
                            }
                        }
                        File photoFile;
                        // With no matching row, mResMedia stays null, and the pick is reported as
                        // an external source that cannot be used.
                        if (mResMedia != null) {
                            photoFile = mResMedia.getLocalTempFileOrLoad();
                        } else {
                            photoFile = null;
                        }
                        if (photoFile == null) {
                            mErrorMsgId = R.string.imagePicker_externalSource;
                            return null;
                        }
                        if (!mOptions.hasHdPhotoPremium) {
                            mResFile = BitmapUtil.resizeAndRotateIfNeeded(photoFile, 1024);
                        } else {
                            mResFile = BitmapUtil.resizeAndRotateIfNeeded(photoFile, 1600);
                        }

                        if (mResFile == null) {
                            return null;
                        }
                        mResThumbnail = getPhotoThumbnail(mResFile);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        if (mResFile == null || mResThumbnail == null) {
                            toastProblem(mErrorMsgId);
                        } else {
                            mHasBeenReset = false;
                            // Unlike the captured-photo path, the stored Media comes from the
                            // content query, with DATE_TAKEN as its timestamp.
                            mPickedMedia = mResMedia;
                            mPickedFile = mResFile;
                            mThumbnail = mResThumbnail;
                            if (mMediaPickedListener != null) {
                                mMediaPickedListener.onMediaPicked(mPickedType, mResThumbnail, mPickedFile);
                            }
                        }
                    }

                }.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
                break;

            case TAKE_VIDEO:
            case PICK_VIDEO:
                if (data == null) {
                    break;
                }

                new AsyncTask<Void, Void, Void>() {

                    private File mResFile;
                    private Bitmap mResThumbnail;
                    private SafeProgressDialog mProgressDialog;

                    @Override
                    protected void onPreExecute() {
                        // Video loading may copy a whole file, so a progress dialog that cannot be
                        // cancelled covers the wait and is dismissed in onPostExecute.
                        mProgressDialog = showProgressDialog();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        Uri uri = data.getData();
                        // mPickedMedia is set in the background before the copy succeeds, so it
                        // holds the new video even when mResFile ends up null.
                        mPickedMedia = new Media(MediaType.VIDEO, uri, null, 0, false);
                        mResFile = mPickedMedia.getLocalTempFileOrLoad();
                        try {
                            // parseId requires the URI to end in a numeric id. Other URIs throw,
                            // are logged, and fall through to decoding a thumbnail from the copied
                            // file.
                            long videoId = ContentUris.parseId(uri);
                            mResThumbnail = MediaStore.Video.Thumbnails.getThumbnail(mActivity.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                        } catch (Exception ex) {
                            Log.w(ex, "doInBackground Could not get video thumbnail from media store");
                        }
                        if (mResThumbnail == null) {
                            mResThumbnail = BitmapUtil.getVideoThumbnail(mResFile);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        DialogUtil.dismiss(mProgressDialog);
                        if (mResFile == null) {
                            toastProblem(R.string.imagePicker_cannotDecodeVideo);
                            return;
                        }
                        // A missing thumbnail only shows a message. The video is still stored and
                        // passed to the listener with a null thumbnail.
                        if (mResThumbnail == null) {
                            toastProblem(R.string.imagePicker_noVideoThumbnail);
                        }
                        mPickedType = MediaType.VIDEO;
                        mPickedFile = mResFile;
                        mThumbnail = mResThumbnail;
                        if (mMediaPickedListener != null) {
                            mMediaPickedListener.onMediaPicked(MediaType.VIDEO, mResThumbnail, mPickedFile);
                        }
                    }

                }.executeOnExecutor(DralaDexApplication.DRALADEX_ASYNCTASK_EXECUTOR);
                break;

        }
        return true;
    }

    /**
     * The message comes from a string resource, and the dialog cannot be cancelled.
     */
    private SafeProgressDialog showProgressDialog() {
        SafeProgressDialog progDialog = new SafeProgressDialog(mActivity);
        progDialog.setMessage(mActivity.getText(R.string.common_pleaseWait));
        progDialog.setIndeterminate(true);
        progDialog.setCancelable(false);
        progDialog.show();
        return progDialog;
    }

    /**
     * -1 stands for the default image-decoding message. The toast is posted to the UI thread so it
     * can be called from background work too.
     */
    protected void toastProblem(int msgId) {
        if (msgId == -1) {
            msgId = R.string.imagePicker_cannotDecodeImage;
        }
        final int fMsgId = msgId;
        mActivity.runOnUiThread(() -> Toast.makeText(mActivity, fMsgId, Toast.LENGTH_LONG).show());
    }

    /**
     * Thumbnail size comes from mOptions, which setOptions fills from dimension resources or the
     * image view.
     */
    private Bitmap getPhotoThumbnail(File photoFile) {
        return BitmapUtil.getPhotoThumbnail(photoFile, mOptions);
    }


    public Bitmap getThumbnail() {
        return mThumbnail;
    }

    public File getPickedFile() {
        return mPickedFile;
    }

    public MediaType getPickedType() {
        return mPickedType;
    }

    public Media getPickedMedia() {
        return mPickedMedia;
    }

    /**
     * Clears the picked result and the pending camera file but keeps mCurrentMode and the reset
     * flags, and does not notify the listener.
     */
    public void reset() {
        mPickedMedia = null;
        mPickedFile = null;
        mThumbnail = null;
        mPickedType = null;
        mTakenPhotoFile = null;
        mPickedUrl = null;
    }

    public boolean getHasBeenReset() {
        return mHasBeenReset;
    }

    /**
     * Set true when the caller already holds media, so the reset entry appears without a thumbnail
     * in this picker. onChoiceReset turns it off again.
     */
    public void setShowReset(boolean showReset) {
        this.mShowReset = showReset;
    }
}
