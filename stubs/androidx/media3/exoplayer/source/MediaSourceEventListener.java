/* Stand-in for androidx.media3 (no registry here serves it; see README): hears the loading events of a media source. */
package androidx.media3.exoplayer.source;

public interface MediaSourceEventListener {
}
