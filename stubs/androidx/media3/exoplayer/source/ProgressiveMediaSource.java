/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): a media file read from start to end (not
 * streamed in segments), with its factory.
 */
package androidx.media3.exoplayer.source;

import android.os.Handler;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps its item and listeners but loads nothing and never notifies a listener, unlike the
 * library's source.
 */
public final class ProgressiveMediaSource implements MediaSource {
    public final MediaItem mediaItem;
    private final Map<MediaSourceEventListener, Handler> eventListeners = new ConcurrentHashMap<>();

    private ProgressiveMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        eventListeners.put(eventListener, handler);
    }

    @Override
    public void removeEventListener(MediaSourceEventListener eventListener) {
        eventListeners.remove(eventListener);
    }

    public static final class Factory implements MediaSource.Factory {
        private final DataSource.Factory dataSourceFactory;
        private final ExtractorsFactory extractorsFactory;
        private DrmSessionManagerProvider drmSessionManagerProvider;

        public Factory(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
            this.dataSourceFactory = dataSourceFactory;
            this.extractorsFactory = extractorsFactory;
        }

        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
            this.drmSessionManagerProvider = drmSessionManagerProvider;
            return this;
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            // Ignores the factory's data source, extractors and DRM provider, which the library's
            // source reads its media with.
            return new ProgressiveMediaSource(mediaItem);
        }
    }
}
