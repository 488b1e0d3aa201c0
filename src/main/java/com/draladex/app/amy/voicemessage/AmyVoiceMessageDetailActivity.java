/*
 * Shows one voice-message wall entry with the same call-back link, call dialog and delete flow as
 * the missed-call screen, plus an audio player. A play/pause checkbox drives a MediaPlayer that is
 * created on first play. On creation the message is marked as read and the media URL is loaded
 * with asynchronous preparation. Later toggles pause or resume the existing player. The
 * mMediaPlaying flag is shared by the checkbox listener, the prepared and completion callbacks and
 * a runnable that polls every 500 ms. That runnable updates the time label and progress bar, and
 * it unchecks the box once playback has stopped. onDestroy stops and releases the player and
 * removes any pending poll.
 */
package com.draladex.app.amy.voicemessage;

import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.draladex.R;
import com.draladex.app.common.detail.WallMessageDetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.databinding.AmyVoiceMessageDetailBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.service.NotificationService;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.exception.GlobalExceptionHandler;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.orange.IOrangeApiFutured;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

public class AmyVoiceMessageDetailActivity extends WallMessageDetailActivity implements AlertDialogListener {

    /**
     * Tag for the call-back dialog; the callbacks ignore it because this is the only dialog.
     */
    private static final int DIALOG_AMY_CALL = 0;

    private AmyVoiceMessageDetailBinding mBinding;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // The binding is created before delegating to the base class so mBinding exists when
        // onDataLoaded writes into it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.amy_voice_message_detail);

        // cancel pending notification
        NotificationService.clearNotificationAndResetCounter(this, NotificationService.NotificationKind.AMY);
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected boolean getShowEditButton() {
        return false;
    }

