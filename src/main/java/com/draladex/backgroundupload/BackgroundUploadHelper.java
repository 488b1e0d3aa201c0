/*
 * Packs each upload request (contact, profile, message, event, check-in or multi-media post) into
 * a Bundle and starts PostMediaService with it through an explicit intent. The Bundle keys written
 * by the public senders are the keys upload() reads back to rebuild the API call. upload() turns
 * the first media into a FizFile that reports byte progress, sends the request for the stored
 * operation and blocks until it completes. It then sets the status and fail reason on the
 * UploadInfo, refreshes the affected cached lists on success and cleans up the media. A single
 * shared instance also holds the current UploadStatus and pushes every change to registered
 * listeners on the UI thread.
 */
package com.draladex.backgroundupload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draladex.DralaDexApplication;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.postmedia.MediaUploadListener;
import com.draladex.app.postmedia.PostMediaService;
import com.draladex.app.postmedia.PostMediaService.Operation;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.SyncAdapter;
import com.draladex.util.CollectionUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.io.CountingInputStream;
import com.draladex.util.log.Log;
import com.draladex.util.media.Media;
import com.draladex.util.media.MediaType;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IAccountApiFutured;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.addressbook.IAddress;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.addressbook.IContactApiFutured;
import com.dranero.fiz.api.addressbook.IDevice;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.IEventApiFutured;
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum;
import com.dranero.fiz.api.im.IIMApiFutured;
import com.dranero.fiz.api.im.IMMessageTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.message.IMessageApiFutured;
import com.dranero.fiz.api.place.ILocationApiFutured;
import com.dranero.fiz.api.place.LocationMoveTypeEnum;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Manage uploads
 * Note thread safe depending of the underlying objects used for instance for progress.
 */
public class BackgroundUploadHelper {

	/**
	 * Application context taken once in the constructor, used for service starts, calendar sync
	 * and reload broadcasts.
	 */
	private final Context mContext;
	/**
	 * Plain HashSet with no synchronization, so a listener added twice is stored once and is
	 * notified once per status change.
	 */
	private final HashSet<MediaUploadListener> mMediaUploadListenerSet = new HashSet<>(1);
	/**
	 * Last status given to setCurrentUploadStatus; null until the first call.
	 */
	private UploadStatus mCurrentUploadStatus;

	/**
	 * Created eagerly when the class loads, so the application object must already exist by then.
	 */
	private static final BackgroundUploadHelper INSTANCE = new BackgroundUploadHelper();

	public static BackgroundUploadHelper get() {
		return INSTANCE;
	}
	private BackgroundUploadHelper() {
		mContext = DralaDexApplication.getApplication();
	}


	// region Public creations

	public UploadInfo createUploadInfo(List<Media> mediaList, int addButtonId) {
		// Multiple photos
		if (mediaList.size() > 1) {
			// Example: IMAGE and GIF give MULTIPLE_PHOTO, while IMAGE and VIDEO stop the loop at
			// the video and give MULTIPLE.
			boolean onlyImages = true;
			for (Media media : mediaList) {
				if (media.getType() != MediaType.IMAGE && media.getType() != MediaType.GIF) {
					onlyImages = false;
					break;
				}
			}
			if (onlyImages) {
				return new UploadInfoImpl2(UploadInfo.UploadType.MULTIPLE_PHOTO, mediaList, addButtonId);
			} else {
				return new UploadInfoImpl2(UploadInfo.UploadType.MULTIPLE, mediaList, addButtonId);
			}
		}

		// Single media
		if (mediaList.get(0).getType() == MediaType.VIDEO) {
			return new UploadInfoImpl2(UploadInfo.UploadType.SINGLE_VIDEO, mediaList, addButtonId);
		}
		return new UploadInfoImpl2(UploadInfo.UploadType.SINGLE_PHOTO, mediaList, addButtonId);
	}


