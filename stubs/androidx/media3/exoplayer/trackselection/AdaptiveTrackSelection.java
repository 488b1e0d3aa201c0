/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): a selection that adapts to the bandwidth: its
 * factory.
 */
package androidx.media3.exoplayer.trackselection;

public class AdaptiveTrackSelection implements ExoTrackSelection {
    public static class Factory implements ExoTrackSelection.Factory {
    }
}
