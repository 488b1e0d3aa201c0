/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): a selection of tracks, and the factory of
 * such selections.
 */
package androidx.media3.exoplayer.trackselection;

public interface ExoTrackSelection {
    interface Factory {
    }
}