	/**
	 * Assume uploadInfo.parameters and uploadInfoImpl is filled (media)
	 */
	public void upload(final UploadInfo uploadInfo) {
		// Only accepts the UploadInfoImpl2 built by createUploadInfo; any other implementation
		// fails with ClassCastException.
		UploadInfoImpl2 uploadInfoImpl = (UploadInfoImpl2) uploadInfo;
		Bundle param = uploadInfoImpl.getParameters();

		// Only the first media is sent for every operation, including MEDIA_PUBLISH_MULTIPLE.
		Media media = uploadInfo.getMediaList().get(0);
		final ProgressInfoImpl progressInfoImpl = new ProgressInfoImpl(1, 10L);
		uploadInfoImpl.setProgressInfo(progressInfoImpl);

		FizFile fizFile = getFizFile(media, uploadInfoImpl, progressInfoImpl);
		// A null FizFile means getFizFile has already set FAIL and the fail reason, so there is
		// nothing left to do.
		if (fizFile == null) {
			return;
		}
		FizFile[] fizFiles = new FizFile[] {fizFile};
		uploadInfoImpl.setStatus(UploadInfo.Status.UPLOADING);

		// The operation extra must be present: switching on a null enum throws
		// NullPointerException.
		Operation operation = (Operation) param.getSerializable(PostMediaService.EXTRA_OPERATION);
		// Every branch passes true, so the callback always runs the refresh and sets SUCCESS on a
		// result.
		boolean lastStep = true;
		switch (operation) {
			case MESSAGE_SEND:
				MetaId threadMetaId = (MetaId) param.getSerializable("threadMetaId");
				String text = param.getString("comment");
				// The long array is written by messageSend and wrapped back to objects for the API
				// call.
				long[] toIds = param.getLongArray("to");
				final IApiClientRequest request = ApiClientRequestFactory.newRequest();
				request.getStub(IIMApiFutured.class)
						.send(threadMetaId, CollectionUtil.wrap(toIds), text, fizFile, IMMessageTypeEnum.Text, null, null);

				// manage the future
				executeWithGenericCallback(request, uploadInfoImpl, operation, lastStep);
				break;
			case CONTACT_UPDATE:
				IContact ab = (IContact) param.getSerializable("contact");
				IApiClientRequest request2 = ApiClientRequestFactory.newRequest();
				request2.getStub(IContactApiFutured.class).update(ab, fizFiles);
				
				// manage the future
				executeWithGenericCallback(request2, uploadInfoImpl, operation, lastStep);
				break;
			case CONTACT_CREATE:
				IContact contact = (IContact) param.getSerializable("contact");

				// **** Create the contact remotely ****
				Collection<IAddress> contactAdrs = contact.getAddresses();
				// Each address is sent by its formatted geocoded text, paired index by index with
				// an UNKNOWN place type.
				List<String> adrStrList = new ArrayList<String>(contactAdrs.size());
				List<PlaceTypeEnum> placeTypeList = new ArrayList<PlaceTypeEnum>(contactAdrs.size());
				for (IAddress contactAdr : contactAdrs) {
					adrStrList.add(contactAdr.getGeocodedAddress().getFormattedAddress());
					placeTypeList.add(PlaceTypeEnum.UNKNOWN);
				}
				Collection<IDevice> contactDevs = contact.getDevices();
				IDevice[] contactDevArray = contactDevs.toArray(new IDevice[contactDevs.size()]);

				IApiClientRequest request3 = ApiClientRequestFactory.newRequest();
				request3.getStub(IContactApiFutured.class).create2(contact.getFirstName(), contact.getLastName(),
						contact.getFunction(), contact.getGender(), contact.getBirthDate(), contact.getNote(),
						fizFiles, contactDevArray, adrStrList, placeTypeList);
				
				// manage the future
				executeWithGenericCallback(request3,uploadInfoImpl, operation, lastStep);
				break;
			case MEMBER_UPDATE:
				// getLong returns 0 when the key is absent; profileUpdate always stores it.
				Long accountId = param.getLong("accountId");
				FamilyRoleTypeEnum role = (FamilyRoleTypeEnum) param.getSerializable("role");
				String customFamilyRole = param.getString("customFamilyRole");
				String mobile = param.getString("mobile");
				String email = param.getString("email");
				Date birthday = (Date) param.getSerializable("birthday");
				String customFirstName = param.getString("customFirstName");

				final IApiClientRequest request4 = ApiClientRequestFactory.newRequest();
				request4.getStub(IAccountApiFutured.class).setProfile(accountId, null, null, null, role, customFamilyRole, mobile,
						email, birthday, null, null, null, null, null, null, null, customFirstName, fizFile);
				
				// manage the future
				executeWithGenericCallback(request4, uploadInfoImpl, operation, lastStep);
				break;

			case EVENT_CREATE:
			case EVENT_UPDATE:
				
				MetaId eventId = (MetaId) param.getSerializable("eventId");
				RecurrencyActionOptionEnum eventOccurenceOption = (RecurrencyActionOptionEnum)param.getSerializable("eventOccurenceOption");
				final EventInputBean eventToUpload = (EventInputBean)param.getSerializable("eventToUpload");
				// Works on a copy of the stored bean so only the copy carries the uploaded picture
				// and the event id.
				EventInputBean inputEvent = new EventInputBean(eventToUpload);
				inputEvent.setPicture(fizFiles);

				IApiClientRequest request5 = ApiClientRequestFactory.newRequest();
				// A null eventId means creation; otherwise the id is set on the copy and the
				// chosen recurrence option decides which occurrences change.
				if (eventId == null) {
					request5.getStub(IEventApiFutured.class).create(inputEvent);
				} else {
					inputEvent.setMetaId(eventId);
					request5.getStub(IEventApiFutured.class).update(eventOccurenceOption, inputEvent);
				}
				
				// manage the future
				executeWithGenericCallback(request5, uploadInfoImpl, operation, lastStep);
				break;
				
			case CHECKIN_CREATE:
				text = param.getString("text");
				MetaId placeId = (MetaId) param.getSerializable("placeId");
				String address = param.getString("address");
				// -1 marks a coordinate that checkinCreate did not store, and it is passed to the
				// API as null.
				Integer latE6 = param.getInt("latE6", -1);
				Integer lonE6 = param.getInt("lonE6", -1);
				IApiClientRequest request6 = ApiClientRequestFactory.newRequest();
				if (placeId == null) {
					// TODO are latitude and longitude coming from real place search, or user input?
					// if user input then give false
					request6.getStub(ILocationApiFutured.class).publishAddressLocation(text, address, latE6 == -1 ? null : latE6, lonE6 == -1 ? null : lonE6, true, fizFiles);
				}
				else {
					// With a known place only the place id is sent; address and coordinates are
					// ignored.
					request6.getStub(ILocationApiFutured.class).publishPlaceLocation(text, placeId, LocationMoveTypeEnum.IN, fizFiles);
				}

				// manage the future
				executeWithGenericCallback(request6, uploadInfoImpl, operation, lastStep);
				break;
			case MEDIA_PUBLISH_MULTIPLE:
				IApiClientRequest request7 = ApiClientRequestFactory.newRequest();
				request7.getStub(IMessageApiFutured.class).sendToFamily(null, param.getString("comment"), fizFile);
				executeWithGenericCallback(request7, uploadInfoImpl, operation, lastStep);
				break;
			// Any other unlisted operation ends up in this branch.
			default:
				// Reached for operations without a case here; the media is not cleaned up on this
				// path.
				Log.e("Could not upload, unknown operation " + operation);
				uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
				uploadInfoImpl.setFailReason(UploadInfo.FailReason.UNKNOWN);
				return;
		}
	}

