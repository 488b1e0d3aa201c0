/*
 * Plays one video whose address comes from the launching intent, adjusted to the current
 * connectivity. When a wall message id is also passed, a footer with a delete action is shown. In
 * that case the activity loads the message, the logged account and the admin right before
 * playback. Once the data is loaded, onDataLoaded hands the URI to the video view. The prepared
 * listener then hides the loading pane, starts playback and, after one second, hides the footer
 * and media controller. Taps on the video toggle the footer and controller through the shared
 * mFooterHidden and mPrepared flags.
 */
package com.draladex.app.video;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.draladex.R;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.common.data.SimpleDataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.VideoViewerBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.IntentUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.VideoUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;

public class VideoViewerActivity extends SimpleDataActivity {

	private static final String PREFIX = VideoViewerActivity.class.getName() + '.';

	/**
	 * Optional extra holding the wall message id as a string, parsed with MetaId.parse; without it
	 * the footer stays hidden and no backend data is loaded.
	 */
	public static final String EXTRA_WALL_MESSAGE_ID = PREFIX + "EXTRA_WALL_MESSAGE_ID";

	private VideoViewerBinding mBinding;

	private MetaId mWallMessageMetaId;
	private IWallMessage mWallMessage;
	private IAccount mLoggedAccount;
	private boolean mIsOwnerOrAdmin;

	private String mVideoUri;
	private boolean mFooterHidden;

	/**
	 * Set once the player reports it is prepared; the media controller is only shown or hidden
	 * after that, so taps before playback is ready toggle just the footer.
	 */
	private boolean mPrepared;

	/**
	 * Captured in onPause so that onResume restarts playback only if the video was playing when
	 * the activity was paused.
	 */
	private boolean mWasPlaying;

