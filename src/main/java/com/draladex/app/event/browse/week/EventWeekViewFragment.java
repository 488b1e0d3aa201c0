/*
 * Shows the loaded events in a scrollable day-and-hour grid of a WeekView and opens the matching
 * detail or edit screen when the user taps an event or an empty slot. The host stores calendars,
 * events, family and contacts through onEventLoaded, then calls onDataLoaded, which moves the view
 * to currentSelectedDay and asks it to reload. Reloading runs through onMonthChange, which turns
 * each occurrence of a month into an EventOccurenceWeekview with its title, times and color.
 * select, filter and onChangeNumDays change the shown day, the calendar filter or the number of
 * columns. The scroll listener keeps the selected day, the week number and the activity title in
 * step with the view.
 */
package com.draladex.app.event.browse.week;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.common.data.DataFragment;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.event.browse.EventBrowseFragment;
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment;
import com.draladex.app.event.detail.BirthdayDetailActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.app.event.extensions.CalendarExtensionsKt;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.draladex.app.timetables.TimetableEventDetailActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.DayEvent;
import com.draladex.backend.event.EventManager;
import com.draladex.backend.event.EventOccurrence;
import com.draladex.databinding.EventsWeekviewFragmentBinding;
import com.draladex.util.EventUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.ISettingsPerFamily;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Widget pour voir tous les agendas sur une semaine par exemple ?
 */
