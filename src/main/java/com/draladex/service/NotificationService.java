/*
 * Turns incoming push messages into Android status-bar notifications and, for a few location
 * pushes, into local broadcasts or service restarts. A push arrives either as a service intent
 * handled on the worker thread or through the static computeNotification entry point.
 * showNotification picks a builder method by push type; each builder batches cache/network reads,
 * waits for them, resolves the profiles, comments, places or events named by the push's ids, and
 * hands a title, text and click intent to the shared computeNotification builder. The computeOnly
 * flag and the computed field carry state between these steps. Per-kind unread counters live in
 * app preferences, and the notification id is the kind's ordinal.
 */
package com.draladex.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.draladex.ApplicationLifecycleManager;
import com.draladex.Config;
import com.draladex.R;
import com.draladex.app.amy.missedcall.AmyMissedCallDetailActivity;
import com.draladex.app.amy.voicemessage.AmyVoiceMessageDetailActivity;
import com.draladex.app.checkin.detail.CheckinDetailActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.detail.CommentableDetailActivity;
import com.draladex.app.event.detail.BirthdayDetailActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.family.receivedinvitation.ReceivedInvitationDialogActivity;
import com.draladex.app.location.LocationMapActivity;
import com.draladex.app.location.geofencing.GeofencingService;
import com.draladex.app.location.geotracking.GeotrackingService;
import com.draladex.app.location.request.LocationRequestCallActivity;
import com.draladex.app.media.set.detail.preview.MediaSetDetailPreviewActivity;
import com.draladex.app.message.message.list.MessageListActivity;
import com.draladex.app.premium.info.PremiumInfoActivity;
import com.draladex.app.premium.suggest.PremiumSuggestActivity;
import com.draladex.app.shout.detail.ShoutDetailActivity;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.IIMMessageComparator;
import com.draladex.backend.cache.IMMessageBean;
import com.draladex.backend.cache.IMThreadBean;
import com.draladex.backend.cache.IMThreadsAndMessages;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.gcm.GcmReceiver;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.SyncAdapter;
import com.draladex.util.BitmapUtil;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaType;
import com.draladex.util.media.MediaUtil;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IntervalRecurrent;
import com.dranero.fiz.api.im.IIMParticipant;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.push.PushMessageBean;
import com.dranero.fiz.api.push.PushTypeEnum;
import com.dranero.fiz.api.server.EventBean;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.MoodEnum;

