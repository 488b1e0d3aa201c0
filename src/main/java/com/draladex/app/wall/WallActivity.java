/*
 * Loads the current family's wall messages and the profile map through one cache request, then
 * fills a list with the messages sorted by descending sorting date. onLoadData starts both
 * lookups, and the request's callback hands success to notifyDataLoaded and failure to
 * onLoadDataException. onDataLoaded refills the adapter and consumes the shared static scroll
 * flag. The adapter reads the profile result each time it draws a row, so the author names follow
 * whatever the cache currently holds. A tap maps the message's reference type to a detail
 * activity, which gets an id and the family scope.
 */
package com.draladex.app.wall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.app.amy.missedcall.AmyMissedCallDetailActivity;
import com.draladex.app.amy.voicemessage.AmyVoiceMessageDetailActivity;
import com.draladex.app.checkin.detail.CheckinDetailActivity;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.dashboard.DashboardActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.media.set.detail.preview.MediaSetDetailPreviewActivity;
import com.draladex.app.shout.detail.ShoutDetailActivity;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The family wall: the family's wall messages, the newest first, each with its author and text; a tap opens the
 * item's detail screen. Screens that post to the wall raise {@link #SHOULD_SCROLL_TO_TOP} so that the wall shows the
 * newest item first when it comes back; the home intent may carry {@link #EXTRA_DISPLAY_TUTORIAL}, which asks
 * the home screen for its walkthrough.
 */
public class WallActivity extends DataActivity {

	/** Put on the home intent (Config), so it is the key the home screen reads. */
	public static final String EXTRA_DISPLAY_TUTORIAL = DashboardActivity.EXTRA_DISPLAY_TUTORIAL;

	/**
	 * The flag is static and public, so any screen can raise it without a reference to this
	 * activity; onDataLoaded clears it on its first pass, so one raise gives exactly one jump to
	 * the top.
	 */
	public static boolean SHOULD_SCROLL_TO_TOP = false;

	private ListView mList;
	private WallAdapter mAdapter;
	/**
	 * Both results are filled through the cache request, and getCurrent() can be null before data
	 * arrives; onDataLoaded and the adapter each handle that null.
	 */
	private CacheResult<List<IWallMessage>> mWall;
	private CacheResult<Map<MetaId, ? extends IProfile>> mProfiles;

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		// The list is built in code and added to the conWall container from the binding, and it
		// gets the R.id.list id.
		com.draladex.databinding.WallBinding binding = DataBindingUtil.setContentView(this, R.layout.wall);
		mAdapter = new WallAdapter();
		mList = new ListView(this);
		mList.setId(R.id.list);
		mList.setAdapter(mAdapter);
		// Positions map straight to adapter items because the list has no header rows.
		mList.setOnItemClickListener((parent, view, position, id) -> openDetail(mAdapter.getItem(position)));
		binding.conWall.addView(mList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		// Both lookups are attached to the same request, and the callback is added before doIt(),
		// so the callback is registered before any result can arrive.
		CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess access = DataAccessFactory.getDataAccess();
		mWall = access.getWallMessageList(request, cacheControl, MultiFamilyManager.get().getFamilyScope(), null);
		mProfiles = access.getProfileMap(request, cacheControl);
		request.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isNetwork) {
				notifyDataLoaded();
			}

			@Override
			public void onException(Exception exception) {
				onLoadDataException(exception);
			}
		});
		request.doIt();
	}

	@Override
	public void onDataLoaded() {
		// The sort runs on a copy, so the cached list keeps its order; a null current result gives
		// an empty list, which clears the wall.
		List<IWallMessage> messages = mWall.getCurrent() == null ? new ArrayList<>() : new ArrayList<>(mWall.getCurrent());
		// b is compared to a, so the order is newest first: sorting dates 1, 3 and 2 come out as
		// 3, 2, 1.
		messages.sort((a, b) -> b.getSortingDate().compareTo(a.getSortingDate()));
		mAdapter.clear();
		mAdapter.addAll(messages);
		if (SHOULD_SCROLL_TO_TOP) {
			SHOULD_SCROLL_TO_TOP = false;
			mList.setSelection(0);
		}
	}

	/** The screen the app opens for the item elsewhere (its notification: a task's or event's own detail); other kinds have none. */
	private void openDetail(IWallMessage message) {
		Class<?> detail;
		MetaId id = message.getMetaId();
		// Any type without a case reaches the default branch, where the tap does nothing.
		switch (message.getRefObjectType()) {
			case PLACE_IN:
				detail = CheckinDetailActivity.class;
				break;
			case STATUS:
				detail = ShoutDetailActivity.class;
				break;
			case SINGLE_PICTURE:
			case MULTIPLE_PICTURE:
				detail = MediaSetDetailPreviewActivity.class;
				break;
			case ORANGE_VVM_MISSED_CALL:
				detail = AmyMissedCallDetailActivity.class;
				break;
			case ORANGE_VVM_VOICE_MSG:
				detail = AmyVoiceMessageDetailActivity.class;
				break;
			case TASK_ASSIGNED:
			case TASK_COMMENTED:
			case TASK_CREATED:
			case TASK_UPDATED:
			case TASK_MARKED_COMPLETED:
				detail = TaskDetailActivity.class;
				// For tasks and events, the detail screen gets the referenced object's id instead
				// of the wall message's own MetaId.
				id = message.getRefObjectId();
				break;
			case EVENT:
			case EVENT_COMMENTED:
			case EVENT_CREATED:
			case EVENT_UPDATED:
				detail = EventDetailActivity.class;
				id = message.getRefObjectId();
				break;
			default:
				return;
		}
		// The detail screen receives the chosen id and the family scope that was current when the
		// user tapped.
		Intent intent = IntentUtil.setId(new Intent(this, detail), id);
		IntentUtil.setFamilyScope(intent, MultiFamilyManager.get().getFamilyScope());
		startActivity(intent);
	}

	/** A row: the author's first name over the text. */
	private class WallAdapter extends ArrayAdapter<IWallMessage> {

		WallAdapter() {
			// ArrayAdapter first fills text1 from the item's toString(), and getView then
			// overwrites both lines.
			super(WallActivity.this, android.R.layout.simple_list_item_2, android.R.id.text1);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = super.getView(position, convertView, parent);
			IWallMessage message = getItem(position);
			// The author is looked up by an account MetaId built from the message's account id; a
			// null profile map or an unknown author leaves the name empty.
			IProfile author = mProfiles.getCurrent() == null ? null
					: mProfiles.getCurrent().get(new MetaId(MetaIdTypeEnum.account, message.getAccountId()));
			((TextView) row.findViewById(android.R.id.text1)).setText(author == null ? "" : author.getFirstName());
			((TextView) row.findViewById(android.R.id.text2)).setText(message.getText());
			return row;
		}
	}
}
