/*
 * Handles post intents on IntentService's worker thread, one at a time, and turns each into an
 * upload through BackgroundUploadHelper. The media list goes into a fresh UploadInfo. The caller's
 * parameters and the operation are added to that UploadInfo's parameters, with the operation
 * stored under EXTRA_OPERATION. Then helper.upload takes over.
 */
package com.draladex.app.postmedia;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.draladex.backgroundupload.BackgroundUploadHelper;
import com.draladex.backgroundupload.UploadInfo;
import com.draladex.util.media.Media;

import java.util.List;

/**
 * Posts medias in the background: each intent BackgroundUploadHelper sends (ACTION_POST with the operation, its
 * parameters and the medias) is uploaded in turn on the service's worker thread.
 */
public class PostMediaService extends IntentService {

	/**
	 * Keys prefixed with the class name do not collide with other components' extras.
	 */
	public static final String ACTION_POST = PostMediaService.class.getName() + ".ACTION_POST";
	public static final String EXTRA_OPERATION = PostMediaService.class.getName() + ".EXTRA_OPERATION";
	public static final String EXTRA_PARAMETERS = PostMediaService.class.getName() + ".EXTRA_PARAMETERS";
	public static final String EXTRA_MEDIA_LIST = PostMediaService.class.getName() + ".EXTRA_MEDIA_LIST";

	/**
	 * What the uploaded media goes with.
	 */
	public enum Operation {
		MESSAGE_SEND,
		CONTACT_CREATE,
		CONTACT_UPDATE,
		MEMBER_UPDATE,
		EVENT_CREATE,
		EVENT_UPDATE,
		CHECKIN_CREATE,
		MEDIA_PUBLISH_MULTIPLE
	}

	public PostMediaService() {
		// The name is given to IntentService's worker thread.
		super("PostMediaService");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHandleIntent(Intent intent) {
		// Null intents and other actions are ignored.
		if (intent == null || !ACTION_POST.equals(intent.getAction())) {
			return;
		}
		// The extra loses its generic type when serialized, hence the unchecked cast.
		List<Media> mediaList = (List<Media>) intent.getSerializableExtra(EXTRA_MEDIA_LIST);
		BackgroundUploadHelper helper = BackgroundUploadHelper.get();
		UploadInfo uploadInfo = helper.createUploadInfo(mediaList, 0);
		Bundle parameters = uploadInfo.getParameters();
		// Bundle.putAll overwrites keys that the UploadInfo's parameters already hold.
		parameters.putAll(intent.getBundleExtra(EXTRA_PARAMETERS));
		// The operation is put last, so it replaces any caller parameter stored under the same
		// key.
		parameters.putSerializable(EXTRA_OPERATION, intent.getSerializableExtra(EXTRA_OPERATION));
		helper.upload(uploadInfo);
	}
}