import java.net.URI;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public class NotificationService extends IntentService {

	/**
	 * Prepended to action names so they are namespaced by this class's fully qualified name
	 * followed by a dot.
	 */
	private static final String PREFIX = NotificationService.class.getName() + ".";

	/**
	 * The name passed to IntentService labels the worker thread that runs onHandleIntent.
	 */
	public NotificationService() {
		super(NotificationService.class.getName());
	}

	/**
	 * The only action onHandleIntent reacts to; an intent carrying it must hold a PushMessageBean
	 * under GcmReceiver.EXTRA_PUSH_MESSAGE, because showNotification reads its type without a null
	 * check.
	 */
	public static final String ACTION_C2DM_NOTIFICATION = PREFIX + "ACTION_C2DM_NOTIFICATION";

	/** Set by {@link #computeNotification(Context, PushMessageBean)}: the notification is kept, neither shown nor counted. */
	private boolean computeOnly;
	/**
	 * Holds the notification built by the most recent showNotification call; it stays null when
	 * the push type builds none, when a builder returns null, or when building throws.
	 * computeNotification returns it.
	 */
	private Notification computed;

	/**
	 * The notification this service shows for the push (null for none), computed in the context and not shown:
	 * applicationmanagement.NotificationManager, which shows the pushes Firebase delivers, takes from it the screen a
	 * tap opens and the actions of the push's type. Blocks while the push's data is fetched.
	 */
	public static Notification computeNotification(Context context, PushMessageBean pushMessageBean) {
		// The service is created with new rather than started by the system, so no lifecycle
		// callbacks run and no worker thread exists; everything below runs on the caller's thread.
		NotificationService service = new NotificationService();
		// Without a base context, getSystemService, getString, getResources and getPackageName in
		// the builders would fail, because a Service is a ContextWrapper that delegates to this
		// context.
		service.attachBaseContext(context);
		// Must be set before showNotification: it suppresses both the NotificationManager.notify
		// call and the per-kind counter increment in computeNotification, so a computed
		// notification is neither shown nor counted.
		service.computeOnly = true;
		service.showNotification(pushMessageBean);
		// Null when the push produced no notification or any builder threw, because
		// showNotification swallows the exception and leaves computed unset.
		return service.computed;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// called on UI thread
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// called on UI thread
		super.onStart(intent, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// called on background thread
		if (intent != null) {
			// Intents with any other action are ignored; IntentService delivers them one at a time
			// on its worker thread, so blocking network waits in the builders do not hold up the
			// UI thread.
			if (ACTION_C2DM_NOTIFICATION.equals(intent.getAction())) {
				// Get the push message.
				PushMessageBean pushMessage = (PushMessageBean) intent.getSerializableExtra(GcmReceiver.EXTRA_PUSH_MESSAGE);

				// depending on notification type, fetch data useful for displaying it, then display the notification
				boolean sendReloadBroadcast = showNotification(pushMessage);

				// The reload broadcast goes out only when showNotification reports that the push
				// changed data the screens show; it is false for location-only pushes and whenever
				// building failed.
				if (sendReloadBroadcast) {
					DataActivity.sendReloadBroadcast(this, CacheControl.NETWORK);
				}
			}
		}
	}

	/**
	 * @param pushMessageBean
	 * @return true if send a reload broadcast
	 */
	private boolean showNotification(final PushMessageBean pushMessageBean) {
		// Fetched even in computeOnly mode, because the panic-cleared branch cancels an existing
		// alarm notification before building its replacement.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		boolean sendReloadBroadcast = false;
		try {
			Notification notification = null;
			// A null tag means notify and cancel address the notification by id alone, so a new
			// push of the same kind replaces the previous one; only the geofence and panic
			// branches set a tag.
			String notificationTag = null;
			PushTypeEnum pushMessageType = pushMessageBean.getMessageType();
			// Push types with no case here leave notification null and sendReloadBroadcast false,
			// so they are dropped silently. Each case both builds the notification and decides
			// whether screens should reload.
			switch (pushMessageType) {
			case New_Message:
				notification = computeMessageNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case New_Status:
			case Comment_Status:
				notification = computeStatusNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case New_Checkin:
			case Comment_Checkin:
				notification = computeCheckInNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case KidsAtHome:
				notification = computeKidsAtHomeInNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case New_Event:
			case Update_Event:
			case Comment_Event:
				notification = computeEventNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case Event_Reminder:
				notification = computeEventReminderNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case New_Picture:
			case New_Multiple_Picture:
			case Comment_Picture:
			case Multiple_Picture_Comment:
				notification = computePictureNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case Task_Reminder:
			case New_Task:
			case Update_Task:
			case Comment_Task:
			case Complete_Task:
				notification = computeTaskNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case PremiumLost:
				notification = computePremiumLostNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case SprintTrialMiddle:
				notification = computeSprintTrialMiddle(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case SprintTrialEnd:
				notification = computeSprintTrialEnd(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case QuotaAlmostExceeded:
				notification = computeQuotaAlmostExpiredNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case Member_Joined:
				notification = computeMemberJoinNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case FamilyInvitation:
				notification = computeFamilyInvitationNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case GeolocFencingNewPlace:
				refreshGeofences(pushMessageBean);
				// Only restarts geofence monitoring; no notification is built and no reload
				// broadcast is sent.
				sendReloadBroadcast = false;
				break;
			case GeolocFencingRequest:
			case GeolocAutotrackRequest:
				notification = computeLocationSharingRequest(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case GeoFencingIn:
			case GeoFencingOut:
				notification = computeGeofenceInOutNotification(pushMessageBean);
				sendReloadBroadcast = true;
				// do not reuse the same id for every place in/out, when multiple event arrives
				notificationTag = String.valueOf(Math.random());
				break;
			case GeolocPositionRefreshRequest:
				refreshGeotracking(pushMessageBean);
				sendReloadBroadcast = false;
				break;
			case GeolocPositionRefreshResponse:
				handlePositionRefreshResponse(pushMessageBean);
				sendReloadBroadcast = false;
				break;
			case GeolocPositionRefreshError:
				handlePositionRefreshError(pushMessageBean);
				sendReloadBroadcast = false;
				break;
			case GeolocAutotrackAccepted:
				notification = computeLocationSharingRequestAccepted(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case AlarmPanicButton:
				notificationTag = pushMessageBean.getTargetId().toString(); // one notification per account
				notification = computePanicNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case AlamPanicCleared:
				// Tagging by the target account lets the cleared push find the alarm of that same
				// account. The alarm was filed under the PANIC id, so that id is cancelled, while
				// the cleared notification itself is filed under SOMETHING_ELSE, the id
				// getNotificationKind returns for this type.
				notificationTag = pushMessageBean.getTargetId().toString();
				notificationManager.cancel(notificationTag, getNotificationId(NotificationKind.PANIC));
				notification = computePanicNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case AmyMissedCall:
				notification = computeAmyMissedCallNotification(pushMessageBean);
				sendReloadBroadcast = true;
				break;
			case AmyVoiceMessage:
				notification = computeAmyVoiceMessageNotification(pushMessageBean);
				sendReloadBroadcast = true;
			}

			// A builder returns null when ids in the push cannot be resolved; nothing is shown
			// then, yet the reload flag chosen in the switch still stands.
			if (notification != null) {
				NotificationKind notificationKind = getNotificationKind(pushMessageType);
				int notificationId = getNotificationId(notificationKind);
				// Stored before the computeOnly check so computeNotification can return it even
				// though it is never posted.
				computed = notification;
				if (!computeOnly) {
					notificationManager.notify(notificationTag, notificationId, notification);
				}
			}
		} catch (Exception e) {
			// Any exception from a builder, such as a missing profile dereferenced, a failed fetch
			// or a malformed extra, ends here; the push is dropped and no reload broadcast is
			// requested.
			Log.w(e, "Could not compute notification");
			sendReloadBroadcast = false;
		}
		return sendReloadBroadcast;
	}

	/**
	 * Renders an inflated but unattached view into a bitmap so a layout, here the avatar, can
	 * serve as a notification icon.
	 */
	private static Bitmap getBitmapFromView(View view) {
		// Define a bitmap with the same size as the view
		view.measure(0, 0);
		// measure(0, 0) passes unspecified measure specs, so the view takes its wrap-content size;
		// a zero width or height would make createBitmap throw, and showNotification would drop
		// the push.
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		// Bind a canvas to it
		Canvas canvas = new Canvas(returnedBitmap);
		// Layout must follow measure and precede draw, otherwise the view and its children have no
		// bounds and draw nothing.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.draw(canvas);
		return returnedBitmap;
	}

	private Notification computeMessageNotification(PushMessageBean pushMessageBean) throws Exception {
		// family must not be set
		CacheRequest inMemoryRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess inMemoryDataAccess = DataAccessFactory.getDataAccess();
		// preload with no wait
		CacheResult<? extends IMThreadsAndMessages> threadsAndMessages = inMemoryDataAccess.getIMThreadsAndMessages(inMemoryRequest, CacheControl.CACHE_AND_NETWORK_FORCE);
		// do it and wait
		inMemoryRequest.doItAndGet();
		// getCurrent is only read after doItAndGet has blocked until the batched request finished,
		// so it holds the refreshed threads and messages.
		IMThreadsAndMessages threadAndMessages = threadsAndMessages.getCurrent();

		MetaId threadId = pushMessageBean.getTargetId();
		// A null list means the pushed thread id is unknown to the refreshed data; the method then
		// returns null and nothing is shown.
		List<IMMessageBean> unreadMessages = threadAndMessages.getMessageList(threadId);
		Notification notification;
		if (unreadMessages == null) {
			// thread not found
			Log.w("computeMessageNotification Received a notification for thread id=" + threadId + " that was not found");
			notification = null;
		} else {
			// After sorting with the message comparator, the element at size() - 1 is the message
			// the comparator orders last, and that message supplies the sender, text and media
			// type.
			Collections.sort(unreadMessages, new IIMMessageComparator());
			IMMessageBean lastMessage = unreadMessages.get(unreadMessages.size() - 1);

			// Participants are indexed by account id so the last message's sender id can be
			// resolved to a participant in one lookup.
			Map<Long, IIMParticipant> participantMap = new HashMap<Long, IIMParticipant>();
			IMThreadBean thread = threadAndMessages.getThread(threadId);
			for (IIMParticipant participant : thread.getParticipants()) {
				participantMap.put(participant.getAccountId(), participant);
			}
			IIMParticipant fromParticipant = participantMap.get(lastMessage.getFromId());

			// The avatar layout is inflated without a parent and rendered to a bitmap, which
			// computeNotification uses as the large icon in place of the small picture URI.
			View view = LayoutInflater.from(this).inflate(R.layout.message_thread_list_item_avatar_1, null, false);
			AvatarView imgAvatar0 = (AvatarView) view.findViewById(R.id.vieAvatar0);
			imgAvatar0.fill(fromParticipant);

			Bitmap bitmap = getBitmapFromView(view);

			// The sender's first name is the title and is also fed to the media fallback strings
			// below.
			String title = fromParticipant.getAccountFirstname();
			String text = lastMessage.getText();

			URI pictureUri = null;
			// Only image messages get a big picture; video and audio messages are described in
			// text only.
			MediaType mediaType = MediaUtil.getMediaType(lastMessage);
			if (mediaType == MediaType.IMAGE) {
				pictureUri = PictureUtil.getPictureUrl(lastMessage);
			}

			// When the message has no text, a media-specific phrase is used; for a media type not
			// listed here the text stays empty.
			if (TextUtils.isEmpty(text)) {
				switch (mediaType) {
				case IMAGE:
					text = getString(R.string.notification_message_newPhoto, title);
					break;
				case VIDEO:
					text = getString(R.string.notification_message_newVideo, title);
					break;
				case AUDIO:
					text = getString(R.string.notification_message_newAudio, title);
					break;
				}
			}

			// Tapping opens the message list for the pushed thread; computeNotification later adds
			// a unique data URI and a back stack.
			Intent clickIntent = new Intent(this, MessageListActivity.class);
			IntentUtil.setId(clickIntent, threadId);

			// The sender's first picture URI is passed as the small picture, but the avatar bitmap
			// given last takes precedence as large icon; pictureUri, non-null only for images,
			// selects the big-picture style.
			notification = computeNotification(pushMessageBean, fromParticipant.getAccountPictureURIs()[0], title, text, true, clickIntent, pictureUri, bitmap).build();
		}
		return notification;
	}

	private Notification computeStatusNotification(PushMessageBean pushMessageBean) throws Exception {
		// The push's family id scopes both the API request and every cache read below, and is
		// later stored in the click intent.
		String familyScope = pushMessageBean.getFamilyId().toString();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// Three reads are queued on one request: the pushed wall message, the family's profiles,
		// and the wall message list of the currently selected family scope, whose result is not
		// read here.
		CacheResult<IWallMessage> wallMessageAsync = dataAccess.getWallMessage(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
		CacheResult<Map<MetaId, ? extends IProfile>> profileMapAsync = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		// Blocks until every queued read completes; the CacheResult objects above are only valid
		// to read afterwards.
		cacheRequest.doItAndGet();
		IWallMessage wallMessage = wallMessageAsync.getCurrent();
		Map<MetaId, ? extends IProfile> profileMap = profileMapAsync.getCurrent();

		// The wall message's author id is wrapped as an account MetaId because the profile map is
		// keyed by MetaId, not by raw account id.
		MetaId accountMetaId = new MetaId(MetaIdTypeEnum.account, wallMessage.getAccountId());
		IProfile profile = profileMap.get(accountMetaId);
		if (profile == null) {
			// profile does not exist
			Log.w("Received a notification with a non existing account id=" + accountMetaId);
			return null;
		}

		String title = null;
		String text = null;
		URI pictureUri = null;
		boolean viewComments = false;

		switch (pushMessageBean.getMessageType()) {
		case New_Status:
			title = profile.getFirstName();
			text = wallMessage.getText();
			pictureUri = PictureUtil.getPictureUrl(profile);
			break;
		case Comment_Status:
			// For comment pushes the push's extra info holds the comment id; an empty comment set
			// or a non-matching id both end in no notification.
			SortedSet<? extends IComment> comments = wallMessage.getComments();
			if (comments.isEmpty()) {
				Log.w(new Exception(), "Received a comment push, but the object has no comments");
				return null;
			}
			IComment comment = findComment(comments, pushMessageBean);
			if (comment == null) {
				return null;
			}
			MetaId commentAccountMetaId = new MetaId(MetaIdTypeEnum.account, comment.getAccountId());
			IProfile commentProfile = profileMap.get(commentAccountMetaId);
			title = commentProfile.getFirstName();
			// A STAR mood is shown as a best-moment phrase without the comment text; any other
			// mood quotes the comment text.
			if (comment.getMood() == MoodEnum.STAR) {
				text = getString(R.string.notification_bestMoment, commentProfile.getFirstName());
			} else {
				text = getString(R.string.notification_newComment, commentProfile.getFirstName(), comment.getText());
			}
			pictureUri = PictureUtil.getPictureUrl(commentProfile);
			viewComments = true;
			break;
		}

		Intent clickIntent = new Intent(this, ShoutDetailActivity.class);
		IntentUtil.setId(clickIntent, pushMessageBean.getTargetId());
		IntentUtil.setFamilyScope(clickIntent, familyScope);
		// The extra asks the detail screen to scroll down, which is set only for comment pushes.
		if (viewComments) {
			clickIntent.putExtra(CommentableDetailActivity.EXTRA_SCROLL_DOWN, true);
		}

		return computeNotification(pushMessageBean, pictureUri, title, text, true, clickIntent, null, null).build();
	}

	private Notification computeCheckInNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();

		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// Same batching pattern as the status builder, plus the family's place list, which is
		// needed to name the place the check-in refers to.
		CacheResult<IWallMessage> wallMessageAsync = dataAccess.getWallMessage(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
		CacheResult<Map<MetaId, ? extends IProfile>> profileMapAsync = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
		CacheResult<List<IPlace>> placeListAsync = dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, familyScope);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		cacheRequest.doItAndGet();
		IWallMessage wallMessage = wallMessageAsync.getCurrent();
		Map<MetaId, ? extends IProfile> profileMap = profileMapAsync.getCurrent();
		List<IPlace> placeList = placeListAsync.getCurrent();

		MetaId accountMetaId = new MetaId(MetaIdTypeEnum.account, wallMessage.getAccountId());
		IProfile profile = profileMap.get(accountMetaId);
		if (profile == null) {
			// profile does not exist
			Log.w("Received a notification with a non existing account id=" + accountMetaId);
			return null;
		}

		String title = null;
		String text = null;
		URI pictureUri = null;
		Intent clickIntent = null;

		// find place
		for (IPlace place : placeList) {
			// A check-in's referenced object id is matched against each place id; the first match
			// supplies the place name.
			if (wallMessage.getRefObjectId().equals(place.getPlaceId())) {
				switch (pushMessageBean.getMessageType()) {
				case New_Checkin:
					title = profile.getFirstName();
					text = getString(R.string.CheckInCompletion_defaultMessage, profile.getFirstName(), place.getName());
					pictureUri = PictureUtil.getPictureUrl(profile);
					break;
				case Comment_Checkin:
					SortedSet<? extends IComment> comments = wallMessage.getComments();
					if (comments.isEmpty()) {
						Log.w(new Exception(), "Received a comment push, but the object has no comments");
						return null;
					}
					IComment comment = findComment(comments, pushMessageBean);
					if (comment == null) {
						return null;
					}
					MetaId commentAccountMetaId = new MetaId(MetaIdTypeEnum.account, comment.getAccountId());
					IProfile commentProfile = profileMap.get(commentAccountMetaId);
					title = commentProfile.getFirstName();
					if (comment.getMood() == MoodEnum.STAR) {
						text = getString(R.string.notification_bestMoment, commentProfile.getFirstName());
					} else {
						text = getString(R.string.notification_newComment, commentProfile.getFirstName(), comment.getText());
					}
					pictureUri = PictureUtil.getPictureUrl(commentProfile);
					break;
				}
				// Leaves the place loop after the first match, whichever push type was handled.
				break;
			}
		}

		// Text stays null when no place matched, or when the type was neither check-in case;
		// either way nothing is shown.
		if (text == null) {
			return null;
		}

		clickIntent = new Intent(this, CheckinDetailActivity.class);
		IntentUtil.setId(clickIntent, wallMessage);
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		return computeNotification(pushMessageBean, pictureUri, title, text, true, clickIntent, null, null).build();
	}

	private Notification computeKidsAtHomeInNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();

		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<Map<MetaId, ? extends IProfile>> profileMapAsync = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
		CacheResult<List<IPlace>> placeListAsync = dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, familyScope);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		cacheRequest.doItAndGet();
		Map<MetaId, ? extends IProfile> profileMap = profileMapAsync.getCurrent();
		List<IPlace> placeList = placeListAsync.getCurrent();

		// Here the push's target id names the account itself, and the extra info names the place
		// as a MetaId string.
		MetaId accountMetaId = pushMessageBean.getTargetId();
		IProfile profile = profileMap.get(accountMetaId);
		if (profile == null) {
			// profile does not exist
			Log.w("Received a notification with a non existing account id=" + accountMetaId);
			return null;
		}

		String title = null;
		String text = null;
		URI pictureUri = null;
		Intent clickIntent = null;

		// Searching Place
		MetaId placeMetaId = MetaId.parse(pushMessageBean.getExtraInfo(), true);
		// The first place whose id equals the parsed MetaId is used; when none matches, text stays
		// null and no notification is built.
		for (IPlace place : placeList) {
			if (placeMetaId.equals(place.getPlaceId())) {
				title = profile.getFirstName();
				text = getString(R.string.CheckInCompletion_defaultMessage, profile.getFirstName(), place.getName());
				pictureUri = PictureUtil.getPictureUrl(profile);
				break;
			}
		}

		if (text == null) {
			return null;
		}

		// Tapping opens the home screen for the push's family rather than a detail screen.
		clickIntent = Config.getHomeActivityIntent(this);
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		return computeNotification(pushMessageBean, pictureUri, title, text, true, clickIntent, null, null).build();
	}

	private Notification computeEventNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();
		IProfile updateProfile = null;
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<IEvent> eventAsync = dataAccess.getEvent(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
		CacheResult<Map<MetaId, ? extends IProfile>> profilesAsync = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		cacheRequest.doItAndGet();
		IEvent event = eventAsync.getCurrent();
		Map<MetaId, ? extends IProfile> profiles = profilesAsync.getCurrent();

		// For update pushes the extra info names the account that made the change; when it is
		// empty, updateProfile stays null and the Update_Event branch below dereferences it, which
		// drops the push.
		if (pushMessageBean.getMessageType().equals(PushTypeEnum.Update_Event) && !TextUtils.isEmpty(pushMessageBean.getExtraInfo())) {
			MetaId metaId = MetaId.parse(pushMessageBean.getExtraInfo(), true);
			updateProfile = profiles.get(metaId);
			if (updateProfile == null) {
				// profile does not exist
				Log.w("Received a notification with a non existing account id=" + metaId);
				return null;
			}
		}

		// The event creator's profile must exist for every event push type, even though only
		// New_Event uses it in the text.
		MetaId accountMetaId = new MetaId(MetaIdTypeEnum.account, event.getAccountId());
		IProfile profile = profiles.get(accountMetaId);
		if (profile == null) {
			// profile does not exist
			Log.w("Received a notification with a non existing account id=" + accountMetaId);
			return null;
		}

		String text = null;
		String title = null;
		URI pictureUri = null;

		switch (pushMessageBean.getMessageType()) {
		case New_Event:
			title = profile.getFirstName();
			// The text combines the event title with a date formatted by DateTimeUtil from the
			// event.
			text = getString(R.string.notification_event_newEvent, event.getText(), DateTimeUtil.formatDateForEvent(this, event));
			pictureUri = PictureUtil.getPictureUrl(profile);
			break;
		case Update_Event:
			title = updateProfile.getFirstName();
			text = getString(R.string.notification_event_updateEvent, event.getText());
			pictureUri = PictureUtil.getPictureUrl(updateProfile);
			break;
		case Comment_Event:
			SortedSet<? extends IComment> comments = event.getEventComments();
			if (comments.isEmpty()) {
				Log.w(new Exception(), "Received a comment push, but the object has no comments");
				return null;
			}
			IComment comment = findComment(comments, pushMessageBean);
			if (comment == null) {
				return null;
			}
			MetaId commentAccountMetaId = new MetaId(MetaIdTypeEnum.account, comment.getAccountId());
			IProfile commentProfile = profiles.get(commentAccountMetaId);
			title = commentProfile.getFirstName();
			if (event.getEventType() == EventTypeEnum.BIRTHDAY || event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT) {
				// It's a birthday !
				if (comment.getMood() == MoodEnum.STAR) {
					text = getString(R.string.notification_bestMoment_Event_BDay, commentProfile.getFirstName(), event.getRefPersonName());
				} else {
					text = getString(R.string.notification_newComment_Event_BDay, commentProfile.getFirstName(), event.getRefPersonName(), comment.getText());
				}
			} else {
				if (comment.getMood() == MoodEnum.STAR) {
					text = getString(R.string.notification_bestMoment_Event, commentProfile.getFirstName());
				} else {
					text = getString(R.string.notification_newComment_Event, commentProfile.getFirstName(), comment.getText());
				}
			}
			pictureUri = PictureUtil.getPictureUrl(commentProfile);
			break;
		}
		// request a calendar sync in background
		new SimpleAsyncTask(null) {
			@Override
			protected void background() throws Exception {
				// Runs a calendar sync off this thread; it is started for every event push that
				// reaches this point, before the notification is built.
				SyncAdapter.requestCalendarSync(NotificationService.this.getApplicationContext());

			}
		}.execute();
		boolean isBirthDay = false;
		if (event.getEventType() == EventTypeEnum.BIRTHDAY || event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT) {
			// It's a birthday !
			isBirthDay = true;
		}
		Intent clickIntent;
		// Birthday events, both plain and account-linked, open the birthday detail screen; others
		// open the generic event detail.
		if (isBirthDay) {
			clickIntent = new Intent(this, BirthdayDetailActivity.class);
		} else {
			clickIntent = new Intent(this, EventDetailActivity.class);
		}
		IntentUtil.setId(clickIntent, event);
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		return computeNotification(pushMessageBean, pictureUri, title, text, true, clickIntent, null, null).build();
	}

	private Notification computeEventReminderNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<IEvent> eventAsync = dataAccess.getEvent(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		cacheRequest.doItAndGet();
		IEvent event = eventAsync.getCurrent();

		// Starts from the stored start date; for recurring events this is replaced by the next
		// occurrence after now.
		long eventStartDate = event.getStartDate().getTime();
		if (event.getRecurrency() != null) {
			if (event.getRecurrency().getRecurrency() != null && event.getRecurrency().getRecurrency() != RecurrencyEnum.NONE) {
				// The recurrence is rebuilt from the original start and end dates, which requires
				// the event to be an EventBean, otherwise the cast throws and the push is dropped.
				IntervalRecurrent interval = new IntervalRecurrent(((EventBean) event).getOriginalStartDate(), ((EventBean) event).getOriginalEndDate(), Calendar.getInstance(), event.getRecurrency(), Boolean.TRUE.equals(event.getAllDay()));
				// Advances the interval to the first occurrence that starts after the current
				// time; its start becomes the reminder's reference time.
				interval.firstToStartAfter(new Date());
				eventStartDate = interval.getFrom().getTime();
			}
		}

		boolean isBirthDay = false;
		if (event.getEventType() == EventTypeEnum.BIRTHDAY || event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT) {
			// It's a birthday !
			isBirthDay = true;
		}

		String title = event.getText();
		String text;
		Intent clickIntent;
		if (isBirthDay) {
			clickIntent = new Intent(this, BirthdayDetailActivity.class);
			String bdayName = event.getRefPersonName();
			Calendar bday = Calendar.getInstance();
			bday.setTime(event.getStartDate());
			Calendar now = Calendar.getInstance();
			now.setTimeInMillis(Math.max(now.getTimeInMillis(), eventStartDate));
			// Only calendar years are subtracted, from the stored start date to the next occurrence
			// (or now, if later). A start date in 1990 and an occurrence in 2024 give 34, whatever
			// the month and day.
			int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
			title = getString(R.string.notification_event_birthday, bdayName, age);
			// Both branches show the occurrence time relative to now through DateTimeUtil.
			text = DateTimeUtil.formatRelativeDateTime(this, eventStartDate);
		} else {
			clickIntent = new Intent(this, EventDetailActivity.class);
			text = DateTimeUtil.formatRelativeDateTime(this, eventStartDate);
		}

		IntentUtil.setId(clickIntent, event);
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		return computeNotification(pushMessageBean, null, title, text, true, clickIntent, null, null).build();
	}

	private Notification computePictureNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<IWallMessage> wallMessageAsync = dataAccess.getWallMessage(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
		CacheResult<Map<MetaId, ? extends IProfile>> profilesAsync = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		cacheRequest.doItAndGet();
		IWallMessage wallMessage = wallMessageAsync.getCurrent();
		Map<MetaId, ? extends IProfile> profiles = profilesAsync.getCurrent();

		MetaId accountMetaId = new MetaId(MetaIdTypeEnum.account, wallMessage.getAccountId());
		IProfile profile = profiles.get(accountMetaId);
		if (profile == null) {
			// profile does not exist
			Log.w("Received a notification with a non existing account id=" + accountMetaId);
			return null;
		}

		// Decides only the single New_Picture wording; the multiple-picture branch below inspects
		// each media item on its own.
		boolean isVideo = MediaUtil.isVideo(wallMessage);

		String title = null;
		CharSequence text = null;
		URI pictureUri = null;

		switch (pushMessageBean.getMessageType()) {
		case New_Picture:
			title = profile.getFirstName();
			int resTextNewPicture = isVideo ? R.string.notification_video_newVideo : R.string.notification_picture_newPicture;
			text = getString(resTextNewPicture, title);
			pictureUri = PictureUtil.getPictureUrl(profile);
			break;
		case New_Multiple_Picture:
			title = profile.getFirstName();
			int resTextNewMultiplePicture;
			// Wording is chosen by count and content: one item is described as a video or a photo,
			// several as all videos, all photos or a mix; the count is passed as a format
			// argument.
			if (wallMessage.getMedias().size() == 1) {
				if (MediaUtil.isVideo(wallMessage)) {
					resTextNewMultiplePicture = R.string.wall_picture_created_video;
				} else {
					resTextNewMultiplePicture = R.string.wall_picture_created_picture;
				}
			} else if (MediaUtil.hasOnlyVideos(wallMessage)) {
				resTextNewMultiplePicture = R.string.wall_picture_multiple_created_videos;
			} else if (MediaUtil.hasOnlyPhotos(wallMessage)) {
				resTextNewMultiplePicture = R.string.wall_picture_multiple_created_pictures;
			} else {
				resTextNewMultiplePicture = R.string.wall_picture_multiple_created_mix;
			}
			String strTemp = getString(resTextNewMultiplePicture, title, wallMessage.getMedias().size());
			// The chosen string contains HTML markup, so it is converted to a Spanned before being
			// used as the notification text.
			text = Html.fromHtml(strTemp);
			pictureUri = PictureUtil.getPictureUrl(profile);
			break;
		case Comment_Picture:
		case Multiple_Picture_Comment:
			SortedSet<? extends IComment> comments = wallMessage.getComments();
			if (comments.isEmpty()) {
				Log.w(new Exception(), "Received a comment push, but the object has no comments");
				return null;
			}
			IComment comment = findComment(comments, pushMessageBean);
			if (comment == null) {
				return null;
			}
			MetaId commentAccountMetaId = new MetaId(MetaIdTypeEnum.account, comment.getAccountId());
			IProfile commentProfile = profiles.get(commentAccountMetaId);
			title = commentProfile.getFirstName();
			if (comment.getMood() == MoodEnum.STAR) {
				text = getString(R.string.notification_bestMoment, commentProfile.getFirstName());
			} else {
				text = getString(R.string.notification_newComment, commentProfile.getFirstName(), comment.getText());
			}
			pictureUri = PictureUtil.getPictureUrl(commentProfile);
			break;
		}

		Intent clickIntent = new Intent(this, MediaSetDetailPreviewActivity.class);
		IntentUtil.setId(clickIntent, wallMessage);
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		// The wall message's first picture URI is passed as the big picture, so picture pushes get
		// the big-picture style when that image loads.
		return computeNotification(pushMessageBean, pictureUri, title, text, true, clickIntent, wallMessage.getPictureURIs()[0], null).build();
	}

	private Notification computeTaskNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();
		IProfile updateProfile = null;
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<TaskBean> taskAsync = dataAccess.getTask(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
		CacheResult<Map<MetaId, ? extends IProfile>> profilesAsync = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		cacheRequest.doItAndGet();
		TaskBean task = taskAsync.getCurrent();
		Map<MetaId, ? extends IProfile> profiles = profilesAsync.getCurrent();

		// Both update and completion pushes name the acting account in the extra info; if it is
		// empty, updateProfile stays null and the Update_Task and Complete_Task branches would
		// dereference it.
		if ((pushMessageBean.getMessageType().equals(PushTypeEnum.Update_Task) || pushMessageBean.getMessageType().equals(PushTypeEnum.Complete_Task)) && !TextUtils.isEmpty(pushMessageBean.getExtraInfo())) {
			MetaId metaId = MetaId.parse(pushMessageBean.getExtraInfo(), true);
			updateProfile = profiles.get(metaId);
			if (updateProfile == null) {
				// profile does not exist
				Log.w("Received a notification with a non existing account id=" + metaId);
				return null;
			}
		}
		MetaId accountMetaId = new MetaId(MetaIdTypeEnum.account, task.getAccountId());
		IProfile profile = profiles.get(accountMetaId);
		if (profile == null) {
			// profile does not exist
			Log.w("Received a notification with a non existing account id=" + accountMetaId);
			return null;
		}

		URI pictureUri = null;
		String title = null;
		String text = null;

		switch (pushMessageBean.getMessageType()) {
		case Task_Reminder:
			// Reminders show the task text as title and the due date relative to now, with no
			// avatar.
			long dueDate = task.getDueDate().getTime();
			title = task.getText();
			text = DateTimeUtil.formatRelativeDateTime(this, dueDate);
			break;

		case New_Task:
			title = profile.getFirstName();
			text = getString(R.string.notification_task_newTask, task.getText());
			pictureUri = PictureUtil.getPictureUrl(profile);
			break;
		case Update_Task:
			title = updateProfile.getFirstName();
			text = getString(R.string.notification_task_updateTask, task.getText());
			pictureUri = PictureUtil.getPictureUrl(updateProfile);
			break;
		case Comment_Task:
			SortedSet<? extends IComment> comments = task.getComments();
			if (comments.isEmpty()) {
				Log.w(new Exception(), "Received a comment push, but the object has no comments");
				return null;
			}
			IComment comment = findComment(comments, pushMessageBean);
			if (comment == null) {
				return null;
			}
			MetaId commentAccountMetaId = new MetaId(MetaIdTypeEnum.account, comment.getAccountId());
			IProfile commentProfile = profiles.get(commentAccountMetaId);
			title = commentProfile.getFirstName();
			if (comment.getMood() == MoodEnum.STAR) {
				text = getString(R.string.notification_bestMoment, commentProfile.getFirstName());
			} else {
				text = getString(R.string.notification_newComment, commentProfile.getFirstName(), comment.getText());
			}
			pictureUri = PictureUtil.getPictureUrl(commentProfile);
			break;
		case Complete_Task:
			// Completion reuses the acting account's profile resolved above; getNotificationKind
			// does not list Complete_Task, so this notification is filed under the SOMETHING_ELSE
			// id.
			title = updateProfile.getFirstName();
			text = getString(R.string.notification_task_completed, task.getText());
			pictureUri = PictureUtil.getPictureUrl(updateProfile);
			break;
		}

		Intent clickIntent = new Intent(this, TaskDetailActivity.class);
		IntentUtil.setId(clickIntent, task);
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		return computeNotification(pushMessageBean, pictureUri, title, text, true, clickIntent, null, null).build();
	}

	private Notification computePremiumLostNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();
		CacheRequest apiCacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<List<IExtendedFamily>> extendedFamilyListAsync = dataAccess.getExtendedFamilyList(apiCacheRequest, CacheControl.NETWORK);
		apiCacheRequest.doItAndGet();
		List<IExtendedFamily> extendedFamilyList = extendedFamilyListAsync.getCurrent();

		// The family whose scope matches the push is looked up in the account's extended family
		// list; its name fills the expiry message.
		IFamily premiumFamily = FamilyUtil.getExtendedFamily(extendedFamilyList, familyScope);

		Intent clickIntent = new Intent(this, PremiumInfoActivity.class);
		// The mode extra tells the premium info screen which variant to present.
		clickIntent.putExtra(PremiumInfoActivity.EXTRA_MODE, PremiumInfoActivity.Mode.FAMILYPLACE_ONLY_OPEN_CAN_BE_PREMIUM);
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		return computeNotification(pushMessageBean, null, getString(R.string.applicationName), getString(R.string.premium_notification_expired_content, premiumFamily.getName()), true, clickIntent, null, null).build();
	}

	private Notification computeSprintTrialMiddle(PushMessageBean pushMessageBean) throws Exception {
		Calendar cal = Calendar.getInstance();
		// The date shown is fifteen days after the moment the push is handled, without a year; a
		// push handled on March 10 shows March 25.
		cal.add(Calendar.DAY_OF_MONTH, 15);
		String date = DateTimeUtil.formatDateNoYear(cal.getTime().getTime());

		Intent clickIntent = new Intent(this, PremiumSuggestActivity.class);
		String familyScope = pushMessageBean.getFamilyId().toString();
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		return computeNotification(pushMessageBean, null, getString(R.string.applicationName), getString(R.string.sprint_trial_notification_middle, date), true, clickIntent, null, null).build();
	}

	private Notification computeSprintTrialEnd(PushMessageBean pushMessageBean) throws Exception {
		Intent clickIntent = new Intent(this, PremiumSuggestActivity.class);
		String familyScope = pushMessageBean.getFamilyId().toString();
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		return computeNotification(pushMessageBean, null, getString(R.string.applicationName), getString(R.string.sprint_trial_notification_end), true, clickIntent, null, null).build();
	}

	private Notification computeQuotaAlmostExpiredNotification(PushMessageBean pushMessageBean) throws Exception {
		// empty intent: does not open the app
		Intent clickIntent = new Intent();
		// The empty intent has no component, so computeNotification gives it a data URI and wraps
		// it with PendingIntent.getActivity directly instead of building a back stack.
		return computeNotification(pushMessageBean, null, getString(R.string.applicationName), getString(R.string.premium_notification_quotaAlmostExceeded_content), true, clickIntent, null, null).build();
	}

	private Notification computeMemberJoinNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<Map<MetaId, ? extends IProfile>> profileMapAsync = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
		CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		// The invitation list is invalidated in the same batch so it is reloaded on next use,
		// since a member joining changes pending invitations; its result is not read here.
		dataAccess.getInvitationList(cacheRequest, CacheControl.INVALIDATE);
		cacheRequest.doItAndGet();

		// The joined family's name comes from the extended family list, matched by the push's
		// family scope.
		IExtendedFamily extendedFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), familyScope);
		Map<MetaId, ? extends IProfile> profileMap = profileMapAsync.getCurrent();

		MetaId accountMetaId = pushMessageBean.getTargetId();
		IProfile profile = profileMap.get(accountMetaId);
		if (profile == null) {
			// profile does not exist
			Log.w("Received a notification with a non existing account id=" + accountMetaId);
			return null;
		}

		String name = profile.getFirstName();
		String text = getString(R.string.notification_memberJoin, name, extendedFamily.getName());
		String title = profile.getFirstName();
		URI pictureUri = PictureUtil.getPictureUrl(profile);

		Intent clickIntent = Config.getHomeActivityIntent(this);
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		return computeNotification(pushMessageBean, pictureUri, title, text, true, clickIntent, null, null).build();
	}

	private Notification computeFamilyInvitationNotification(PushMessageBean pushMessageBean) throws Exception {
		// Invitations are fetched without a family scope, since the invited family need not be one
		// the user already belongs to.
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<List<InvitationReceivedBean>> invitationReceivedListAsync = dataAccess.getInvitationReceivedList(cacheRequest, CacheControl.NETWORK);
		cacheRequest.doItAndGet();
		List<InvitationReceivedBean> invitationReceivedList = invitationReceivedListAsync.getCurrent();

		// find corresponding invitation
		InvitationReceivedBean invitationReceived = null;
		// The invitation whose MetaId equals the push target is used; with no match the method
		// returns null.
		for (InvitationReceivedBean i : invitationReceivedList) {
			if (i.getInvitation().getMetaId().equals(pushMessageBean.getTargetId())) {
				invitationReceived = i;
				break;
			}
		}

		if (invitationReceived == null) {
			// invitation not found
			return null;
		}

		String inviterName = invitationReceived.getInviterName();
		String invitedFamilyName = invitationReceived.getFamilyName();

		Spanned text = Html.fromHtml(getString(R.string.family_receivedInvitationDialog_txtMessage1, inviterName, invitedFamilyName));
		String title = inviterName;
		URI pictureUri = PictureUtil.getAvatarUrl(invitationReceived);
		Intent clickIntent = new Intent(this, ReceivedInvitationDialogActivity.class);
		// The whole invitation bean travels in the click intent so the dialog can act on it
		// without another lookup.
		clickIntent.putExtra(ReceivedInvitationDialogActivity.EXTRA_RECEIVED_INVITATION, invitationReceived);

		return computeNotification(pushMessageBean, pictureUri, title, text, true, clickIntent, null, null).build();
	}

	private Notification computeLocationSharingRequest(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<Map<MetaId, ? extends IProfile>> profileMapAsync = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
		dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
		dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, familyScope);
		cacheRequest.doItAndGet();
		Map<MetaId, ? extends IProfile> profileMap = profileMapAsync.getCurrent();

		MetaId accountMetaId = pushMessageBean.getTargetId();
		IProfile profile = profileMap.get(accountMetaId);
		if (profile == null) {
			// profile does not exist
			Log.w("Received a notification with a non existing account id=" + accountMetaId);
			return null;
		}

		String title = profile.getFirstName();
		String text = getString(R.string.notification_sharingRequest_request, profile.getFirstName());
		URI pictureUri = PictureUtil.getPictureUrl(profile);

		Intent clickIntent = new Intent(this, LocationMapActivity.class);
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		// The builder is kept unbuilt so refuse and accept action buttons can be added before
		// build.
		NotificationCompat.Builder b = computeNotification(pushMessageBean, pictureUri, title, text, true, clickIntent, null, null);

		Intent refuseIntent = new Intent(this, LocationRequestCallActivity.class);
		refuseIntent.setAction(LocationRequestCallActivity.ACTION_REFUSE);
		IntentUtil.setId(refuseIntent, accountMetaId);
		IntentUtil.setFamilyScope(refuseIntent, familyScope);
		// Both action intents use request code 0 but have different actions, so
		// Intent.filterEquals tells them apart and each gets its own PendingIntent.
		PendingIntent refusePendingIntent = PendingIntent.getActivity(this, 0, refuseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		String s = getString(R.string.notification_sharingRequest_refuse);
		b.addAction(R.drawable.ic_action_cancel, s, refusePendingIntent);

		Intent acceptIntent = new Intent(this, LocationRequestCallActivity.class);
		acceptIntent.setAction(LocationRequestCallActivity.ACTION_ACCEPT);
		IntentUtil.setId(acceptIntent, accountMetaId);
		IntentUtil.setFamilyScope(acceptIntent, familyScope);
		PendingIntent acceptPendingIntent = PendingIntent.getActivity(this, 0, acceptIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		s = getString(R.string.notification_sharingRequest_accept);
		b.addAction(R.drawable.ic_action_ok, s, acceptPendingIntent);

		// When the app is in the foreground, a dialog is also opened at once;
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
		if (ApplicationLifecycleManager.isAppVisible()) {
			Intent dialogIntent = new Intent(this, LocationRequestCallActivity.class);
			dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			dialogIntent.setAction(LocationRequestCallActivity.ACTION_DIALOG);
			IntentUtil.setProfile(dialogIntent, profile);
			IntentUtil.setId(dialogIntent, accountMetaId);
			startActivity(dialogIntent);
		}

		return b.build();
	}

	private Notification computeLocationSharingRequestAccepted(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<Map<MetaId, ? extends IProfile>> profileMapAsync = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
		cacheRequest.doItAndGet();
		Map<MetaId, ? extends IProfile> profileMap = profileMapAsync.getCurrent();

		MetaId accountMetaId = pushMessageBean.getTargetId();
		IProfile profile = profileMap.get(accountMetaId);
		if (profile == null) {
			// profile does not exist
			Log.w("Received a notification with a non existing account id=" + accountMetaId);
			return null;
		}

		String title = profile.getFirstName();
		String text = getString(R.string.notification_sharingRequest_reply_positive, profile.getFirstName());
		URI pictureUri = PictureUtil.getPictureUrl(profile);

		Intent clickIntent = new Intent(this, LocationMapActivity.class);
		IntentUtil.setFamilyScope(clickIntent, familyScope);
		// The accepting account's id is passed so the map screen can focus on that member.
		clickIntent.putExtra(LocationMapActivity.EXTRA_ACCOUNT_ID, profile.getAccountId());

		return computeNotification(pushMessageBean, pictureUri, title, text, true, clickIntent, null, null).build();
	}

	/**
	 * Handles GeofencingIn/Out notification
	 */
	private Notification computeGeofenceInOutNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<Map<MetaId, ? extends IProfile>> profileMapAsync = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
		dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);
		// The location list is queued twice on the same request; only the place list and profile
		// map results are read afterwards.
		CacheResult<List<IPlace>> placeListAsync = dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK, familyScope);
		dataAccess.getLocationList(cacheRequest, CacheControl.NETWORK);

		cacheRequest.doItAndGet();
		Map<MetaId, ? extends IProfile> profileMap = profileMapAsync.getCurrent();

		MetaId accountMetaId = pushMessageBean.getTargetId();
		IProfile profile = profileMap.get(accountMetaId);
		if (profile == null) {
			// profile does not exist
			Log.w("Received a notification with a non existing account id=" + accountMetaId);
			return null;
		}

		// find place
		IPlace place = null;
		List<IPlace> placeList = placeListAsync.getCurrent();
		for (IPlace p : placeList) {
			// Places are matched by comparing their MetaId's string form with the raw extra info
			// string.
			if (p.getMetaId().toString().equals(pushMessageBean.getExtraInfo())) {
				place = p;
				break;
			}
		}
		if (place == null) {
			Log.w("Received a " + pushMessageBean.getMessageType() + " push notification with a non existing place id=" + pushMessageBean.getExtraInfo());
			return null;
		}

		String placeName = place.getName();
		String title = profile.getFirstName();
		String text = null;
		if (pushMessageBean.getMessageType() == PushTypeEnum.GeoFencingIn) {
			text = getString(R.string.notification_geofencing_in, profile.getFirstName(), placeName);
		} else {
			text = getString(R.string.notification_geofencing_out, profile.getFirstName(), placeName);
		}
		URI pictureUri = PictureUtil.getPictureUrl(profile);

		Intent clickIntent = new Intent(this, LocationMapActivity.class);
		IntentUtil.setFamilyScope(clickIntent, familyScope);

		// increaseCounter is false here, so geofence events never raise the per-kind counter or
		// its number badge.
		return computeNotification(pushMessageBean, pictureUri, title, text, false, clickIntent, null, null).build();
	}

	/**
	 * Error codes a position-refresh error push may carry in its extra info; each is mapped to a
	 * localized message below.
	 */
	public static final String TELEFONICA_GMLC_ERROR_CODE_1 = "gmlc.1";
	public static final String TELEFONICA_GMLC_ERROR_CODE_2 = "gmlc.2";
	public static final String TELEFONICA_GMLC_ERROR_CODE_4 = "gmlc.4";
	public static final String TELEFONICA_GMLC_ERROR_CODE_5 = "gmlc.5";
	public static final String TELEFONICA_GMLC_ERROR_CODE_301 = "gmlc.301";

	private void handlePositionRefreshResponse(PushMessageBean pushMessageBean) {
		Intent i = new Intent(LocationMapActivity.ACTION_POSITION_UPDATE);
		String stringPayload = pushMessageBean.getExtraInfo();
		// The extra info is expected as three semicolon-separated integers: latitude and longitude
		// in microdegrees and accuracy in metres, so "45000000;7000000;30" means 45.0, 7.0 and 30
		// m. Fewer parts or non-numeric parts throw, and showNotification drops the push.
		String[] split = stringPayload.split(";");
		int lat = Integer.valueOf(split[0]);
		int lon = Integer.valueOf(split[1]);
		int accuracy = Integer.valueOf(split[2]);
		i.putExtra(LocationMapActivity.EXTRA_ACCOUNT_ID, pushMessageBean.getTargetId());
		i.putExtra(LocationMapActivity.EXTRA_LATITUDE_E6, lat);
		i.putExtra(LocationMapActivity.EXTRA_LONGITUDE_E6, lon);
		i.putExtra(LocationMapActivity.EXTRA_ACCURACY_M, accuracy);
		// Sent only inside this process to the map screen, which listens for the position-update
		// action.
		LocalBroadcastManager.getInstance(this).sendBroadcast(i);
	}

	private void handlePositionRefreshError(PushMessageBean pushMessageBean) {
		Intent i = new Intent(LocationMapActivity.ACTION_POSITION_UPDATE);
		String errorCode = pushMessageBean.getExtraInfo();

		String errorString = null;
		// A switch on a String throws on null, so a push without extra info fails here and is
		// dropped by showNotification.
		switch (errorCode) {
		case TELEFONICA_GMLC_ERROR_CODE_1:
			errorString = getString(R.string.telefonica_gmlc_errorCode_1);
			break;
		case TELEFONICA_GMLC_ERROR_CODE_2:
			errorString = getString(R.string.telefonica_gmlc_errorCode_2);
			break;
		case TELEFONICA_GMLC_ERROR_CODE_4:
			errorString = getString(R.string.telefonica_gmlc_errorCode_4);
			break;
		case TELEFONICA_GMLC_ERROR_CODE_5:
			errorString = getString(R.string.telefonica_gmlc_errorCode_5);
			break;
		case TELEFONICA_GMLC_ERROR_CODE_301:
			errorString = getString(R.string.telefonica_gmlc_errorCode_301);
			break;
		}

		// Unknown codes are only logged; no broadcast is sent, so the map screen gets no error for
		// them.
		if (errorString == null) {
			Log.w("Unknown GMLC error code %s", errorCode);
		} else {
			i.putExtra(LocationMapActivity.EXTRA_ACCOUNT_ID, pushMessageBean.getTargetId());
			i.putExtra(LocationMapActivity.EXTRA_ERROR_MESSAGE, errorString);
			LocalBroadcastManager.getInstance(this).sendBroadcast(i);
		}
	}

	private void refreshGeofences(PushMessageBean pushMessageBean) {
		// The push contents are not used; the geofencing service is simply restarted through its
		// start/stop helper.
		GeofencingService.startStopService(this, false, false);
	}

	private void refreshGeotracking(PushMessageBean pushMessageBean) {
		// The target id's string form must parse as a long, otherwise Long.valueOf throws and the
		// push is dropped.
		long targetId = Long.valueOf(pushMessageBean.getTargetId().toString());
		GeotrackingService.startStopService(this, false, false, false, targetId);
	}

	/**
	 * Builds both the alarm and the cleared notification; only the alarm gets the custom sound and
	 * both get maximum priority.
	 */
	private Notification computePanicNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<Map<MetaId, ? extends IProfile>> profileMapAsync = dataAccess.getProfileMap(cacheRequest, CacheControl.NETWORK, familyScope);
		cacheRequest.doItAndGet();
		Map<MetaId, ? extends IProfile> profileMap = profileMapAsync.getCurrent();
		Notification res;

		MetaId accountMetaId = pushMessageBean.getTargetId();
		IProfile profile = profileMap.get(accountMetaId);
		if (profile == null) {
			// profile does not exist
			Log.w("Received a notification with a non existing account id=" + accountMetaId);
			res = null;
		} else {
			String title = profile.getFirstName();
			String text = null;
			boolean panicAlert = false;

			switch (pushMessageBean.getMessageType()) {
			case AlarmPanicButton:
				panicAlert = true;
				text = getString(R.string.notification_panic, profile.getFirstName());
				break;
			case AlamPanicCleared:
				text = getString(R.string.notification_panic_cleared, profile.getFirstName());
				break;
			}

			URI pictureUri = PictureUtil.getPictureUrl(profile);

			Intent clickIntent = new Intent(this, LocationMapActivity.class);
			IntentUtil.setFamilyScope(clickIntent, familyScope);

			res = computeNotification(pushMessageBean, pictureUri, title, text, true, clickIntent, null, null).build();
			if (panicAlert) {
				// The sound is set on the built notification, replacing the ringtone chosen in
				// computeNotification, and points at a raw resource in this app's package.
				res.sound = Uri.parse("android.resource://" + getPackageName() + "/raw/notification_panic");
			}

			// The priority field exists only from API 16, so it is set through a helper annotated
			// for that level.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				setNotificationMaxPriority(res);
			}

		}
		return res;
	}

	/**
	 * The annotation lets lint accept the API 16 field access; the only caller checks the version
	 * first.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void setNotificationMaxPriority(Notification res) {
		res.priority = Notification.PRIORITY_MAX;
	}

	private Notification computeAmyMissedCallNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();

		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<IWallMessage> wallMessageAsync = dataAccess.getWallMessage(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		cacheRequest.doItAndGet();
		IWallMessage wallMessage = wallMessageAsync.getCurrent();

		// msisdn
		String msisdn = pushMessageBean.getExtraInfo();
		// The caller number arrives in the extra info; the literal "unknown", in any case, is
		// replaced by a localized placeholder.
		if ("unknown".equalsIgnoreCase(msisdn)) {
			msisdn = getString(R.string.wall_amy_unknownMsisdn);
		}

		String title = getString(R.string.applicationName);
		String text = getString(R.string.notification_amy_missedCall, msisdn);

		Intent clickIntent = new Intent(this, AmyMissedCallDetailActivity.class);
		IntentUtil.setFamilyScope(clickIntent, familyScope);
		// The fetched wall message identifies the detail screen's item; the same pattern is used
		// for voice messages below.
		IntentUtil.setId(clickIntent, wallMessage);

		return computeNotification(pushMessageBean, null, title, text, true, clickIntent, null, null).build();
	}

	private Notification computeAmyVoiceMessageNotification(PushMessageBean pushMessageBean) throws Exception {
		String familyScope = pushMessageBean.getFamilyId().toString();

		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyScope));
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		CacheResult<IWallMessage> wallMessageAsync = dataAccess.getWallMessage(cacheRequest, CacheControl.NETWORK, pushMessageBean.getTargetId(), familyScope);
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);
		cacheRequest.doItAndGet();
		IWallMessage wallMessage = wallMessageAsync.getCurrent();

		// msisdn
		String msisdn = pushMessageBean.getExtraInfo();
		if ("unknown".equalsIgnoreCase(msisdn)) {
			msisdn = getString(R.string.wall_amy_unknownMsisdn);
		}

		String title = getString(R.string.applicationName);
		String text = getString(R.string.notification_amy_voiceMessage, msisdn);

		Intent clickIntent = new Intent(this, AmyVoiceMessageDetailActivity.class);
		IntentUtil.setFamilyScope(clickIntent, familyScope);
		IntentUtil.setId(clickIntent, wallMessage);

		return computeNotification(pushMessageBean, null, title, text, true, clickIntent, null, null).build();
	}

	/**
	 * Shared by every builder: wraps the click intent in a PendingIntent, updates the kind's
	 * counter, loads icons, and sets sound, vibration, lights and style. It returns the builder so
	 * callers can add actions before build.
	 */
	private NotificationCompat.Builder computeNotification(PushMessageBean pushMessageBean, URI smallPictureUri, CharSequence title, CharSequence text, boolean increaseCounter, Intent clickIntent, URI bigPictureUri, Bitmap bitmap) {

		// add a data uri so extras are not lost when updating the pending intent
		if (clickIntent.getData() == null) {
			// Intent.filterEquals includes the data URI, so a time-based URI makes each click
			// intent distinct and FLAG_UPDATE_CURRENT cannot overwrite the extras of an older
			// notification's PendingIntent.
			clickIntent.setData(Uri.parse("data:" + System.currentTimeMillis()));
		}

		PendingIntent resultPendingIntent;
		// An intent without a component cannot be resolved to an activity for a back stack, so it
		// is wrapped directly.
		if (clickIntent.getComponent() == null) {
			resultPendingIntent = PendingIntent.getActivity(this, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
			try {
				// A home intent is put beneath the target only when the manifest declares a parent
				// for the target activity, so Back from a detail screen returns to home.
				if (NavUtils.getParentActivityName(this, clickIntent.resolveActivity(getPackageManager())) != null)
					// add the home intent only if the activity is not a top level activity
					stackBuilder.addNextIntent(Config.getHomeActivityIntent(this));
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(e, "Could not call resolveActivity");
			}
			stackBuilder.addNextIntent(clickIntent);
			// Request code 0 is shared, but the unique data URI keeps each stack's PendingIntent
			// separate.
			resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());

		NotificationKind notificationKind = getNotificationKind(pushMessageBean.getMessageType());
		// Each shown notification raises its kind's stored count; the number badge appears only
		// from the second one, e.g. a third message push since the last reset shows 3.
		if (increaseCounter && !computeOnly) {
			int notificationCount = incrementNotificationCount(this, notificationKind);
			if (notificationCount > 1) {
				notificationBuilder.setNumber(notificationCount);
			}
		}

		// The small picture is always downloaded, scaled to the configured width, and becomes the
		// large icon unless a ready bitmap was passed.
		Bitmap b = BitmapUtil.retrieveBitmap(smallPictureUri, getResources().getDimensionPixelSize(R.dimen.notification_bigPicture_width));

		if (bitmap == null) {
			notificationBuilder.setLargeIcon(b);
		} else {
			notificationBuilder.setLargeIcon(bitmap);
		}

		notificationBuilder.setSmallIcon(R.drawable.ic_stat_generic);
		notificationBuilder.setTicker(text);
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(text);
		notificationBuilder.setContentIntent(resultPendingIntent);
		notificationBuilder.setAutoCancel(true);

		int notificationBackgroundColor = getResources().getColor(R.color.common_notification_background_color);
		notificationBuilder.setColor(notificationBackgroundColor);
		// The LED blinks in the notification background colour, 300 ms on and 2000 ms off.
		notificationBuilder.setLights(notificationBackgroundColor, 300, 2000);

		// set profile sound
		String sound = AppPrefsHelper.get(this).getNotificationRingTone();
		// With no stored preference, the system default notification sound is used.
		if (sound == null) {
			sound = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
		}
		// The stored silent marker disables both sound and vibration; any other value is parsed as
		// a sound URI.
		if (!"PREF_NOTIFICATION_RINGTONE_SILENT".equals(sound)) {
			notificationBuilder.setSound(Uri.parse(sound));
			// The vibration pattern starts at once, vibrates 250 ms, pauses 250 ms and vibrates
			// 250 ms.
			notificationBuilder.setVibrate(new long[] { 0, 250, 250, 250 });
		}

		// A big picture that fails to load leaves the notification without an expanded style; the
		// else branch sets big text only when no big picture URI was given.
		if (bigPictureUri != null) {
			Bitmap bitmap1 = BitmapUtil.retrieveBitmap(bigPictureUri, getResources().getDimensionPixelSize(R.dimen.notificationBigPictureWidth));
			if (bitmap1 == null) {
				Log.w("computeNotification Got null picture for pictureURI=" + bigPictureUri);
			} else {
				NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(notificationBuilder);
				bigPictureStyle.bigPicture(bitmap1);

				if (bitmap == null) {
					bigPictureStyle.bigLargeIcon(b);
				} else {
					bigPictureStyle.bigLargeIcon(bitmap);
				}

				bigPictureStyle.setBigContentTitle(title);
				bigPictureStyle.setSummaryText(text);
				notificationBuilder.setStyle(bigPictureStyle);
			}
		} else {
			// Big-text style lets long messages expand instead of being cut to one line.
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(notificationBuilder);
			bigTextStyle.bigText(text);
			notificationBuilder.setStyle(bigTextStyle);
		}

		return notificationBuilder;
	}

	/**
	 * Called from outside to clear notifications once they are seen; ALL clears every kind except
	 * the ALL marker itself.
	 */
	public static void clearNotificationAndResetCounter(Context context, NotificationKind notificationKind) {
		// clear notification
		if (notificationKind == NotificationKind.ALL) {
			// cancel(id) removes only untagged notifications with that id, so tagged geofence and
			// panic notifications are not removed here.
			for (NotificationKind nk : NotificationKind.values()) {
				if (nk != NotificationKind.ALL) {
					((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(getNotificationId(nk));
				}
			}
		} else {
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(getNotificationId(notificationKind));
		}

		// reset counter
		if (notificationKind == NotificationKind.ALL) {
			// Counters are reset after cancelling so the next notification of a kind starts again
			// without a number badge.
			for (NotificationKind nk : NotificationKind.values()) {
				if (nk != NotificationKind.ALL) {
					setNotificationCount(context, nk, 0);
				}
			}
		} else {
			setNotificationCount(context, notificationKind, 0);
		}
	}

	/**
	 * Enum used to identify the different notification.
	 */
	public static enum NotificationKind {
		/**
		 * The ordinal of each constant is its notification id and its name forms the counter
		 * preference key, so reordering constants changes ids while renaming one resets its stored
		 * count.
		 */
		ALL, MESSAGE, CHECKIN, EVENT, PICTURE, LOCATION_SUBSCRIBE_REQUEST, LOCATION_SUBSCRIBE_ACCEPTED, LOCATION_SUBSCRIBE_REJECT, REMINDER, PREMIUM, TASK, FAMILY_INVITATION, SHOUT, MEMBER_JOIN, QUOTA, SOMETHING_ELSE, LOCATION_SHARING_REQUEST, GEOFENCING_IN_OUT, PANIC, AMY, PANIC_ONGOING;
	}

	/**
	 * Groups push types into kinds that share one notification id and one counter.
	 */
	private static NotificationKind getNotificationKind(PushTypeEnum pushMessageType) {
		NotificationKind n;
		switch (pushMessageType) {
		case New_Message:
			n = NotificationKind.MESSAGE;
			break;
		case New_Status:
		case Comment_Status:
			n = NotificationKind.SHOUT;
			break;
		case New_Checkin:
		case Comment_Checkin:
			n = NotificationKind.CHECKIN;
			break;
		case New_Event:
		case Update_Event:
		case Comment_Event:
			n = NotificationKind.EVENT;
			break;
		case Event_Reminder:
			n = NotificationKind.EVENT;
			break;
		case New_Picture:
		case New_Multiple_Picture:
		case Comment_Picture:
		case Multiple_Picture_Comment:
			n = NotificationKind.PICTURE;
			break;
		case Task_Reminder:
		case New_Task:
		case Update_Task:
		case Comment_Task:
			n = NotificationKind.TASK;
			break;
		case PremiumLost:
			n = NotificationKind.PREMIUM;
			break;
		case Member_Joined:
			n = NotificationKind.MEMBER_JOIN;
			break;
		case FamilyInvitation:
			n = NotificationKind.FAMILY_INVITATION;
			break;
		case QuotaAlmostExceeded:
		case QuotaExceeded:
			n = NotificationKind.QUOTA;
			break;
		case GeolocFencingRequest:
		case GeolocAutotrackRequest:
			n = NotificationKind.LOCATION_SHARING_REQUEST;
			break;
		case GeoFencingIn:
		case GeoFencingOut:
			n = NotificationKind.GEOFENCING_IN_OUT;
			break;
		case LocationRequestAccepted:
			n = NotificationKind.LOCATION_SUBSCRIBE_ACCEPTED;
			break;
		case LocationRequestRejected:
			n = NotificationKind.LOCATION_SUBSCRIBE_REJECT;
			break;
		case AlarmPanicButton:
			n = NotificationKind.PANIC;
			break;
		case AmyMissedCall:
		case AmyVoiceMessage:
			n = NotificationKind.AMY;
			break;
		case NewLocationSubscriber:
			n = NotificationKind.LOCATION_SUBSCRIBE_REQUEST;
			break;
		// Types not listed, such as Complete_Task, KidsAtHome, AlamPanicCleared,
		// GeolocAutotrackAccepted and the trial pushes, all share the SOMETHING_ELSE id and
		// counter.
		default:
			n = NotificationKind.SOMETHING_ELSE;
			break;
		}
		return n;
	}

	/**
	 * Creates an id from a {@link NotificationKind}
	 * 
	 * @param notificationKind
	 * @return the notification id
	 */
	public static int getNotificationId(NotificationKind notificationKind) {
		// The result equals the kind's ordinal, e.g. MESSAGE gives 1 and PANIC gives 18.
		NotificationKind[] values = NotificationKind.values();
		return values[notificationKind.ordinal()].ordinal();
	}

	private static int setNotificationCount(Context context, NotificationKind notificationKind, int count) {
		// Counts are stored per kind under a key built from the constant name, such as
		// notification.count.MESSAGE; apply writes asynchronously and returns the new value for
		// chaining.
		AppPrefsHelper.get(context).edit().putInt("notification.count." + notificationKind, count).apply();
		return count;
	}

	/**
	 * Reads, adds one and writes back; a kind never counted before starts from the default 0 and
	 * becomes 1.
	 */
	private static int incrementNotificationCount(Context context, NotificationKind notificationKind) {
		int count = getNotificationCount(context, notificationKind);
		count++;
		return setNotificationCount(context, notificationKind, count);
	}

	/**
	 * Returns 0 when no count was ever stored for the kind.
	 */
	private static int getNotificationCount(Context context, NotificationKind notificationKind) {
		return AppPrefsHelper.get(context).getInt("notification.count." + notificationKind, 0);
	}

	/**
	 * Find the received notificated comment in a collection
	 * 
	 * @param comments
	 * @param pushMessageBean
	 * @return comment or <code>null</code> if not found
	 */
	@Nullable
	private static IComment findComment(Collection<? extends IComment> comments, PushMessageBean pushMessageBean) {
		IComment comment = null;
		// find comment
		String metaIdStr = pushMessageBean.getExtraInfo();
		// The push's extra info is compared with each comment id's string form; a null extra info
		// throws here, and showNotification then drops the push.
		for (IComment c : comments) {
			if (metaIdStr.equals(c.getCommentId().toString())) {
				comment = c;
				break;
			}
		}
		// Logs the missing id so a comment push for a deleted or not yet synced comment leaves a
		// trace before returning null.
		if (comment == null) {
			Log.w("findComment Could not find comment " + metaIdStr + " in comment list");
			return null;
		} else {
			return comment;
		}
	}
}
