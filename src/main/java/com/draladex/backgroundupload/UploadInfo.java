package com.draladex.backgroundupload;

import android.os.Bundle;

import com.draladex.util.media.Media;

import java.util.List;

/**
 * One background upload: its medias and the parameters of the operation they go with.
 */
public interface UploadInfo {

	enum UploadType {
		SINGLE_PHOTO,
		SINGLE_VIDEO,
		MULTIPLE_PHOTO,
		MULTIPLE
	}

	enum Status {
		UPLOADING,
		SUCCESS,
		FAIL
	}

	enum FailReason {
		UNKNOWN,
		QUOTA
	}

	List<Media> getMediaList();

	Bundle getParameters();
}
