/* Stand-in for androidx.media3 (no registry here serves it; see README): decides how much media a player buffers. */
package androidx.media3.exoplayer;

public interface LoadControl {
}
