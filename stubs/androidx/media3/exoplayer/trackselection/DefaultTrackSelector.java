/*
 * Stand-in for androidx.media3 (no registry here serves it; see README): the default track selector, with the
 * selection factory it makes selections by.
 */
package androidx.media3.exoplayer.trackselection;

import android.content.Context;

public class DefaultTrackSelector extends TrackSelector {
    private final ExoTrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(Context context, ExoTrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
