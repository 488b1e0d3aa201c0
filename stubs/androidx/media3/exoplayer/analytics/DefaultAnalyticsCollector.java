/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): keeps the analytics listeners; the plain
 * player sends no analytics events.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.Clock;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DefaultAnalyticsCollector implements AnalyticsCollector {
    private final Clock clock;
    private final Set<AnalyticsListener> listeners = new CopyOnWriteArraySet<>();

    public DefaultAnalyticsCollector(Clock clock) {
        this.clock = clock;
    }

    @Override
    public void addListener(AnalyticsListener listener) {
        listeners.add(listener);
    }

    @Override
    public void notifySeekStarted() {
    }
}