    @Override
    protected void populateDetails() {
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        final IWallMessage message = getObject();
        // The number comes from the "phone" extra reference; a non-String value makes the cast
        // throw.
        String msisdn = (String) message.getExtraReferences().getObject().get("phone");
        boolean unknownMsisdn = false;
        // "unknown" in any case is replaced by a localized placeholder and gets no call link.
        if ("unknown".equalsIgnoreCase(msisdn)) {
            unknownMsisdn = true;
            msisdn = getString(R.string.wall_amy_unknownMsisdn);
        }
        CharSequence text = HtmlUtil.fromHtml(thiz, R.string.wall_amy_voiceMessage, msisdn);
        mBinding.txtText.setText(text);
        if (!unknownMsisdn) {
            // A final copy for the anonymous listener, since msisdn may be reassigned above.
            final String finalMsisdn = msisdn;

            int color = getResources().getColor(R.color.common_primary);
            Link msisdnLink = new Link(msisdn)
                    .setTextColor(color)
                    .setUnderlined(false)
                    .setOnClickListener(new Link.OnClickListener() {
                        @Override
                        public void onClick(String clickedText) {
                            onMsisdnClicked(finalMsisdn);
                        }
                    });
            LinkBuilder
                    .on(mBinding.txtText)
                    .addLink(msisdnLink)
                    .build();
        }
        // The creation date in epoch milliseconds, formatted relative to now.
        long date = message.getCreationDate().getTime();
        mBinding.txtDate.setText(DateTimeUtil.formatRelativeDateTime(thiz, date));

        // media
        mBinding.chkAudioPlayPause.setOnCheckedChangeListener(null);
        // The listener was detached just above so the reset below does not run play/pause logic.
        // While audio plays, the player controls are left untouched so a data reload, e.g. the one
        // triggered after markAsRead, does not wipe the progress.
        if (!mMediaPlaying) {
            // Only the first media entry is used; an empty media list makes get(0) throw.
            IMedia media = (IMedia) message.getMedias().get(0);

            mBinding.chkAudioPlayPause.setChecked(false);
            mBinding.txtAudioTime.setText(R.string.message_message_list_audio_unknownDuration);
            // A placeholder scale of 0 to 100 until updateAudioValues sets the real duration.
            mBinding.pgbAudio.setMax(100);
            mBinding.pgbAudio.setProgress(0);
            mBinding.pgbAudio.setSecondaryProgress(0);

            // The media is stored as a view tag under R.id.media so the shared listener can read
            // it back from buttonView.
            mBinding.chkAudioPlayPause.setTag(R.id.media, media);
            mBinding.chkAudioPlayPause.setOnCheckedChangeListener(mAudioPlayPauseCheckedChangeListener);
        }
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // Audio msg player
    // -----------------------------------------------------------------------------------------------------------------------------

    public void onAudioClicked(View v) {
        // Toggling changes the checked state, which fires the attached listener.
        mBinding.chkAudioPlayPause.toggle();
    }

    private CompoundButton.OnCheckedChangeListener mAudioPlayPauseCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The checked state decides the path. Unchecked pauses. Checked with no player creates
            // one, marks the message read and loads the URL. Checked with a player that is not
            // playing resumes it.
            IMedia media = (IMedia) buttonView.getTag(R.id.media);
            if (!isChecked) {
                try {
                    mMediaPlayer.pause();
                } catch (IllegalStateException e) {
                    Log.w(e, "Could not pause media player");
                }
                // Cleared even if pause failed, so the poll loop stops rescheduling and onPrepared
                // will not start a preparation that is still pending.
                mMediaPlaying = false;
            } else {
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Runs only when a player is created: on the first play after opening, or on a
                    // replay after completion released the previous player.
                    markAsRead();
                } else {
                    if (!mMediaPlayer.isPlaying()) {
                        try {
                            mMediaPlayer.start();
                        } catch (IllegalStateException e) {
                            Log.w(e, "Could not call start on media player");
                        }
                        // Set after start so the restarted poll loop keeps rescheduling; the loop
                        // stopped on its own when the flag went false.
                        mMediaPlaying = true;
                        HandlerUtil.postDelayed(mMediaPlayerCallbackRunnable, 500L);
                        return;
                    }
                }

                // The audio location is taken from the media's picture URL.
                String url = media.getPictureUrl().toString();
                try {
                    mMediaPlayer.setDataSource(url);
                } catch (Exception e) {
                    Log.w(e, "Cannot set datasource with url=" + url);
                    // On failure the player is dropped. The box is unchecked with the listener
                    // detached, so the pause branch does not run against the now-null player;
                    // afterwards the listener is re-attached.
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                    return;
                }
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // If the user unchecked during preparation, the prepared player is kept
                        // but not started; the next check finds it not playing and calls start.
                        if (!mMediaPlaying) {
                            return;
                        }
                        mp.start();
                        HandlerUtil.postDelayed(mMediaPlayerCallbackRunnable, 500L);
                    }
                });
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player is released and nulled, so the next play builds a new one and
                        // reloads the URL. The next poll sees the flag false and unchecks the box.
                        mMediaPlaying = false;
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                        mBinding.txtAudioTime.setText(R.string.message_message_list_audio_unknownDuration);
                    }
                });
                // prepareAsync returns at once; setting the flag right after lets onPrepared start
                // playback when preparation finishes.
                mMediaPlayer.prepareAsync();
                mMediaPlaying = true;
            }
        }
    };

    /**
     * Null until first play and again after completion, a failed data source or onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * True from prepareAsync or start until pause or completion; it gates onPrepared and the poll
     * loop.
     */
    private boolean mMediaPlaying;

    /**
     * Reschedules itself every 500 ms while playing. The run after the flag clears stops the loop
     * and unchecks the box through updateAudioValues.
     */
    private Runnable mMediaPlayerCallbackRunnable = new Runnable() {
        @Override
        public void run() {
            updateAudioValues();
            if (mMediaPlaying) {
                HandlerUtil.postDelayed(mMediaPlayerCallbackRunnable, 500L);
            }
        }
    };

    private void updateAudioValues() {
        // Detached so the setChecked call below does not re-enter the play/pause listener.
        mBinding.chkAudioPlayPause.setOnCheckedChangeListener(null);
        if (mMediaPlaying) {
            try {
                int pos = mMediaPlayer.getCurrentPosition();
                int duration = mMediaPlayer.getDuration();
                // The last second counts as finished. With duration 15000 and pos 7000, the bar
                // shows 7000 of 14000, which is half. With pos 14200, pos reaches 14000, so the
                // label shows 0 and the bar is reset to 0 of 1000. A duration of -1 becomes -1001,
                // which also takes the reset path.
                duration -= 1000;
                if (pos >= duration) {
                    pos = 0;
                    duration = 1000;
                }
                // pos is in milliseconds from the MediaPlayer.
                mBinding.txtAudioTime.setText(DateTimeUtil.formatDurationHoursMinutes(this, pos, true));
                mBinding.pgbAudio.setMax(duration);
                mBinding.pgbAudio.setProgress(pos);
            } catch (IllegalStateException e) {
                Log.w(e, "Could not retrieve media player position / duration");
            }
        } else {
            mBinding.chkAudioPlayPause.setChecked(false);
        }
        mBinding.chkAudioPlayPause.setOnCheckedChangeListener(mAudioPlayPauseCheckedChangeListener);
    }

    /** Marks the voice message as read */
    protected void markAsRead() {
        // The read call, the detail refresh and the list refresh all use requests built on this
        // one apiClientRequest. They then run together through RequestWithDialog below.
        IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        apiClientRequest.getStub(IOrangeApiFutured.class).amyVoiceMessageRead(getMetaId());
        // refresh detail
        retrieveObject(dataAccess, cacheRequest, CacheControl.NETWORK);

        // also refresh the list data
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);

        // On success the screen reloads from the cache, which the network fetches above have just
        // updated. On an exception reported as object-does-not-exist, the list cache is
        // invalidated and the activity closes.
        IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean network) {
                requestLoadData(CacheControl.CACHE);
            }

            @Override
            public void onException(Exception exception) {
                GlobalExceptionHandler.ExceptionHandlerResult res = GlobalExceptionHandler.get().handleException(thiz, exception);
                if (res.isObjectDoesNotExist) {
                    IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
                    CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
                    // A fresh request is used here, with the outer dataAccess captured by the
                    // callback.
                    dataAccess.getWallMessageList(cacheRequest, CacheControl.INVALIDATE, MultiFamilyManager.get().getFamilyScope(), null);
                    try {
                        // Runs the invalidation and waits for it; a failure is only logged, so
                        // finish still runs.
                        cacheRequest.doItAndGet();
                    } catch (Exception e) {
                        Log.w(e, "onException Could not invalidate the cache");
                    }

                    finish();
                }
            }
        };
        // No progress or result messages are configured; only the callback reacts to the outcome.
        RequestWithDialog
                .getBuilder()
                .callback(callback)
                .build()
                .doIt(thiz, cacheRequest);
    }

    @Override
    protected void onDestroy() {
        // Stop and release are in separate try blocks so a failed stop still reaches release.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(e, "Could not stop media player");
            }
            try {
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (IllegalStateException e) {
                Log.w(e, "Could not release media player");
            }
            mMediaPlayer = null;
        }
        // Removes a pending poll so the runnable does not touch the player or the binding after
        // destruction.
        HandlerUtil.getMainHandler().removeCallbacks(mMediaPlayerCallbackRunnable);
        super.onDestroy();
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // call MSISDN
    // -----------------------------------------------------------------------------------------------------------------------------

    private void onMsisdnClicked(String msisdn) {
        final String title = getString(R.string.wall_amy_call_dialog_title, msisdn);
        final String positive = getString(R.string.wall_amy_call_dialog_positive);
        final String negative = getString(R.string.wall_amy_call_dialog_negative);
        AlertDialogFragment
                .newInstance(DIALOG_AMY_CALL)
                .message(title)
                .positiveButton(positive)
                .negativeButton(negative)
                .payload(msisdn)
                .show(thiz);
    }

    @Override
    public void onDialogClickPositive(int tag, Object payload) {
        // Opens a dialer with a tel: URI built from the payload, e.g. "0123" becomes "tel:0123",
        // through a chooser without a title.
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("tel:" + payload)), null);
        startActivity(intent);
    }

    @Override
    public void onDialogClickNegative(int tag, Object payload) {
    }

    @Override
    public void onDialogClickListItem(int tag, int which, Object payload) {
    }

    // -----------------------------------------------------------------------------------------------------------------------------
    // DELETE btn
    // -----------------------------------------------------------------------------------------------------------------------------

    @Override
    protected CharSequence getDeleteConfirmDialogMessage() {
        return getText(R.string.amy_voiceMessage_detail_delete_confim);
    }

    @Override
    protected void onDelete() {
        IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest);
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // The delete and the network list reload share one cacheRequest. The activity finishes
        // when that request succeeds.
        dataAccess.wallMessageDelete(cacheRequest, getMetaId());
        dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), -1L);

        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.amy_voiceMessage_detail_deleting)
                .messageSuccess(R.string.amy_voiceMessage_detail_delete_success)
                .messageFail(R.string.amy_voiceMessage_detail_delete_fail)
                .finishOnSuccess(true)
                .build()
                .doIt(thiz, cacheRequest);
    }
}
