/*
 * Holds one background upload: its type, medias and button id, which are fixed at construction,
 * and a parameter bundle that callers fill in. The progress, status, fail reason and result future
 * are set while the upload runs. Each setStatus call wraps this upload and the new status in an
 * UploadStatus and passes it to BackgroundUploadHelper.get(), so that instance must exist before
 * the first status change.
 */
package com.draladex.backgroundupload;

import android.os.Bundle;

import com.draladex.util.media.Media;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.Reader;
import java.util.List;

/**
 * The upload BackgroundUploadHelper.createUploadInfo builds; each status change is published through
 * BackgroundUploadHelper.setCurrentUploadStatus.
 */
public class UploadInfoImpl2 implements UploadInfo {

	private final UploadType mUploadType;
	private final List<Media> mMediaList;
	private final int mAddButtonId;
	/**
	 * Created with the object and returned as is by getParameters, so writes made through the
	 * returned Bundle land here.
	 */
	private final Bundle mParameters = new Bundle();
	private ProgressInfoImpl mProgressInfo;
	private volatile Status mStatus;
	private volatile FailReason mFailReason;
	private IListenableFuture<Reader> mResult;

	public UploadInfoImpl2(UploadType uploadType, List<Media> mediaList, int addButtonId) {
		mUploadType = uploadType;
		mMediaList = mediaList;
		mAddButtonId = addButtonId;
	}

	@Override
	public List<Media> getMediaList() {
		return mMediaList;
	}

	@Override
	public Bundle getParameters() {
		return mParameters;
	}

	public void setProgressInfo(ProgressInfoImpl progressInfo) {
		mProgressInfo = progressInfo;
	}

	public void setStatus(Status status) {
		mStatus = status;
		BackgroundUploadHelper.get().setCurrentUploadStatus(new UploadStatus(this, status));
	}

	public void setFailReason(FailReason failReason) {
		mFailReason = failReason;
	}

	public void setResult(IListenableFuture<Reader> result) {
		mResult = result;
	}

	@Override
	public String toString() {
		return "UploadInfoImpl2 [uploadType=" + mUploadType + ", addButtonId=" + mAddButtonId + ", mediaList=" + mMediaList
				+ ", status=" + mStatus + ", failReason=" + mFailReason + ", progressInfo=" + mProgressInfo + "]";
	}
}
