/*
 * Displays one image full screen with pinch-zoom and a footer that taps on the photo show and fade
 * out, offering share and, when a MetaId is given, delete. onInit reads the URI, optional MetaId
 * and optional parent type, and onInitViews loads the image via Glide and installs the tap handler
 * once it is ready. Sharing copies http images to a local picture file on a TaskFragment and sends
 * a chooser with its content URI. Deleting asks for confirmation, then either returns RESULT_OK
 * for a task parent or deletes the media through DataAccess and finishes on success.
 */
package com.draladex.app.photo.viewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.HttpUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.async.Task;
import com.draladex.util.async.TaskFragment;
import com.draladex.util.glide.CustomImageSizeModel;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class PhotoViewerActivity extends BaseActivity {

    /**
     * Key prefix is this class's fully qualified name plus a dot, so for example the image URI key
     * ends in ".EXTRA_IMAGE_URI".
     */
    private static final String PREFIX = PhotoViewerActivity.class.getName() + ".";
    /** @value {@link String} */
    public static final String EXTRA_IMAGE_URI = PREFIX + "EXTRA_IMAGE_URI";
    /** value {@link MetaId} */
    public static final String EXTRA_IMAGE_METAID = PREFIX + "EXTRA_IMAGE_METAID";
    /** @value{@link String} */
    public static final String EXTRA_TEXT = PREFIX + "EXTRA_TEXT";
    /** @value{@link Boolean} */
    public static final String EXTRA_HIDEFOOTER = PREFIX + "EXTRA_HIDEFOOTER";
    /** value {@link MetaIdTypeEnum} */
    public static final String EXTRA_PARENT_TYPE = PREFIX + "EXTRA_PARENT_TYPE";
    @BindView(R.id.imgPicture)
    protected ImageView mImgPicture;
    @BindView(R.id.conFooter)
    protected View mConFooter;
    @BindView(R.id.btnDelete)
    protected View mBtnDelete;
    @BindView(R.id.imgSeparator)
    protected View mImgSeparator;
    private String mImageUri;
    private MetaId mImageMetaId;
    private MetaIdTypeEnum mMetaType;
    /** no need on savedinstance */
    private boolean mFooterVisible;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // MetaId and parent type are optional. Without a MetaId the delete button is hidden, and
        // without a parent type a confirmed delete goes to the backend.
        if (getIntent().hasExtra(EXTRA_IMAGE_METAID)) {
            this.mImageMetaId = (MetaId) getIntent().getSerializableExtra(EXTRA_IMAGE_METAID);
        }
        if (getIntent().hasExtra(EXTRA_PARENT_TYPE)) {
            this.mMetaType = (MetaIdTypeEnum) getIntent().getSerializableExtra(EXTRA_PARENT_TYPE);
        }
        mImageUri = getIntent().getStringExtra(EXTRA_IMAGE_URI);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        setContentView(R.layout.photo_viewer);
        ButterKnife.bind(this);
        // The footer starts INVISIBLE, keeping its layout space, which matches mFooterVisible's
        // initial false; EXTRA_HIDEFOOTER switches it to GONE so it takes no space.
        this.mConFooter.setVisibility(View.INVISIBLE);
        if (getIntent().getBooleanExtra(EXTRA_HIDEFOOTER, false)) {
            mConFooter.setVisibility(View.GONE);
        }

        boolean menuDeleteVisible = mImageMetaId != null;
        mBtnDelete.setVisibility(menuDeleteVisible ? View.VISIBLE : View.GONE);
        mImgSeparator.setVisibility(menuDeleteVisible ? View.VISIBLE : View.GONE);

        int fullDimension = getResources().getDimensionPixelSize(R.dimen.fullScreen_max_dimension);
        // The pixel size is passed to CustomImageSizeModel.buildUrlWithSize along with the URI,
        // and centerInside scales the result to fit inside the ImageView without cropping.
        GlideApp.with(this).load(CustomImageSizeModel.buildUrlWithSize(mImageUri, fullDimension, fullDimension)).centerInside().listener(
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                ToastHelper.get().longToast(R.string.common_exception_io);
                                finish();
                                // Returning false lets Glide also pass the failure on to the
                                // ImageView target after the toast and finish.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The zoom attacher is built once the drawable is ready, and a tap
                                // on the photo toggles the footer; returning false lets Glide
                                // still set the drawable into mImgPicture.
                                PhotoViewAttacher mPhotoViewAttacher = new PhotoViewAttacher(mImgPicture);
                                mPhotoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                                    @Override
                                    public void onPhotoTap(View v, float x, float y) {
                                        startFooterAnimation();
                                    }
                                });
                                return false;
                            }
                        })
                        .into(mImgPicture);
    }

    private void startFooterAnimation() {
        // Showing is immediate, while hiding plays the platform fade-out and sets INVISIBLE only
        // when it ends, so the footer stays drawn during the fade. mFooterVisible is flipped at
        // once in both cases: starting from false, a first tap shows the footer and sets it true,
        // and a second starts the fade and sets it false.
        if (!mFooterVisible) {
            mConFooter.setVisibility(View.VISIBLE);
        } else {
            Animation myFadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            myFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mConFooter.setVisibility(View.INVISIBLE);
                }
            });
            mConFooter.startAnimation(myFadeOutAnimation);
        }
        mFooterVisible = !mFooterVisible;
    }

    @OnClick(R.id.btnShare)
    public void onShareClicked() {

        // Sharing needs external storage mounted read-write; otherwise a short toast is shown and
        // nothing is started.
        if (!EnvironmentUtil.isSdCardMountedReadWrite()) {
            Toast.makeText(getApplicationContext(), R.string.common_noSdCard, Toast.LENGTH_SHORT).show();
            return;
        }

        TaskFragment tf = new TaskFragment(new Task<PhotoViewerActivity>() {
            private Uri mImageMediaStoreUri;

            @Override
            protected void doInBackground() throws Throwable {
                // The URI is read again from the intent, so EXTRA_IMAGE_URI must be present. Any
                // string starting with "http", https included, is downloaded to a local file;
                // anything else, such as a content URI, is parsed and shared as is.
                String imageUriStr = PhotoViewerActivity.this.getIntent().getStringExtra(EXTRA_IMAGE_URI);
                if (imageUriStr.startsWith("http")) {
                    mImageMediaStoreUri = saveAndInsertImage(imageUriStr);
                } else {
                    mImageMediaStoreUri = Uri.parse(imageUriStr);
                }
            }

            @Override
            protected void onPostExecuteOk() {
                PhotoViewerActivity activity = getActivity();
                String photoDesc = activity.getIntent().getStringExtra(EXTRA_TEXT);

                // The share intent carries the image as EXTRA_STREAM with type image/jpg. It adds
                // the caption from EXTRA_TEXT only when one was passed, and is wrapped in a
                // chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpg");
                intent.putExtra(Intent.EXTRA_STREAM, mImageMediaStoreUri);
                if (photoDesc != null) {
                    intent.putExtra(Intent.EXTRA_TEXT, photoDesc);
                }
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.AlbumPhotoViewer_share)));
            }

        }.toastFail(R.string.AlbumPhotoViewer_toast_sharingFailure));
        tf.execute(getSupportFragmentManager());
    }

    // Downloads the image into a new picture file and returns a content URI for it from the file provider.
    private Uri saveAndInsertImage(String sourcePath) throws Exception {
        // sourcePath is the remote URL, and the response body is copied into a new picture file
        // from IoUtil.
        File newFile = IoUtil.newPictureFile(this);

        InputStream inputStream = HttpUtil.getAsStream(sourcePath).inputStream;
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(newFile);
        } catch (Exception e) {
            // If the output file cannot be opened, the input stream is closed here before
            // rethrowing, since the finally below is not yet in effect.
            inputStream.close();
            throw e;
        }
        try {
            IoUtil.copy(inputStream, outputStream);
        } finally {
            IoUtil.close(inputStream, outputStream);
        }

        // The authority is the package name plus ".file.provider", for example
        // "com.draladex.file.provider". It has to match the declared FileProvider.
        Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", newFile);

        AtomicReference<Uri> contentUriRef = new AtomicReference<>();
        contentUriRef.set(contentUri);

        return contentUriRef.get();
    }

    @OnClick(R.id.btnDelete)
    @SuppressWarnings("incomplete-switch")
    protected void onDeleteClicked() {

        // Without a MetaId there is nothing to delete, so the click does nothing.
        if (mImageMetaId == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_delete);
        builder.setMessage(R.string.photo_detail_delete_confirm_photo);
        builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // With a parent type set, only task is handled: it sets RESULT_OK and finishes
                // without calling the backend. Other types match no case and do nothing, hence the
                // suppressed incomplete-switch warning.
                if (mMetaType != null) {
                    switch (mMetaType) {
                        case task:
                            setResult(RESULT_OK);
                            finish();
                            break;
                    }
                } else {
                    PhotoViewerActivity.this.onDelete();
                }
            }
        });
        // A null listener on the negative button just dismisses the dialog.
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.show();
    }

    private void onDelete() {
        // mediaDelete and the wall-list request are both issued on the same CacheRequest cr, which
        // is then handed to RequestWithDialog.doIt with this activity.
        CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        dataAccess.mediaDelete(cr, mImageMetaId);

        // Invalidate wall message to not refresh it from cache later
        dataAccess.getWallMessageList(cr, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), -1L);

        // The builder supplies the ongoing, success and failure messages. The activity finishes
        // only on onResult, while onException leaves it open.
        RequestWithDialog.getBuilder().messageOngoing(R.string.photo_detail_deleting_photo).messageSuccess(R.string.photo_detail_delete_success_photo).messageFail(
                        R.string.photo_detail_delete_fail_photo)
                        .callback(new IFutureCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean aBoolean) {
                                finish();
                            }

                            @Override
                            public void onException(Exception e) {
                            }
                        }).build().doIt(this, cr);
    }
}
