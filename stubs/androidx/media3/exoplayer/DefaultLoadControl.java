/* Stand-in for androidx.media3 (no registry here serves it; see README): the default buffering. */
package androidx.media3.exoplayer;

public class DefaultLoadControl implements LoadControl {
}
