/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): hears the player and its media sources and
 * hands their events to the analytics listeners.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public interface AnalyticsCollector extends Player.Listener, MediaSourceEventListener {
    void addListener(AnalyticsListener listener);

    void notifySeekStarted();
}
