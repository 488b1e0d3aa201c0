/*
 * Shows a scrolling list of days with their events, starting from today or from the day currently
 * at the top of the list. On the first load onLoadData installs a placeholder adapter of empty
 * days. A background task then fetches the day events plus places, families, contacts and account
 * state from the cache, and fetches them again from the network if any of the three lists is
 * missing. On success it calls notifyDataLoaded, and onDataLoaded either replaces the placeholder
 * adapter or swaps the new data into the existing one. A scroll listener keeps a sticky day header
 * and its separator offset up to date and reports the first visible day to the hosting activity.
 */
package com.draladex.app.event.browse.eventday;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.DataListFragment;
import com.draladex.app.event.detail.BirthdayDetailActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.DayEvent;
import com.draladex.backend.event.EventManager;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.SimpleAsyncTask;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.task.RecurrencyEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventDayListFragment extends DataListFragment<EventDayListCallbacks> {

	/**
	 * Size of the placeholder list and span of each query: a load starting on day D asks for D up
	 * to D plus 10 days.
	 */
	public static final int NB_DAYS_LOAD_STEP = 10;

	/**
	 * Reset to true in onActivityCreated and cleared in getEvents, so the placeholder adapter is
	 * installed only on the first load after the activity is created.
	 */
	private boolean mFirstTime = true;
	private TextView mTxtDay;
	private View mConDaySeparator;
	/**
	 * Set by filter() and passed both to EventManager and to the adapter.
	 */
	private Long mFilterAccountId;

	/**
	 * Keyed by place meta id string and mapped to the place name; entries are added on each load
	 * and the map itself is never replaced.
	 */
	private Map<String, String> mPlaces = new HashMap<>();
	private AccountStateBean mAccountState;
	private ExtendedFamilyBean mFamily;
	private Map<String, IContact> mContactMap;
	/**
	 * Stays null until the first successful onDataLoaded; getEvents and onDataLoaded use it to
	 * tell the placeholder stage from later reloads.
	 */
	private EventDayAdapter mCurrentAdapter;
	private EventOnScrollListener mOnScrollListener;
	/**
	 * Volatile because it is written through the public setter and read in scroll callbacks.
	 */
	protected volatile boolean mDoNotNotifyActivity;

	/**
	 * Written by the background task and read in onDataLoaded, which runs after that task has
	 * finished.
	 */
	private List<DayEvent> mEvents;

	// Collapses the week list on touch while the list is idle
	private View.OnTouchListener mListOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Any action except ACTION_UP on an idle list is handed to expandWeekList, whose
			// result decides whether the touch is consumed; otherwise false lets the list handle
			// it. mOnScrollListener must already exist, which onActivityCreated ensures.
			return event.getAction() != MotionEvent.ACTION_UP && mOnScrollListener.mLastScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					? getCallbacks().expandWeekList(false, true)
					: false;
		}
	};

	public static EventDayListFragment newInstance() {
		return new EventDayListFragment();
	}

	@Override
	protected int getViewResId() {
		return R.layout.event_list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		mTxtDay = (TextView)view.findViewById(R.id.txtDay);
		mConDaySeparator = view.findViewById(R.id.conDaySeparator);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Created here and not as a field, because its field initializers call getResources() and
		// getContext(), which need the fragment to be attached.
		mOnScrollListener = new EventOnScrollListener();
		getListView().setOnScrollListener(mOnScrollListener);
		getListView().setOnTouchListener(mListOnTouchListener);

		mFirstTime = true;
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {
		getCallbacks().setEventDayListRefreshing(true);

		if (mFirstTime) {
			// First show the list with all empty dayEvents, contacts and places
			setListAdapter(new EventDayAdapter(getActivity(), getEmptyEvents(), new HashMap<String, String>(), null, new HashMap<String, IContact>(), null,
					getListView(), false));

			// Fills the day header from the placeholder's first day right away, before any real
			// data arrives.
			mOnScrollListener.handleSeparator(0);
		}

		new SimpleAsyncTask(null) {

			@Override
			protected void background() throws Exception {
				// Day events
				mEvents = getEvents();

				// Places, families, contacts and account state
				CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
				// All four lookups are registered on one request, and doItAndGet runs them
				// together; getCurrent is only meaningful after that call.
				DataAccess dataAccess = DataAccessFactory.getDataAccess();
				CacheResult<List<IPlace>> placeListRes = dataAccess.getPlaceList(cacheRequest, CacheControl.CACHE);
				CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.CACHE);
				CacheResult<List<IContact>> contactListRes = dataAccess.getContactList(cacheRequest, CacheControl.CACHE);
				CacheResult<AccountStateBean> accountStateResult = dataAccess.getAccountState(cacheRequest, CacheControl.CACHE);
				cacheRequest.doItAndGet();

				// A null account state alone does not trigger the network retry.
				if (placeListRes.getCurrent() == null || extendedFamilyList.getCurrent() == null || contactListRes.getCurrent() == null) {
					// Retry with network
					cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
					// The retry fetches all four results again, including any that the cache
					// already returned.
					placeListRes = dataAccess.getPlaceList(cacheRequest, CacheControl.NETWORK);
					extendedFamilyList = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.NETWORK);
					contactListRes = dataAccess.getContactList(cacheRequest, CacheControl.NETWORK);
					accountStateResult = dataAccess.getAccountState(cacheRequest, CacheControl.NETWORK);
					cacheRequest.doItAndGet();
				}

				// Still null don't continue
				if (placeListRes.getCurrent() == null || extendedFamilyList.getCurrent() == null || contactListRes.getCurrent() == null) return;

				for (IPlace place : placeListRes.getCurrent())
					mPlaces.put(place.getMetaId().toString(), place.getName());

				mAccountState = accountStateResult.getCurrent();
				mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());
				mContactMap = getContactMap(contactListRes.getCurrent());
			}

			@Override
			protected void postExecute(boolean ok) {
				if (!ok) {
					// A failed task is reported as a load error with a generic exception.
					onLoadDataException(new Exception());
				} else { // Success
					// Skips the UI update if the activity has gone away while the task ran.
					if (getActivity() == null || getActivity().isFinishing()) return;

					mOnScrollListener.handleSeparator(0);

					notifyDataLoaded();
				}
			}
		}.execute();
	}

	@Override
	public void onDataLoaded() {
		getCallbacks().setEventDayListRefreshing(false);
		getCallbacks().expandWeekList(false, true);

		// First real load: the placeholder adapter is stopped before being replaced, and a new
		// adapter takes over.
		if (mCurrentAdapter == null) {
			// The placeholder adapter is replaced here; its grow thread ends with it.
			((EventDayAdapter)getListAdapter()).quit();
			mCurrentAdapter = new EventDayAdapter(getActivity(), mEvents, mPlaces, mFamily, mContactMap, mFilterAccountId, getListView(), true);
			setListAdapter(mCurrentAdapter);
		} else {
			// The filter is set before swapObjects so the swapped data is handled with the current
			// filter.
			mCurrentAdapter.setFilterAccountId(mFilterAccountId);
			mCurrentAdapter.swapObjects(mEvents, mPlaces, mFamily, mContactMap);
		}
	}

	@Override
	public void onDestroy() {
		// The shown adapter's grow thread ends with the fragment.
		if (getListAdapter() != null) {
			((EventDayAdapter)getListAdapter()).quit();
		}
		super.onDestroy();
	}

	/**
	 * Indexes contacts by meta id string; if two contacts share an id, the later one wins.
	 */
	private Map<String, IContact> getContactMap(List<IContact> contactList) throws Exception {
		HashMap<String, IContact> res = new HashMap<>();
		for (IContact contact : contactList)
			res.put(contact.getMetaId().toString(), contact);
		return res;
	}

	/**
	 * Builds 10 consecutive days, today through today plus 9, each wrapped in a DayEvent with no
	 * event.
	 */
	private List<DayEvent> getEmptyEvents() {
		Day day = new Day(Calendar.getInstance());
		ArrayList<DayEvent> res = new ArrayList<>(NB_DAYS_LOAD_STEP);
		for (int i = 0; i < NB_DAYS_LOAD_STEP; i++) {
			res.add(new DayEvent(day));
			day = day.nextDay();
		}
		return res;
	}

	private List<DayEvent> getEvents() {
		// Cleared here, inside the background task, so later onLoadData calls go straight to the
		// real data.
		if (mFirstTime) {
			mFirstTime = false;
		}

		Day day;
		// Before the first real adapter the list starts today. After that it starts from the day
		// at the top of the list, or today if none can be read. For example, a top day of the 5th
		// queries the 5th to the 15th.
		if (mCurrentAdapter == null) {
			day = new Day(Calendar.getInstance());
		} else {
			// Get first visible day only after init
			day = getFirstVisibleDay();
			if (day == null) day = new Day(Calendar.getInstance());
		}

		Day dayUpperBound = day.addDays(NB_DAYS_LOAD_STEP);

		List<DayEvent> res = EventManager.get().getDayEventsBetween(getActivity(), mFilterAccountId, day, dayUpperBound, 200);

		// Keep only the days from the first day on
		removeDayEventsBefore(day, res);

		return res;
	}

	/**
	 * Remove events before the given day
	 */
	private void removeDayEventsBefore(Day day, List<DayEvent> list) {
		// Removing through the iterator avoids a ConcurrentModificationException while walking the
		// list.
		Iterator<DayEvent> i = list.iterator();
		while (i.hasNext()) {
			DayEvent evt = i.next();
			if (evt.day.before(day)) i.remove();
		}
	}

	public void filter(Long filterAccountId) {
		mFilterAccountId = filterAccountId;
		// A filter change reloads from the cache, and the new id is used by both getEvents and
		// onDataLoaded.
		requestLoadData(CacheControl.CACHE);
	}

	/**
	 * Returns null when the view is not created, there is no adapter, or the first visible
	 * position is beyond the adapter's count.
	 */
	public Day getFirstVisibleDay() {
		Day day = null;
		if (getView() != null) {
			int firstVisibleItemIdx = getListView().getFirstVisiblePosition();
			EventDayAdapter eventDayAdapter = (EventDayAdapter)getListAdapter();
			if (eventDayAdapter != null && eventDayAdapter.getCount() > firstVisibleItemIdx) {
				DayEvent firstVisibleItem = eventDayAdapter.getItem(firstVisibleItemIdx);
				day = firstVisibleItem.day;
			}
		}
		return day;
	}

	public void select(Day day) {
		EventDayAdapter eventDayAdapter = (EventDayAdapter)getListAdapter();
		// Ignored until an adapter with at least one day is installed.
		if (eventDayAdapter == null || eventDayAdapter.getCount() == 0) return;
		eventDayAdapter.selectInHandler(day);
	}

	/**
	 * Both grow methods pass false as the second argument and do nothing while no adapter is set.
	 */
	public void growBottom(final Day lastDay) {
		final EventDayAdapter eventDayAdapter = (EventDayAdapter)getListAdapter();
		if (eventDayAdapter == null) return;
		eventDayAdapter.growBottom(lastDay, false);
	}

	public void growTop(final Day firstDay) {
		final EventDayAdapter eventDayAdapter = (EventDayAdapter)getListAdapter();
		if (eventDayAdapter == null) return;
		eventDayAdapter.growTop(firstDay, false);
	}

	/**
	 * If true, this fragment will still process its logic, but will not notify the activity.
	 */
	public void setDoNotNotifyActivity(boolean doNotNotifyActivity) {
		mDoNotNotifyActivity = doNotNotifyActivity;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		DayEvent dayEvent = (DayEvent)getListAdapter().getItem(position);
		// A day without an event opens the editor prefilled with that day's year, month and day.
		if (dayEvent.event == null) {  // Create from empty day
			Intent intent = new Intent(getActivity(), EventEditActivity.class);
			intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, dayEvent.day.getYear());
			intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, dayEvent.day.getMonth());
			intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, dayEvent.day.getDay());
			startActivity(intent);
		} else { // Show details
			boolean isBirthday = dayEvent.event.getEventType() == EventTypeEnum.BIRTHDAY || dayEvent.event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT;
			Intent intent;
			if (isBirthday)
				intent = new Intent(getActivity(), BirthdayDetailActivity.class);
			else
				intent = new Intent(getActivity(), EventDetailActivity.class);
			IntentUtil.setId(intent, dayEvent.event.getOriginalEvent().getMetaId());
			// A recurring multi-day event shows the original event's dates. Every other event
			// shows the dates of this particular instance.
			if (dayEvent.event.isMultiDay() && dayEvent.event.getRecurrency().getRecurrency() != RecurrencyEnum.NONE) {
				intent.putExtra(EventDetailActivity.EXTRA_EVENT_START_DATE, dayEvent.event.getOriginalEvent().getStartDate());
				intent.putExtra(EventDetailActivity.EXTRA_EVENT_END_DATE, dayEvent.event.getOriginalEvent().getEndDate());
			} else {
				// Use real event original or edited instance
				intent.putExtra(EventDetailActivity.EXTRA_EVENT_START_DATE, dayEvent.event.getStartDate());
				intent.putExtra(EventDetailActivity.EXTRA_EVENT_END_DATE, dayEvent.event.getEndDate());
			}
			if (isBirthday) {
				startActivity(intent);
			} else {
				// Non-birthday details are started through the activity with request code 1, so
				// the activity's onActivityResult receives the result, not the fragment's.
				getActivity().startActivityForResult(intent, 1);
			}
		}
	}

	/**
	 * Handle scroll, manage display day and select day in calendar view
	 */
	private class EventOnScrollListener implements AbsListView.OnScrollListener {

		/**
		 * Last day reported to the activity. It is kept null while notifications are suppressed,
		 * so the first scroll after they are re-enabled reports again.
		 */
		private Day mFirstVisibleDay;
		/**
		 * Starts at 0, which equals SCROLL_STATE_IDLE, so the touch listener treats the list as
		 * idle before any scroll.
		 */
		private int mLastScrollState;
		/**
		 * Height of the blank gap kept between the header separator and the next day's row.
		 */
		private int mSeparatorHeight = getResources().getDimensionPixelSize(R.dimen.event_list_separator_height);

		private StyleSpan mStyleSpanBold = new StyleSpan(Typeface.BOLD);
		TypefaceSpan mTypefaceSpanMedium = new TypefaceSpan("sans-serif-medium");
		TypefaceSpan mTypefaceSpanSimple = new TypefaceSpan("sans-serif");
		ForegroundColorSpan mForegroundColorSpanBlack = new ForegroundColorSpan(ResourcesCompat.getColor(getContext().getResources(), R.color.black_80, null));
		ForegroundColorSpan mForegroundColorSpanPrimary = new ForegroundColorSpan(ResourcesCompat.getColor(getContext().getResources(), R.color.common_secondary, null));

		public EventOnScrollListener() {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Recorded for the touch listener, which only acts while the list is idle.
			mLastScrollState = scrollState;
			if (scrollState == SCROLL_STATE_IDLE) {
				// Expand when scroll is done (not when touch up)
				getCallbacks().showActionBar();
				getCallbacks().expandWeekList(false, false);
			} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
				getCallbacks().hideActionBar();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItemIdx, int visibleItemCount, int totalItemCount) {
			// No visible rows means there is no first item to read.
			if (visibleItemCount == 0) return;

			handleFirstVisibleDay(firstVisibleItemIdx);
			handleSeparator(firstVisibleItemIdx);
		}

		private void handleSeparator(int firstVisibleItemIdx) {
			EventDayAdapter eventDayAdapter = (EventDayAdapter)getListAdapter();
			// Needs the item after the first visible one for the push-up check, so it stops when
			// that item does not exist.
			if (eventDayAdapter.getCount() < 2 || eventDayAdapter.getCount() <= firstVisibleItemIdx + 1) return;

			DayEvent firstDayEvent = eventDayAdapter.getItem(firstVisibleItemIdx);
			Day firstDay = firstDayEvent.day;
			SpannableStringBuilder spanTxt = new SpannableStringBuilder();
			String mExtraText = "";
			// Today gets a styled "today" prefix: bold before Android M, a medium typeface from M
			// on.
			if (firstDay.isToday()) {
				mExtraText = getString(R.string.event_eventDay_today) + " ";
				spanTxt.append(mExtraText);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					spanTxt.setSpan(mStyleSpanBold, spanTxt.length() - mExtraText.length(), spanTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					spanTxt.setSpan(mTypefaceSpanMedium, spanTxt.length() - mExtraText.length(), spanTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			if (firstDay.isTomorrow()) {
				mExtraText = getString(R.string.event_eventDay_tomorrow) + " ";
				spanTxt.append(mExtraText);
				spanTxt.setSpan(mForegroundColorSpanBlack, spanTxt.length() - mExtraText.length(), spanTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			StringBuilder sb = new StringBuilder(
					DateUtils.formatDateTime(getActivity(), firstDay.toCalendar().getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
			// Capitalises the first character so the header starts with a capital whatever the
			// locale's date format yields.
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
			spanTxt.append(sb);
			// For today, the whole text gets the secondary colour and the date part after the
			// prefix gets the plain typeface.
			if (firstDay.isToday()) {
				spanTxt.setSpan(mForegroundColorSpanPrimary, 0, spanTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanTxt.setSpan(mTypefaceSpanSimple, mExtraText.length(), spanTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			mTxtDay.setText(spanTxt);

			if (getListView() == null) return;
			View firstItemView = getListView().getChildAt(0);
			if (firstItemView == null) return;

			int firstItemHeight = firstItemView.getHeight();
			// Part of the first row still on screen; its top is zero or negative while it scrolls
			// off. For example, height 120 and top -100 leave 20.
			int visibleSpaceRemaining = firstItemHeight + firstItemView.getTop();

			int separatorHeight = mConDaySeparator.getHeight();
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mConDaySeparator.getLayoutParams();

			DayEvent secondDayEvent = eventDayAdapter.getItem(firstVisibleItemIdx + 1);
			Day secondDay = secondDayEvent != null ? secondDayEvent.day : null;

			// With separator height 60, gap 8 and 20 remaining: 8 + 20 < 60, so the margin becomes
			// -(60 - 20) + 8 = -32 and the header slides up as the next day arrives. Rows of the
			// same day never push.
			if (mSeparatorHeight + visibleSpaceRemaining < separatorHeight && !firstDay.equals(secondDay))
				// Push the separator up, keeping a blank space between items
				layoutParams.topMargin = -(separatorHeight - visibleSpaceRemaining) + mSeparatorHeight;
			else
				// Reset
				layoutParams.topMargin = 0;
		}

		private void handleFirstVisibleDay(int firstVisibleItemIdx) {
			// Skips when the fragment is detached or the index is past the adapter's count.
			if (!EventDayListFragment.this.isAdded() || getListAdapter().getCount() <= firstVisibleItemIdx) return;

			DayEvent firstVisibleItem = ((EventDayAdapter)getListAdapter()).getItem(firstVisibleItemIdx);
			Day firstVisibleDay = firstVisibleItem.day;
			// Reports only when the top day changes, not on every scroll pixel.
			if (firstVisibleDay.equals(mFirstVisibleDay)) return;

			if (mDoNotNotifyActivity) {
				mFirstVisibleDay = null;
			} else {
				mFirstVisibleDay = firstVisibleDay;
				((EventDayListCallbacks)getActivity()).onFirstVisibleDayChanged(firstVisibleDay);
			}
		}

	}

}
