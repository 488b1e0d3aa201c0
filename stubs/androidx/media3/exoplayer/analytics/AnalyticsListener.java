/* Stand-in for androidx.media3 (no registry here serves it; see README): listens to a player's analytics events. */
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
}