public class EventWeekViewFragment extends DataFragment<EventBrowseActivity> implements EventBrowseFragment,
		WeekView.EventClickListener, MonthLoader.MonthChangeListener, WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener,
        WeekView.EmptyViewClickListener {


	// GUI
	private WeekView mWeekView;

	// Data
	private EventsWeekviewFragmentBinding mBinding;
	/**
	 * Keyed by the string form of a calendar MetaId, the same key onMonthChange and onEventClick
	 * build from an event's calendar id.
	 */
	private Map<String, CalendarBean> calendarById = new HashMap<>();
	/**
	 * Read by setWeekNumber; while it is null the week number label is left as it is.
	 */
	private ISettingsPerFamily calendarSettings;
	private ExtendedFamilyBean mFamily;
	/**
	 * Source list that onMonthChange expands into occurrences; while it is null onMonthChange
	 * returns an empty list.
	 */
	private List<IEvent> mEvents = new ArrayList<>();
	/**
	 * Looked up by MetaId in onMonthChange to name birthdays whose person is a contact rather than
	 * a family account.
	 */
	private Map<MetaId, IContact> mContactMap;

	// Paramètre influant sur l'affichage
	private int visibleMonth = -1;
	/**
	 * Day the view is sent back to on first draw and on onDataLoaded; it follows the first visible
	 * day as the user scrolls.
	 */
	private Day currentSelectedDay = new Day(Calendar.getInstance());

	/**
	 * Passed as is to EventManager.getEvents on each month load, so a change only shows after
	 * notifyDatasetChanged.
	 */
	private Long filteredId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * May be called before or after loading; it refreshes the week number label at once.
	 */
	public void setCalendarSettings(ISettingsPerFamily settings) {
		this.calendarSettings = settings;
		setWeekNumber();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflate view
		mBinding = DataBindingUtil.inflate(inflater, R.layout.events_weekview_fragment, container, true);
		mWeekView = mBinding.weekView;

		// Dark mode picks dark backgrounds and white header text; otherwise white backgrounds and
		// grey header text.
		boolean forceDarkMode = ((DralaDexApplication)DralaDexApplication.getApplication()).isDarkMode();
		Log.i("Calendar needsDarkMode %s", forceDarkMode );

        mWeekView.setDayBackgroundColor( forceDarkMode ? getResources().getColor(R.color.black_90) : getResources().getColor(R.color.common_white));
        mWeekView.setHeaderColumnBackgroundColor( forceDarkMode ? getResources().getColor(R.color.black_90) : getResources().getColor(R.color.common_white));
        mWeekView.setHeaderRowBackgroundColor( forceDarkMode ? getResources().getColor(R.color.black_90) : getResources().getColor(R.color.common_white));

		// Change the today color.
		mWeekView.setTodayBackgroundColor(forceDarkMode  ? getResources().getColor(R.color.calendar_weekview_today_color_dark):getResources().getColor(R.color.calendar_weekview_today_color));
		mWeekView.setHeaderColumnTextColor(forceDarkMode  ? getResources().getColor(R.color.common_white):getResources().getColor(R.color.black_60));
		// Set an action when any event is clicked.
		mWeekView.setOnEventClickListener(this);

		// The loader calls back onMonthChange on this fragment each time the view needs the events
		// of a month.
		MonthLoader loader = new MonthLoader(this);
		mWeekView.setWeekViewLoader(loader);
		mWeekView.setScrollListener(new WeekView.ScrollListener() {
			@Override
			public void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay) {
				Day d = new Day(newFirstVisibleDay);
				// The view can still scroll after the fragment is detached; nothing is updated
				// then.
				if (getActivity() == null || !isStillAlive()) {
					return;
				}
				// On its first draw (no old day), the view moves a 7-day view back 7 days or more from the
				// day handed to it before; that day is handed again now that the view has been drawn.
				if (oldFirstVisibleDay == null) {
					mWeekView.goToDate(currentSelectedDay.toCalendar());
				}
				currentSelectedDay = new Day(newFirstVisibleDay);
				setWeekNumber();

				int currentMonth = newFirstVisibleDay.get(Calendar.MONTH);
				// visibleMonth starts at -1, which no Calendar month (0 to 11) equals, so the
				// title is set on the first call.
				if (currentMonth != visibleMonth) {
					visibleMonth = newFirstVisibleDay.get(Calendar.MONTH);
					String monthTitle = WeekListRecyclerFragment.MONTHS[newFirstVisibleDay.get(Calendar.MONTH)];
					// The year is added only for months outside the current year, e.g. January
					// 2026 seen during 2025 gets the month name followed by "2026".
					if (Calendar.getInstance().get(Calendar.YEAR) != newFirstVisibleDay.get(Calendar.YEAR)) {
						monthTitle = String.format(Locale.FRANCE,"%s %d", monthTitle, newFirstVisibleDay.get(Calendar.YEAR));
					} else {
						monthTitle = String.format(Locale.FRANCE,"%s", monthTitle);
					}
					requireActivity().setTitle(monthTitle);
				}

			}
		});

		mWeekView.setEventLongPressListener(this);

		mWeekView.setEmptyViewClickListener(this);

		mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
			@Override
			public String interpretDate(Calendar date) {
				// Format inverse week day | day of month
				SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.getDefault());
				// Day of month, then "|", then short weekday: in an English locale, Monday the
				// 14th gives "14|Mon".
				return new SimpleDateFormat("d", Locale.getDefault()).format(date.getTime()) + "|" + format.format(date.getTime());
			}

			@Override
			public String interpretTime(int hour) {
				int minute = 0;
				// Uses the device time format, so hour 14 shows as a 24-hour or 12-hour label
				// depending on the user setting, always with minute zero.
				java.text.DateFormat dateFormat = android.text.format.DateFormat.getTimeFormat(getContext());
				Calendar date = Calendar.getInstance();
				date.set(Calendar.HOUR_OF_DAY, hour);
				date.set(Calendar.MINUTE, minute);
				return dateFormat.format(date.getTime());
			}
		});

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void setWeekNumber() {
		if (calendarSettings != null) {
			if (calendarSettings.getCalendarWeekNb()) {
				// The week number comes from a copy of the selected day whose first day of week is
				// taken from the settings, since WEEK_OF_YEAR depends on it.
				mBinding.weekNum.setText(String.valueOf(CalendarExtensionsKt.setFirstDayOfWeekFromSettings(currentSelectedDay.toCalendar(), calendarSettings).get(Calendar.WEEK_OF_YEAR)));
			}
			// Shown only while the settings ask for week numbers; hidden otherwise.
			mBinding.weekNum.setVisibility(calendarSettings.getCalendarWeekNb() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onLoadData(CacheControl cacheControl) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Stores the loaded calendars, events, family and contacts.
	 */
	@Override
	public void onEventLoaded(Map<String, CalendarBean> calendarById, ISettingsPerFamily calendarSettings, List<IEvent> mEvents, ExtendedFamilyBean mFamily, Map<MetaId, IContact> linkedContactById, Map<String, String> availableEventTypesById) {
		this.calendarById = calendarById;
		this.mEvents = mEvents;
		this.mFamily = mFamily;
		this.mContactMap = linkedContactById;
	}

	@Override
	public void onDataLoaded() {
		// Called after onEventLoaded, so the reload below sees the new events.
		mBinding.loadingPane.setVisibility(View.GONE);

		mWeekView.goToDate(currentSelectedDay.toCalendar());
		// Makes the view drop its cached events and call onMonthChange again.
		mWeekView.notifyDatasetChanged();
	}

	@Override
	public void select(@NonNull Day day) {
		currentSelectedDay = day;
		// The day is stored first so the scroll listener and a later onDataLoaded go back to it.
		mWeekView.goToDate(day.toCalendar());
	}

	@Override
	public void filter(@Nullable Long calendarIdFilter) {
		this.filteredId = calendarIdFilter;
		// Reloads so that onMonthChange runs again with the new filter.
		mWeekView.notifyDatasetChanged();
	}

	@NonNull
	@Override
	public Day getFirstVisibleDay() {
		// Before the view is created or drawn there is no first visible day, and today is returned
		// instead.
		if (mWeekView != null && mWeekView.getFirstVisibleDay() != null) {
			return new Day(mWeekView.getFirstVisibleDay());
		} else {
			return new Day(Calendar.getInstance());
		}
	}

	@Override
	public void onEventClick(WeekViewEvent event, RectF eventRect) {
		Intent intent;
		// The cast holds because onMonthChange only hands EventOccurenceWeekview objects to the
		// view.
		EventOccurenceWeekview weekViewEvent = (EventOccurenceWeekview) event;
		DayEvent dayEvent = new DayEvent(new Day(weekViewEvent.getStartTime().getTime()), weekViewEvent.getOccurrence());
		if (dayEvent.event == null || getContext() == null) {
			return; // TODO log sérieusement ?
		}
		// Tache, ouvrons la tache
		boolean isBirthday = false;
		// Tasks go straight to their own detail screen; every other type falls to the event
		// branch.
		if (dayEvent.event.getMetaId().getType() == MetaIdTypeEnum.task) {
			intent = new Intent(getContext(), TaskDetailActivity.class);
			IntentUtil.setId(intent, dayEvent.event.getMetaId());
			getContext().startActivity(intent);
		} else {

			// Anniversaire ?
			isBirthday = dayEvent.event.getEventType() == EventTypeEnum.BIRTHDAY || dayEvent.event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT;
			if (isBirthday) {
				intent = new Intent(getContext(), BirthdayDetailActivity.class);
			} else {
				intent = new Intent(getContext(), EventDetailActivity.class);
			}
			// Timetable events replace the intent chosen above and always point at the master
			// event of the recurrence, read-only.
			if (dayEvent.event.getCalendarId().getType() == MetaIdTypeEnum.calendarTimetable) {
				// emploi du temps
				intent = new Intent(getContext(), TimetableEventDetailActivity.class);
				intent.putExtra("timetable", dayEvent.event.getCalendarId());
				intent.putExtra("forceNotEditable", true);
				// on va à la récurrence
				IntentUtil.setId(intent, dayEvent.event.getOriginalEvent().getEventMasterId());
				intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, dayEvent.event.getOriginalEvent().getEventMasterId());
			} else {
				// Other events carry the tapped day so the detail screen can show that occurrence;
				// the occurrence id is only added when its MetaId has content.
				intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, dayEvent.day.getYear());
				intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, dayEvent.day.getMonth());
				intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, dayEvent.day.getDay());
				// on va à la récurrence
				IntentUtil.setId(intent, dayEvent.event.getOriginalEvent().getMetaId());
				if (dayEvent.event.getMetaId().getMetaContent() != null) {
					intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, dayEvent.event.getMetaId());
				}
			}

			if (isBirthday) {
				getContext().startActivity(intent);
			} else {
				// The calendar bean is looked up only for non-birthday events, which are started
				// for a result so the activity can refresh after an edit.
				CalendarBean calendar = calendarById.get(dayEvent.event.getCalendarId().toString());
				String storedSubtitle = calendar.getSubtitle();
				// For a calendar shared by another member, the subtitle gets that member's first
				// name for the screen being opened.
				if (!calendar.isMine()) {
					for (IExtendedFamilyMember familyMember : mFamily.getExtendedFamilyMembers()) {
						if (familyMember.getAccountId().equals(calendar.getSharedByAccountId())) {
							calendar.setSubtitle(getContext().getString(R.string.calendar_type_sharedby_member, calendar.getSubtitle(), familyMember.getFirstName()));
						}
					}
				}
				intent.putExtra("calendar", calendar);
				((EventBrowseActivity) getContext()).startActivityForResult(intent, EventBrowseActivity.REQUEST_CREATE_EDIT_EVENT);
				// The stored subtitle is put back on the bean held in calendarById, so later taps
				// start again from the original text.
				calendar.setSubtitle(storedSubtitle);
			}
		}
	}

	@NonNull
	@Override
	public List<? extends EventOccurenceWeekview> onMonthChange(int newYear, int newMonth) {
		// Populate the week view with some events.
		List<EventOccurenceWeekview> events = new ArrayList<>();
		// Until onEventLoaded has run, or after the view is detached, the view gets an empty
		// month.
		if (mEvents == null) {
			// Ui pas prete ??
			return  events;
		}
		if (getContext() == null) {
			// Ui supprimé en cours d'affichage ?
			return  events;
		}

		// The view asks for the month shown (newMonth 1-12), the one before and the one after, and draws
		// all that each call returns: of this window only the occurrences starting in newMonth are kept.
		Calendar startWindowNumber = Calendar.getInstance();
		Calendar endWindowNumber = Calendar.getInstance();
		// Calendar months count from 0, so with newMonth 3 (March) set(year, 3, 1) gives April 1;
		// minus one month starts at March 1 and plus one month ends at May 1.
		startWindowNumber.set(newYear, newMonth, 1, 0, 0, 0);
		startWindowNumber.add(Calendar.MONTH, -1);// 1 month before
		endWindowNumber.set(newYear, newMonth, 1, 0, 0, 0);
		endWindowNumber.add(Calendar.MONTH, +1);// 1 month after

		Date start = startWindowNumber.getTime();
		Date end = endWindowNumber.getTime();

		List<EventOccurrence> eventOccurrenceList = EventManager.get().getEvents(mEvents, filteredId, start, end, false);
		for (EventOccurrence event : eventOccurrenceList) {

			boolean isBirthday = event.getEventType() == EventTypeEnum.BIRTHDAY || event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT;

			EventOccurenceWeekview weekEvent = new EventOccurenceWeekview();
			// Besides events flagged all-day, anything lasting at least 24 hours minus 10 seconds
			// counts as all-day: 00:00 to 23:59:55 is 86,395,000 ms, above the 86,390,000 ms
			// limit.
			weekEvent.setAllDay(event.getAllDay() || (event.getEndDate().getTime() - event.getStartDate().getTime() >= 24 * 3600 * 1000 - 10000));
			weekEvent.setOccurrence(event);
			if (isBirthday) {
				IExtendedFamilyMember personAccount = null;
				IContact personContact = null;
				// For an account, the MetaId owner id is the account id used for the family
				// lookup; any other type is looked up among contacts. If neither finds a person
				// the name is left unset.
				MetaId refPersonId = MetaId.parse(event.getRefPersonId(), true);
				if (refPersonId.getType() == MetaIdTypeEnum.account) {
					Long accountId = refPersonId.getOwnerId(); // et accountId = ownerId
					personAccount = mFamily.getMember(accountId);
				} else {
					personContact = mContactMap.get(refPersonId);
				}

				// Titre fonction de la personne
				if (personAccount != null) {
					// The user's own birthday uses a different title string from other people's.
					if (mFamily.isSelf(getContext(), personAccount)) {

						weekEvent.setName(getContext().getString(R.string.event_eventDay_birthday_title_self, personAccount.getFirstName()));
					} else {
						weekEvent.setName(getContext().getString(R.string.event_eventDay_birthday_title, personAccount.getFirstName()));
					}
				} else if (personContact != null) {
					weekEvent.setName(getContext().getString(R.string.event_eventDay_birthday_title, personContact.getFirstName()));
				}
			} else {
				weekEvent.setName((event.getText() != null ? event.getText() : getString(R.string.event_no_title)));
			}
			weekEvent.setIdentifier(event.getMetaId().toString());
			Calendar cal = Calendar.getInstance();
			// For all-day events the start is moved to local time before the month test, so the
			// event lands in the month it shows in.
			cal.setTime(EventUtil.getStartDateWithLocalTZForAllDayEvents(event));
			// newMonth counts from 1 and Calendar.MONTH from 0: an occurrence starting on 2 April
			// fails the test for newMonth 3 and is skipped.
			if (cal.get(Calendar.MONTH) + 1 != newMonth) {
				continue;
			}
			weekEvent.setStartTime(cal);
			Calendar calE = Calendar.getInstance();
			calE.setTime(EventUtil.getEndDateWithLocalTZForAllDayEvents(event));
			// One second is taken off the end, so an event ending at 10:00 ends at 09:59:59 and
			// one ending at midnight stays on the day before.
			calE.add(Calendar.SECOND, -1);

			// gère les événements de moins de 30 min
			if ((event.getEndDate().getTime() - event.getStartDate().getTime()) < (30 * 60 * 1000)) {
				// Starts at 23:30 or later cannot stretch within the day, so they are set to 23:30
				// to 23:59:59; 23:45 for 10 minutes becomes that slot.
				if (cal.get(Calendar.HOUR_OF_DAY) == 23 && cal.get(Calendar.MINUTE) >= 30) {
					// on cale sur 23:30 - 23:59:59
					cal.set(Calendar.HOUR_OF_DAY, 23);
					cal.set(Calendar.MINUTE, 30);
					cal.set(Calendar.SECOND, 0);
					weekEvent.setStartTime(cal);

					calE.set(Calendar.HOUR_OF_DAY, 23);
					calE.set(Calendar.MINUTE, 59);
					calE.set(Calendar.SECOND, 59);
				} else {
					calE.setTimeInMillis(EventUtil.getStartDateWithLocalTZForAllDayEvents(event).getTime() + (30 * 60 * 1000));
				}
			}
			weekEvent.setEndTime(calE);
			weekEvent.setOccurrence(event);
			events.add(weekEvent);

			CalendarBean calendar = calendarById.get(event.getCalendarId().toString());
			int backgroundColor;
			try {
				// The computed color string comes from the event, its attendees, the family and
				// its calendar; a string Color.parseColor cannot read falls back to the default
				// event color.
				backgroundColor = Color.parseColor(EventUtil.getInstance().calculateEventColor(getContext(), event, new ArrayList<>(event.getAttendeeIds()), mFamily, calendar));
			} catch (IllegalArgumentException ex) {
				backgroundColor = ContextCompat.getColor(getContext(), R.color.event_default);
			}
			weekEvent.setColor(backgroundColor);
		}

		return events;
	}

	/**
	 * Changes how many day columns the view shows and moves to the given day.
	 */
	public void onChangeNumDays(int n, Day currentSelectedDay) {
		this.currentSelectedDay = currentSelectedDay;
		this.mWeekView.setNumberOfVisibleDays(n);

		Calendar dayCalendar = this.currentSelectedDay.toCalendar();

		if (n == 7) {
			// With seven columns the view starts on the first day of the week of the selected
			// day's calendar: a Thursday becomes the Monday before when Monday is that first day.
			dayCalendar.set(Calendar.DAY_OF_WEEK, this.currentSelectedDay.toCalendar().getFirstDayOfWeek()); // force first day of week only when n == 7
		}
		// Scrolls the hour axis to 08:00 before the date is set.
		this.mWeekView.goToHour(8);
		this.mWeekView.goToDate(dayCalendar);
	}

	/**
	 * @return The nb of days visible
	 */
	public int getNumberOfVisibleDays() {
		return this.mWeekView.getNumberOfVisibleDays();
	}


    @Override
    public void onEventLongPress(WeekViewEvent weekViewEvent, RectF rectF) {

    }

	@Override
	public void onEmptyViewLongPress(Calendar time) {

	}

	@Override
	public void onEmptyViewClicked(Calendar time) {
		// Year, 0-based month, day of month and hour of the tapped slot preset the new event.
		Intent intent = new Intent(getContext(), EventEditActivity.class);
		intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, time.get(Calendar.YEAR));
		intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, time.get(Calendar.MONTH));
		intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, time.get(Calendar.DAY_OF_MONTH));
		intent.putExtra(EventEditActivity.EXTRA_SELECTED_HOUR, time.get(Calendar.HOUR_OF_DAY));

		requireActivity().startActivityForResult(intent, EventBrowseActivity.REQUEST_CREATE_EDIT_EVENT);
	}


	public void onAddEventClicked(Calendar startTime, Calendar endTime) {

	}

    public void onDrop(View view, Calendar day, ClipData data) {

		Intent intent = new Intent(getContext(), EventEditActivity.class);
		// The new event title is the label of the dropped clip description; the date and hour come
		// from the drop target.
		intent.putExtra(EventEditActivity.EXTRA_NEW_EVENT_TITLE, data.getDescription().getLabel().toString());
		intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, day.get(Calendar.YEAR));
		intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, day.get(Calendar.MONTH));
		intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, day.get(Calendar.DAY_OF_MONTH));
		intent.putExtra(EventEditActivity.EXTRA_SELECTED_HOUR, day.get(Calendar.HOUR_OF_DAY));

		requireActivity().startActivityForResult(intent, EventBrowseActivity.REQUEST_CREATE_EDIT_EVENT);

    }
}