	private final OnPreparedListener mOnPreparedListener = new OnPreparedListener() {
		@Override
		public void onPrepared() {
			mPrepared = true;
			mBinding.conLoadingPane.setVisibility(View.GONE);
			mBinding.vidVideo.start();
			// The delayed call runs onVideoClick while mFooterHidden is still false, so it hides
			// the footer and the controller one second after playback starts.
			HandlerUtil.getMainHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					onVideoClick(null);
				}
			}, 1000);
		}
	};

	private final OnErrorListener mOnErrorListener = new OnErrorListener() {
		@Override
		public boolean onError(final Exception e) {
			Log.w(e, "Error occurred while playing the video");
			longToast(R.string.videoViewer_toastCannotPlayVideo);
			finish();
			// Returning true marks the error as handled; the activity has already closed itself
			// after the toast.
			return true;
		}
	};

	@Override
	public LoadDataControl getLoadDataControl() {
		return LoadDataControl.ON_CREATE;
	}

	@Override
	protected void onInit(final Bundle savedInstanceState) {
		// A missing id means there is nothing to play, so the activity closes before any view or
		// data setup uses mVideoUri.
		mVideoUri = IntentUtil.getId(getIntent());
		if (mVideoUri == null) {
			finish();
			return;
		}
		mVideoUri = VideoUtil.getUriForCurrentConnectivity(this, mVideoUri);

		if (getIntent().hasExtra(EXTRA_WALL_MESSAGE_ID)) {
			mWallMessageMetaId = MetaId.parse(getIntent().getStringExtra(EXTRA_WALL_MESSAGE_ID), true);
		}
	}

	@Override
	protected void onInitViews(final Bundle savedInstanceState) {
		// Init the views
		mBinding = DataBindingUtil.setContentView(this, R.layout.video_viewer);

		// listeners video
		mBinding.vidVideo.setOnPreparedListener(mOnPreparedListener);
		// Playback only begins in the prepared listener, which fires after onDataLoaded sets the
		// media.
		mBinding.vidVideo.setOnErrorListener(mOnErrorListener);

		// Bridges the platform MediaController to the video view; seeking and pausing are always
		// allowed, and positions are narrowed from long to int.
		mBinding.mcoMediaController.setMediaPlayer(new MediaController.MediaPlayerControl() {

			@Override
			public void start() {
				mBinding.vidVideo.start();
			}

			@Override
			public void pause() {
				mBinding.vidVideo.pause();
			}

			@Override
			public int getDuration() {
				return (int) mBinding.vidVideo.getDuration();
			}

			@Override
			public int getCurrentPosition() {
				return (int) mBinding.vidVideo.getCurrentPosition();
			}

			@Override
			public void seekTo(int pos) {
				mBinding.vidVideo.seekTo(pos);
			}

			@Override
			public boolean isPlaying() {
				return mBinding.vidVideo.isPlaying();
			}

			@Override
			public int getBufferPercentage() {
				return mBinding.vidVideo.getBufferPercentage();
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

		// if no wall message, hide the footer
		if (mWallMessageMetaId == null) {
			// The initial visibility matches mFooterHidden being false; onVideoClick keeps the two
			// in step afterwards.
			mBinding.conFooter.setVisibility(View.GONE);
		}
		else {
			mBinding.conFooter.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public CacheControl getInitialCacheControl() {
		return CacheControl.CACHE_AND_NETWORK_FORCE;
	}

	@Override
	public void onLoadData(final CacheControl cacheControl) {
		// With no wall message there is nothing to fetch, so loading is reported as finished at
		// once and onDataLoaded still runs to set the media.
		if (mWallMessageMetaId == null) {
			notifyDataLoaded();
		}
		else {
			super.onLoadData(cacheControl);
		}
	}

	@Override
	protected Runnable onLoadData(final DataAccess dataAccess, final CacheRequest request, final CacheControl cacheControl) {
		// All three reads share one request; the returned Runnable only copies their current
		// values into fields, which onDataLoaded then uses.
		final CacheResult<IWallMessage> wallMessage = dataAccess.getWallMessage(request, cacheControl, mWallMessageMetaId);
		final CacheResult<IAccount> loggedAccount = dataAccess.getLoggedAccount(request, cacheControl);
		final CacheResult<FamilyAdminRightEnum> adminRight = dataAccess.getLoggedAdminRight(request, cacheControl);
		return new Runnable() {

			@Override
			public void run() {
				mWallMessage = wallMessage.getCurrent();
				mLoggedAccount = loggedAccount.getCurrent();
				boolean isAdmin = FamilyAdminRightEnum.isAdmin(adminRight.getCurrent());
				// Ownership needs both the message and the logged account; if either is null the
				// user can still qualify through the admin right alone.
				boolean isOwner = mWallMessage != null && mLoggedAccount != null
						&& mWallMessage.getAccountId().equals(mLoggedAccount.getAccountId());
				mIsOwnerOrAdmin = isAdmin || isOwner;
			}
		};
	}

	@Override
	public void onDataLoaded() {
		if (mWallMessage != null) {
			boolean isVideo = mWallMessage.getRefObjectType().equals(RefObjectTypeEnum.SINGLE_PICTURE);
			// Delete is shown enabled and made clickable only when the message's reference type is
			// SINGLE_PICTURE and the user owns the message or is an admin; otherwise the text is
			// greyed out.
			mBinding.txtDelete.setTextColor(isVideo && mIsOwnerOrAdmin
					? getResources().getColorStateList(android.R.color.white)
					: getResources().getColorStateList(R.color.common_text_disabled));
			mBinding.btnDelete.setClickable(isVideo && mIsOwnerOrAdmin);
		}

		// Any failure to set the media is logged and swallowed, leaving the loading pane visible
		// since the prepared listener never fires.
		try {
			mBinding.vidVideo.setMedia(Uri.parse(mVideoUri));
		}
		catch (final Throwable t) {
			Log.w(t, "Could not start video");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mWasPlaying) {
			mBinding.vidVideo.start();
		}
	}

	@Override
	public void onPause() {
		// The playing state must be read before pause(), which would otherwise always make it
		// false.
		mWasPlaying = mBinding.vidVideo.isPlaying();
		mBinding.vidVideo.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		try {
			// Released on destroy; any error here is logged so that super.onDestroy still runs.
			if (mBinding.vidVideo != null) {
				mBinding.vidVideo.suspend();
			}
		}
		catch (final Throwable t) {
			Log.w(t, "onDestroy");
		}
		super.onDestroy();
	}

	/**
	 * Bound from the layout, and also called with a null view from the prepared listener. Each
	 * call flips mFooterHidden; the footer is touched only when a wall message id exists.
	 */
	public void onVideoClick(final View view) {
		if (mFooterHidden) {
			// display it
			if (mWallMessageMetaId != null) {
				mBinding.conFooter.setVisibility(View.VISIBLE);
			}
			if (mPrepared) {
				mBinding.mcoMediaController.show();
			}
		}
		else {
			// hide
			if (mWallMessageMetaId != null) {
				mBinding.conFooter.setVisibility(View.GONE);
			}
			if (mPrepared) {
				mBinding.mcoMediaController.hide();
			}
		}
		mFooterHidden = !mFooterHidden;
	}

	public void onDeleteClick(final View view) {
		// Without a loaded message there is nothing to delete, and onDelete relies on mWallMessage
		// being non-null.
		if (mWallMessage == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(thiz);
		builder.setTitle(R.string.common_delete);
		builder.setMessage(R.string.photo_detail_delete_confirm_video);
		builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				onDelete();
			}
		});
		builder.setNegativeButton(R.string.common_cancel, null);
		builder.show();
	}

	protected void onDelete() {
		// Create the Request
		final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());

		// Perform the action
		final DataAccess access = DataAccessFactory.getDataAccess();
		// The delete and the three network refreshes below are batched into one request, so the
		// wall list and media lists are reloaded in the same round trip.
		access.wallMessageDelete(request, mWallMessage.getMetaId());

		access.getWallMessageList(request, CacheControl.NETWORK, MultiFamilyManager.get()
				.getFamilyScope(), -1L);
		access.getMediaFilterFrontImageList(request, CacheControl.NETWORK);
		access.getMediaList(request, CacheControl.NETWORK, null, false, null);

		// send the request
		RequestWithDialog.getBuilder()
				.messageOngoing(R.string.photo_detail_deleting_video)
				.messageSuccess(R.string.photo_detail_delete_success_video)
				.messageFail(R.string.photo_detail_delete_fail_video)
				.finishOnSuccess(true)
				.build()
				.doIt(thiz, request);

	}
}
