package com.draladex.app.postmedia;

import com.draladex.backgroundupload.UploadStatus;

/**
 * Told on the UI thread each time the background upload's status changes (BackgroundUploadHelper.addMediaUploadListener).
 */
public interface MediaUploadListener {

	void onStatusChanged(UploadStatus uploadStatus);
}
