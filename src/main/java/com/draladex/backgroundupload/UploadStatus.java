package com.draladex.backgroundupload;

/**
 * The background upload's status as it changed: the upload and its new status.
 */
public class UploadStatus {

	private final UploadInfo mUploadInfo;
	private final UploadInfo.Status mStatus;

	public UploadStatus(UploadInfo uploadInfo, UploadInfo.Status status) {
		mUploadInfo = uploadInfo;
		mStatus = status;
	}

	public UploadInfo getUploadInfo() {
		return mUploadInfo;
	}

	public UploadInfo.Status getStatus() {
		return mStatus;
	}
}
