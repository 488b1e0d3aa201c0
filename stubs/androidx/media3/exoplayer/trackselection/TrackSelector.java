/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): selects the tracks a player's renderers play.
 */
package androidx.media3.exoplayer.trackselection;

public abstract class TrackSelector {
}