	/**
	 * Sends the request, records the future on the UploadInfo, then blocks until the request
	 * finishes, so the caller returns only after the outcome is known.
	 */
	private void executeWithGenericCallback(final IApiClientRequest request, final UploadInfoImpl2 uploadInfoImpl, final Operation operation, final boolean lastStep) {
		IListenableFuture<Reader> future;
		try {
			// A codec failure here means no request went out: the upload is marked failed and its
			// media cleaned up at once.
			future = request.doRequestAsync();
		} catch (FizApiCodecException e) {
			Log.e(e, "Could not upload");
			uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
			uploadInfoImpl.setFailReason(UploadInfo.FailReason.UNKNOWN);
			for (Media mm : uploadInfoImpl.getMediaList()) {
				mm.cleanup();
			}
			return;
		}
		// Stores the future so holders of the UploadInfo can reach the pending result.
		uploadInfoImpl.setResult(future);
		future.addCallback(new IFutureCallback<Reader>() {
			@Override public void onResult(Reader result) {
				if(lastStep) {
					// update the lists: the wall, album, other places where data may have changed
					switch (operation) {
						case MESSAGE_SEND:
							refreshConversations();
							break;
						case MEMBER_UPDATE:
							refreshFamilyAndProfiles();
							break;
						case MEDIA_PUBLISH_MULTIPLE:
						case CHECKIN_CREATE:
							refreshWall();
							refreshMedia();
							break;
						case EVENT_CREATE:
						case EVENT_UPDATE:
							// update calendar on device
                            SyncAdapter.requestCalendarSync(mContext, true);
                            // refresh the wall and places tab
                            refreshWall();
                            refreshEventsForPlaces();
                            refreshMedia();
                            break;
					}

					// SUCCESS is set only after the refreshes finish, and the broadcast then asks
					// open screens to reload from the network.
					uploadInfoImpl.setStatus(UploadInfo.Status.SUCCESS);
					DataActivity.sendReloadBroadcast(mContext, CacheControl.NETWORK);
				}

			}
			@Override public void onException(Exception e) {
				Log.e(e, "Could not upload in callback");
				uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
				// A quota error anywhere in the cause chain is reported as QUOTA so it can be told
				// apart from other failures.
				if (ExceptionUtil.hasCause(e, FizMediaQuotaExceededException.class)) {
					uploadInfoImpl.setFailReason(UploadInfo.FailReason.QUOTA);
				}
				else {
					uploadInfoImpl.setFailReason(UploadInfo.FailReason.UNKNOWN);
				}
			}
		});
		// wait for completion (useless if already successful or error)
		try {
			// Blocking here is what makes the method synchronous; a failure raised here repeats
			// the same status mapping as onException.
			future.getWithRuntimeException();
		} catch (Throwable e1) {
			Log.e(e1, "Could not upload direct");
			uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
			if (ExceptionUtil.hasCause(e1, FizMediaQuotaExceededException.class)) {
				uploadInfoImpl.setFailReason(UploadInfo.FailReason.QUOTA);
			}
			else {
				uploadInfoImpl.setFailReason(UploadInfo.FailReason.UNKNOWN);
			}
		}
		// Media are cleaned up after success and after failure alike, but only once the request
		// has completed.
		for (Media mm : uploadInfoImpl.getMediaList()) {
			mm.cleanup();
		}
		Log.d("upload finished, uploadInfoImpl="+uploadInfoImpl);
	}


