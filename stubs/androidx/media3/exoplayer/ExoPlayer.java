/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): the player, with the members exomedia 5's
 * VideoView calls, and its builder, which builds the plain player (PlainPlayer).
 */
package androidx.media3.exoplayer;

import android.content.Context;
import android.view.Surface;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * Declares only the player members that get called, a small part of the library's ExoPlayer, and
 * its builder ignores every argument and always returns the plain player.
 */
public interface ExoPlayer extends Player {
    void addListener(Player.Listener listener);

    void setMediaSource(MediaSource mediaSource);

    void prepare();

    void stop();

    void release();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    long getCurrentPosition();

    int getCurrentMediaItemIndex();

    long getDuration();

    int getBufferedPercentage();

    Timeline getCurrentTimeline();

    void setVideoSurface(Surface surface);

    void seekTo(long positionMs);

    final class Builder {
        public Builder(Context context, RenderersFactory renderersFactory, MediaSource.Factory mediaSourceFactory,
                TrackSelector trackSelector, LoadControl loadControl, BandwidthMeter bandwidthMeter,
                AnalyticsCollector analyticsCollector) {
        }

        public ExoPlayer build() {
            return new PlainPlayer();
        }
    }
}
