/*
 * Builds its four children in code and mirrors a MediaPlayerControl into them through update(),
 * which runs from the self-rescheduling mRefresh loop, from setMediaPlayer, from button clicks and
 * after a drag. The seek bar works in thousandths of the duration, and mDragging hands it to the
 * user while a finger is on it.
 */
package com.draladex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.Locale;

/**
 * Play/pause, position and seek bar for a player, laid out in the screen itself (where android.widget.MediaController
 * floats in its own window). While shown it follows the player's position every second.
 */
public class MediaController extends LinearLayout {

    /**
     * Delay in milliseconds between two refresh ticks.
     */
    private static final long REFRESH_MS = 1000;

    private final ImageButton mPlayPause;
    private final android.widget.TextView mCurrentTime;
    private final android.widget.TextView mEndTime;
    private final SeekBar mSeekBar;
    private android.widget.MediaController.MediaPlayerControl mPlayer;
    /**
     * True between touch start and stop on the seek bar; update() then leaves bar and times alone
     * so the thumb is not pulled back under the finger.
     */
    private boolean mDragging;

    /**
     * Refreshes once, then reposts itself only while visible with a player set, so hiding the view
     * or clearing the player by any path ends the loop at its next tick.
     */
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            update();
            if (getVisibility() == VISIBLE && mPlayer != null) {
                postDelayed(this, REFRESH_MS);
            }
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mPlayPause = new ImageButton(context);
        mPlayPause.setBackground(null);
        mPlayPause.setImageResource(android.R.drawable.ic_media_play);
        mPlayPause.setOnClickListener(v -> togglePlayPause());
        mCurrentTime = new android.widget.TextView(context);
        mEndTime = new android.widget.TextView(context);
        mSeekBar = new SeekBar(context);
        // Progress is in thousandths of the duration: with a 240000 ms track, progress 500 means
        // 120000 ms.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    // Widened to long because duration times 1000 overflows int once the duration
                    // passes 2147483 ms.
                    int position = (int) ((long) mPlayer.getDuration() * progress / 1000L);
                    mPlayer.seekTo(position);
                    // Set here because update() skips the labels while dragging.
                    mCurrentTime.setText(formatTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // Resyncs bar and labels with the player once the finger lifts.
                update();
            }
        });
        addView(mPlayPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mCurrentTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the seek bar all width the other children leave.
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mEndTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMediaPlayer(android.widget.MediaController.MediaPlayerControl player) {
        // Refreshes once; following the player still needs show().
        mPlayer = player;
        update();
    }

    /** Shows the controls and follows the player. */
    public void show() {
        setVisibility(VISIBLE);
        // Dropping a pending tick first keeps repeated show() calls from running two loops.
        removeCallbacks(mRefresh);
        post(mRefresh);
    }

    public void hide() {
        removeCallbacks(mRefresh);
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no tick runs on a detached view.
        removeCallbacks(mRefresh);
        super.onDetachedFromWindow();
    }

    private void togglePlayPause() {
        if (mPlayer == null) {
            return;
        }
        // A playing player that cannot pause stays playing; the icon is still refreshed below.
        if (mPlayer.isPlaying()) {
            if (mPlayer.canPause()) {
                mPlayer.pause();
            }
        } else {
            mPlayer.start();
        }
        update();
    }

    private void update() {
        if (mPlayer == null) {
            return;
        }
        mPlayPause.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (mDragging) {
            return;
        }
        int duration = mPlayer.getDuration();
        int position = mPlayer.getCurrentPosition();
        mSeekBar.setEnabled(mPlayer.canSeekBackward() || mPlayer.canSeekForward());
        // A duration of zero or less shows 0; otherwise 60000 ms of 240000 gives 250.
        mSeekBar.setProgress(duration > 0 ? (int) (1000L * position / duration) : 0);
        // Buffer percentage 0 to 100 is scaled to the bar's 0 to 1000 range.
        mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mCurrentTime.setText(formatTime(position));
        mEndTime.setText(formatTime(duration));
    }

    /** m:ss, or h:mm:ss from an hour on. */
    static String formatTime(int timeMs) {
        // Negative times show as 0:00; division truncates, so 59999 ms is 0:59 and 3725000 ms is
        // 1:02:05.
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Locale.US keeps ASCII digits whatever the device's default locale.
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