	/**
	 * Returns null on failure after setting FAIL and UNKNOWN; the external branch reaches that
	 * null by falling through to the end after its catch.
	 */
	private FizFile getFizFile(Media media, UploadInfoImpl2 uploadInfoImpl, final ProgressInfoImpl progressInfoImpl) {
		if (media.isExternalMedia()) {
			// External media are sent by URL with no local bytes to count, so progress jumps
			// straight to 50 percent.
			progressInfoImpl.setProgressPercent(50);
			try {
				String contentType = media.getType().getContentType();
				if (contentType == null) {
					contentType = "application/octet-stream";
				}
				// A malformed URI raises MalformedURLException, which this IOException catch
				// handles.
				return new FizFile(new URL(media.getUri().toString()), contentType);
			} catch (IOException e) {
				Log.w(e, "getFizFile Could not construct a FizFile");
				uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
				uploadInfoImpl.setFailReason(UploadInfo.FailReason.UNKNOWN);
			}
		} else {
			// Local media are read from a temp file; its length is taken once and used as the base
			// for every progress percentage.
			final File file = media.getLocalTempFileOrLoad();
			final long length = file.length();

			// Count bytes sent
			CountingInputStream cis;
			try {
				cis = new CountingInputStream(new FileInputStream(file)) {
					@Override public void onRead(int newBytesConsumed) {
						progressInfoImpl.addTotalUploaded(newBytesConsumed);
						// Example: 2,500,000 bytes read from a 10,000,000 byte file gives
						// 2,500,000 * 100 / 10,000,000 = 25 percent, computed in long before the
						// int cast.
						int progress = (int) (getCount() * 100 / length);
						progressInfoImpl.setProgressPercent(progress); // could be strange as retries could go beyond
					}
				};
			} catch (FileNotFoundException e) {
				Log.e(e, "Could not upload file");
				uploadInfoImpl.setStatus(UploadInfo.Status.FAIL);
				uploadInfoImpl.setFailReason(UploadInfo.FailReason.UNKNOWN);
				return null;
			}

			final CountingInputStream input = cis;
			// Return FizFile Stream to http connection
			return new FizFile(file, media.getType().getContentType(), new FizFile.FizFileInputSupplier() {
				@Override
				public InputStream newInputStream() throws IOException {
					return input;
				}
			});
		}
		return null;
	}

