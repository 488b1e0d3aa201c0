/* Stand-in for androidx.media3 (no registry here serves it; see README): the default factory of media sources. */
package androidx.media3.exoplayer.source;

import android.content.Context;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {
    public DefaultMediaSourceFactory(Context context) {
    }
}
