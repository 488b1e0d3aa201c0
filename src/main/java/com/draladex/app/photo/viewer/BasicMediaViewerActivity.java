/*
 * Shows one Media item full screen, either playing a video in an ExoMedia VideoView with a custom
 * controller or loading an image through Glide with pinch-zoom, and can return a select or
 * unselect result. onInit reads the intent extras into fields, and onInitViews then branches on
 * mIsVideo. Videos wait for mOnPreparedListener before the container appears and playback starts,
 * while images are placed by the Glide listener. The optional footer button finishes with
 * RESULT_OK carrying the toggled flag and the media, and onDestroy releases whichever player or
 * zoom attacher was created.
 */
package com.draladex.app.photo.viewer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.draladex.widget.MediaController;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BasicMediaViewerActivity extends BaseActivity {

    /**
     * Each extra key is the fully qualified name of PhotoViewerActivity followed by a dot and the
     * key name, so callers must use these constants rather than literal strings.
     */
    private static final String PREFIX = PhotoViewerActivity.class.getName() + ".";

    /** @value {@link Media} */
    public static final String EXTRA_MEDIA = PREFIX + "EXTRA_MEDIA";

    /** @value {@link Boolean} */
    public static final String EXTRA_SHOW_FOOTER = PREFIX + "EXTRA_SHOW_FOOTER";
    /** @value {@link Boolean} */
    public static final String EXTRA_IS_MEDIA_SELECTED = PREFIX + "EXTRA_IS_MEDIA_SELECTED";

    @BindView(R.id.pgbLoading)
    protected ProgressBar pgbLoading;
    @BindView(R.id.imgPicture)
    protected ImageView mImgPicture;
    @BindView(R.id.vidVideo)
    protected VideoView mVidVideo;
    @BindView(R.id.mcoMediaController)
    protected MediaController mcoMediaController;
    @BindView(R.id.conVideo)
    protected FrameLayout mConVideo;
    @BindView(R.id.btnSelection)
    protected Button mBtnSelection;
    @BindView(R.id.conFooter)
    protected LinearLayout mConFooter;

    private Media mMedia;
    private String mImageUri;
    private boolean mIsVideo;
    /**
     * Boxed Booleans filled by autoboxing getBooleanExtra results; both default to false when the
     * extra is absent, so they are never null after onInit.
     */
    private Boolean mShowSelectionButton;
    private Boolean mIsMediaSelected;
    protected boolean mPrepared;
    private PhotoViewAttacher mPhotoViewAttacher;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // EXTRA_MEDIA is required: getType() and getUri() below are called without a null check,
        // so a missing extra throws here.
        mMedia = getIntent().getParcelableExtra(EXTRA_MEDIA);
        mShowSelectionButton = getIntent().getBooleanExtra(EXTRA_SHOW_FOOTER, false);
        mIsMediaSelected = getIntent().getBooleanExtra(EXTRA_IS_MEDIA_SELECTED, false);

        mIsVideo = mMedia.getType() == MediaType.VIDEO ? true : false;
        mImageUri = mMedia.getUri().toString();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it,
        // and all view fields are null until then. This method also depends on mMedia, mIsVideo
        // and the flags already set by onInit.
        setContentView(R.layout.basic_media_viewer);
        ButterKnife.bind(this);

        if (mIsVideo) {

            // The spinner stays visible until mOnPreparedListener hides it; the listener fields
            // are initialised at construction, so they are non-null when registered here.
            pgbLoading.setVisibility(View.VISIBLE);

            mVidVideo.setMedia(mMedia.getUri());
            mVidVideo.setOnPreparedListener(mOnPreparedListener);
            mVidVideo.setOnErrorListener(mOnErrorListener);

            // Adapter from the platform MediaPlayerControl interface to the VideoView. Durations
            // and positions arrive as long milliseconds and are cast to int, and pause and both
            // seek directions are always reported as allowed.
            mcoMediaController.setMediaPlayer(new android.widget.MediaController.MediaPlayerControl() {

                @Override
                public void start() {
                    mVidVideo.start();
                }

                @Override
                public void pause() {
                    mVidVideo.pause();
                }

                @Override
                public int getDuration() {
                    return (int) mVidVideo.getDuration();
                }

                @Override
                public int getCurrentPosition() {
                    return (int) mVidVideo.getCurrentPosition();
                }

                @Override
                public void seekTo(int pos) {
                    mVidVideo.seekTo(pos);
                }

                @Override
                public boolean isPlaying() {
                    return mVidVideo.isPlaying();
                }

                @Override
                public int getBufferPercentage() {
                    return mVidVideo.getBufferPercentage();
                }

                @Override
                public boolean canPause() {
                    return true;
                }

                @Override
                public boolean canSeekBackward() {
                    return true;
                }

                @Override
                public boolean canSeekForward() {
                    return true;
                }

                @Override
                public int getAudioSessionId() {
                    return 0;
                }
            });

        } else {

            // The request asks for a drawable fitting a square of this pixel size; for example, a
            // 1080 px dimension gives submit(1080, 1080).
            int fullDimension = getResources().getDimensionPixelSize(R.dimen.fullScreen_max_dimension);
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {

                // Returning true stops Glide from also handing the drawable to the submit()
                // target; the drawable is set here and the zoom attacher is built on it, on the UI
                // thread, as submit() calls this listener on Glide's loading thread.
                @Override
                public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mImgPicture.setImageDrawable(resource);
                            mPhotoViewAttacher = new PhotoViewAttacher(mImgPicture);
                        }
                    });
                    return true;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning true marks the failure as handled, so no target receives it; the
                    // activity shows an IO error toast and closes.
                    ToastHelper.get().longToast(R.string.common_exception_io);
                    finish();
                    return true;
                }
            };
            GlideApp.with(this).load(mImageUri).listener(requestListener).submit(fullDimension, fullDimension);
        }

        if (mShowSelectionButton) {
            mConFooter.setVisibility(View.VISIBLE);
            // The label shows the action a click will perform: unselect if the media arrived
            // selected, select otherwise.
            mBtnSelection.setText(mIsMediaSelected ? R.string.media_post_unselect_media : R.string.media_post_select_media);
            mBtnSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Was selected ? return false (unselect media)
                    // Was not selected ? return true (select media)
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(EXTRA_IS_MEDIA_SELECTED, !mIsMediaSelected);
                    // The cast picks the Parcelable overload of putExtra, matching
                    // getParcelableExtra in onInit.
                    returnIntent.putExtra(EXTRA_MEDIA, (Parcelable) mMedia);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });
        }
    }

    private final OnPreparedListener mOnPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared() {

            // Runs once the video is ready: the spinner is swapped for the video container,
            // playback starts, mPrepared is raised, and only then is the controller shown.
            pgbLoading.setVisibility(View.GONE);
            mConVideo.setVisibility(View.VISIBLE);

            mVidVideo.start();
            mPrepared = true;
            mcoMediaController.show();
        }
    };

    private final OnErrorListener mOnErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(Exception exception) {

            // The error is always logged and always reported as handled by returning true; the
            // toast is skipped when isStillALive() is false.
            Log.e(exception, " Video Player Error");

            if (!isStillALive()) {
                return true;
            }

            shortToast(R.string.videoViewer_toastCannotPlayVideo);
            return true;
        }
    };

    @Override
    public void onDestroy() {

        // Player teardown runs only for videos and only when the view was bound. The attacher
        // exists only after an image loaded, so it is checked separately, and super.onDestroy runs
        // last.
        if (this.mIsVideo) {
            if (this.mVidVideo != null) {
                this.mVidVideo.suspend();
                this.mVidVideo.stop();
                this.mVidVideo.release();
            }
        }

        if (this.mPhotoViewAttacher != null) {
            this.mPhotoViewAttacher.cleanup();
            this.mPhotoViewAttacher = null;
        }
        super.onDestroy();
    }
}
