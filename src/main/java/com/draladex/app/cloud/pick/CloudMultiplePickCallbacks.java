package com.draladex.app.cloud.pick;

import com.draladex.util.media.Media;

import java.util.List;

/**
 * Implemented by the host of CloudMultiplePickGridFragment: the selection changed, a video was picked without the
 * premium right, or the cloud refused the session.
 */
public interface CloudMultiplePickCallbacks {
    void onSelectionChanged(List<Media> selectedMediaList);

    void onSuggestPremium();

    void onNeedCloudAuthentication();
}
