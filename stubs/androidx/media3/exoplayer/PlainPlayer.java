/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): the plain player that ExoPlayer.Builder
 * builds. It decodes and renders nothing: a prepared media source is ready at once (after buffering), its position
 * and duration stay 0, and it plays while asked to and ready. Its listeners hear each change on the thread that
 * built it.
 */
package androidx.media3.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class PlainPlayer implements ExoPlayer {
    /** Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST */
    private static final int USER_REQUEST = 1;

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private Surface surface;

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    @Override
    public void prepare() {
        if (mediaSource == null) {
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        handler.post(() -> {
            if (playbackState == STATE_BUFFERING) {
                setPlaybackState(STATE_READY);
            }
        });
    }

    @Override
    public void stop() {
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void release() {
        listeners.clear();
        playbackState = STATE_IDLE;
        mediaSource = null;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (Listener listener : listeners) {
                listener.onPlayWhenReadyChanged(playWhenReady, USER_REQUEST);
            }
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    /** The one media source it is given is its only item. */
    @Override
    public int getCurrentMediaItemIndex() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return Timeline.EMPTY;
    }

    @Override
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }


    @Override
    public void seekTo(long positionMs) {
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            for (Listener listener : listeners) {
                listener.onPlaybackStateChanged(state);
            }
        }
    }
}
