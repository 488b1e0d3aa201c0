/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): makes a player's renderers (the plain player
 * renders nothing, so it never asks).
 */
package androidx.media3.exoplayer;

public interface RenderersFactory {
}