	/**
	 * Refresh the wall
	 */
	private void refreshWall() {
		// Queues the wall message list for the current family scope with NETWORK control and runs
		// it at once; a failure is only logged and does not change the upload status.
		CacheRequest cReq = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccessFactory.getDataAccess().getWallMessageList(cReq, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		
		try {
			cReq.doItAndGet();
		}
		catch (Exception e) {
			Log.w(e, "upload Could not refresh the wall");
		}
	}

	private void refreshEventsForPlaces() {
		// Builds and runs a cache request the same way as the other refreshes; errors are only
		// logged.
		CacheRequest cReq = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccessFactory.getDataAccess();
		try {
			cReq.doItAndGet();
		}
		catch (Exception e) {
			Log.w(e, "upload Could not refresh events for place");
		}
	}

	private void refreshMedia() {
		// Both media queries share one cache request, so they are sent together by a single
		// doItAndGet.
		CacheRequest cReq = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final DataAccess cAccess = DataAccessFactory.getDataAccess();
		// update the media lists
		cAccess.getMediaFilterFrontImageList(cReq, CacheControl.NETWORK);
		cAccess.getMediaList(cReq, CacheControl.NETWORK, null, false, null);
		try {
			cReq.doItAndGet();
		}
		catch (Exception e) {
			Log.w(e, "upload Could not refresh the album list");
		}
	}

	private void refreshFamilyAndProfiles() {
		// Extended family list and profile map are queued on one cache request and fetched
		// together.
		CacheRequest cReq = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		final DataAccess cAccess = DataAccessFactory.getDataAccess();
		// update the profiles
		cAccess.getExtendedFamilyList(cReq, CacheControl.NETWORK);
		cAccess.getProfileMap(cReq, CacheControl.NETWORK);
		try {
			cReq.doItAndGet();
		}
		catch (Exception e) {
			Log.w(e, "upload Could not refresh the album list");
		}
	}

	private void refreshConversations() {
		// Re-fetches threads and messages from the network so the sent message shows up in the
		// conversation lists.
		CacheRequest cReq = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		// refresh the previous Thread list
		DataAccessFactory.getDataAccess().getIMThreadsAndMessages(cReq, CacheControl.NETWORK);
		try {
			cReq.doItAndGet();
		}
		catch (Exception e) {
			Log.w(e, "upload Could not refresh the conversations list");
		}
	}
	// endregion Refresh





	private void startService(Context context, Operation operation, Bundle param, Media... medias) {
		// Explicit intent carrying the operation, its parameter Bundle and the media as three
		// separate extras.
		Intent intent = new Intent(PostMediaService.ACTION_POST);
		intent.setClass(context, PostMediaService.class);
		intent.putExtra(PostMediaService.EXTRA_OPERATION, operation);
		intent.putExtra(PostMediaService.EXTRA_PARAMETERS, param);
		List<Media> mediaList = new ArrayList<>();
		// The varargs are copied into an ArrayList, which makes the cast on the next line valid.
		mediaList.addAll(Arrays.asList(medias));
		intent.putExtra(PostMediaService.EXTRA_MEDIA_LIST, (ArrayList<Media>) mediaList);
		context.startService(intent);
	}


	public void contactCreate(IContact createdContact, Media media) {
		Bundle param = new Bundle();
		param.putSerializable("contact", createdContact);
		// The contact is stored whole; upload reads its addresses and devices back from it.
		startService(mContext, Operation.CONTACT_CREATE, param, media);
	}
	public void contactUpdate(IContact updatedContact, Media media) {
		Bundle param = new Bundle();
		param.putSerializable("contact", updatedContact);
		startService(mContext, Operation.CONTACT_UPDATE, param, media);
	}

	public void profileUpdate(Long accountId, FamilyRoleTypeEnum role, String customFamilyRole, String mobile, String email,
			Date birthday, String customFirstName, Media media) {
		Bundle param = new Bundle();
		// The Long is unboxed here, so a null accountId throws NullPointerException before the
		// service starts.
		param.putLong("accountId", accountId);
		param.putSerializable("role", role);
		param.putString("customFamilyRole", customFamilyRole);
		param.putString("mobile", mobile);
		param.putString("email", email);
		param.putSerializable("birthday", birthday);
		param.putString("customFirstName", customFirstName);
		startService(mContext, Operation.MEMBER_UPDATE, param, media);
	}

	public void messageSend(MetaId threadMetaId, Long[] to, String comment, Media media) {
		Bundle param = new Bundle();
		param.putSerializable("threadMetaId", threadMetaId);
		param.putString("comment", comment);
		// Unwrapped to a primitive array because the Bundle stores long[], not Long[].
		param.putLongArray("to", CollectionUtil.unwrap(to));
		startService(mContext, Operation.MESSAGE_SEND, param, media);
	}

	public void eventCreateOrUpdate(MetaId existedMetaId, Media media, EventInputBean event, RecurrencyActionOptionEnum occurenceRecurrent) {
		Bundle param = new Bundle();
		param.putSerializable("eventId", existedMetaId);
		param.putSerializable("eventToUpload", event);
		param.putSerializable("eventOccurenceOption", occurenceRecurrent); // in case of edition for UNIQUE etc
		// The operation is chosen by whether an id exists; upload tests the same stored id again
		// to pick create or update.
		if (existedMetaId == null) {
			startService(mContext, Operation.EVENT_CREATE, param, media);
		} else {
			startService(mContext, Operation.EVENT_UPDATE, param, media);
		}
	}

	public void checkinCreate(String comment, MetaId placeId, String address, Media media, Integer latE6, Integer lonE6) {
		Bundle param = new Bundle();
		param.putString("text", comment);
		param.putSerializable("placeId", placeId);
		param.putString("address", address);
		// Coordinates are stored only as a pair; if either is null both are left out and upload
		// sends nulls.
		if (latE6 != null && lonE6 != null) {
			param.putInt("latE6", latE6);
			param.putInt("lonE6", lonE6);
		}
		startService(mContext, Operation.CHECKIN_CREATE, param, media);
	}

	// region Media multiple
	public void mediaSend(List<Media> mediaList, List<IExtendedFamily> familyList, String folder, String comment, boolean hasHdPhotoPremium) {
		Bundle param = new Bundle();
		ArrayList<Media> array = new ArrayList<>(mediaList.size());
		array.addAll(mediaList);
		// Stores the full list, the family ids, folder and HD flag, but the upload step for this
		// operation reads only "comment" and the first media.
		param.putParcelableArrayList("mediaList", array);

		ArrayList<MetaId> list = new ArrayList<>();
		// Keeps only each family's MetaId so the list can be stored as a serializable ArrayList.
		for (IExtendedFamily f : familyList) {
			list.add(f.getMetaId());
		}
		param.putSerializable("familyList", list);

		param.putString("description", folder);
		param.putString("comment", comment);
		param.putBoolean("hasHdPhotoPremium", hasHdPhotoPremium);
		startService(mContext, PostMediaService.Operation.MEDIA_PUBLISH_MULTIPLE, param, mediaList.toArray(new Media[mediaList.size()]));
	}
	// endregion Media multiple



	// region Status

	public void addMediaUploadListener(MediaUploadListener listener) {
		mMediaUploadListenerSet.add(listener);
	}
	public void removeMediaUploadListener(MediaUploadListener listener) {
		mMediaUploadListenerSet.remove(listener);
	}
	public UploadStatus getCurrentUploadStatus() {
		return mCurrentUploadStatus;
	}
	/**
	 * The field changes at once while listeners are notified later on the UI thread; each
	 * notification carries the value of its own call even if the field has changed again by then.
	 */
	public void setCurrentUploadStatus(final UploadStatus currentUploadStatus) {
		mCurrentUploadStatus = currentUploadStatus;
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override public void run() {
				for (MediaUploadListener ml : mMediaUploadListenerSet) {
					ml.onStatusChanged(currentUploadStatus);
				}
			}
		});
	}

}
