/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): the media a player plays, with the listeners
 * of its loading events, and the factory of such sources.
 */
package androidx.media3.exoplayer.source;

import android.os.Handler;

public interface MediaSource {
    void addEventListener(Handler handler, MediaSourceEventListener eventListener);

    void removeEventListener(MediaSourceEventListener eventListener);

    interface Factory {
    }
}
