/*
 * Shows one family's timetables, whose lessons repeat over a cycle of weeks lettered A, B and so
 * on, in a pager with agenda, day, three-day and week modes, and runs copy, reset, edit and delete
 * actions on them. onLoadData fetches the timetable, calendar, family and admin-right lists, picks
 * the current timetable, then fetches lesson lists and pairs the current one with its lessons in
 * syncedTableWithEvents; onDataLoaded then rebuilds the pager. The position-based overrides map a
 * page to calendar dates, the dates to a week letter with getWeekindexForDate, and the letter back
 * to a template week with getTimetableWeekForWeekIndex. Each server change sends its call and a
 * network refetch in one unit of work, then reloads from the cache.
 */
package com.draladex.app.timetables

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayListCallbacks
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.mealplanner.FixedSpeedScroller
import com.draladex.app.timetables.dialogs.ResetTimetableDialogCallbacks
import com.draladex.app.timetables.dialogs.ResetTimetableDialogFragment
import com.draladex.app.timetables.dialogs.TimeTableChooseDialogEvents
import com.draladex.app.timetables.dialogs.TimeTableChooserDialog
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogFragment
import com.draladex.app.timetables.dialogs.TimetableWelcomeDialogCallbacks
import com.draladex.app.timetables.dialogs.TimetableWelcomeDialogFragment
import com.draladex.app.timetables.model.DateItemTimeTable
import com.draladex.app.timetables.model.TimeTableModel
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.TimetableWithEvents
import com.draladex.backend.event.TimetableWithEvents.TimetableWeek
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.ActivityTimetableBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.draladex.util.IntentUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.dialog.NewDialogUtil.DialogListener
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.onMessageAdminClicked
import com.draladex.view.extensions.dpToPx
import com.google.android.material.appbar.AppBarLayout
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.IMetaApiFutured
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarTimetableBean
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.core.future.IFutureCallback
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet

class TimeTableActivity : DataActivity(),
    EventDayListCallbacks, TimeTableActions, DialogListener, TimeTableChooseDialogEvents, ResetTimetableDialogCallbacks {

    /**
     * Set in onInitViews; every listener and override below reads it, and reading a lateinit
     * property before it is set throws.
     */
    lateinit var mBinding: ActivityTimetableBinding
    /**
     * Maps pager positions to calendar dates; its viewMode and numberOfWeeks are refreshed in
     * onDataLoaded before it is attached to the pager again.
     */
    private lateinit var mAdapter: TimeTablePagerAdapter
    /**
     * Loaded with the other lists in onLoadData; getCurrentFamily picks the active family scope
     * out of it.
     */
    private var mExtendedFamilyList: List<IExtendedFamily>? = null
    /**
     * Latest loaded timetable list, null until the first load finishes; the title chooser, the
     * welcome dialog and the delete flow all read it.
     */
    private var timetableList: List<TimetableBean>? = null
    /**
     * Current timetable paired with its lessons, split into weekList; every week-letter
     * calculation reads it. It is only replaced when the lesson requests finish with a timetable
     * selected, so with none selected it keeps its previous value.
     */
    private var syncedTableWithEvents: TimetableWithEvents? = null
    /**
     * Only this bean's metaId survives a reload, because the nested load looks the id up again in
     * the fresh list. Setting it (onItemSelected) or clearing it (after a create or delete)
     * therefore decides which timetable the next load picks.
     */
    private var currentTimeTable: TimetableBean? = null
    private lateinit var calendarFirstDay: Calendar
    /**
     * Set after a timetable is created; the next load then selects the newest timetable by
     * creationDate and clears the flag.
     */
    private var loadLastCreated = false
    /**
     * Holds the second argument of setWeekTitle, which setHeader passes as its page position; the
     * options menu falls back to it when no template week is found for the current page.
     */
    private var weekIndex = 0
    /**
     * Starts as true, so edit and reset show the no-rights dialog until a load has checked the
     * user's rights.
     */
    private var isReadOnly = true
    /**
     * Timetable calendar beans from the last load, searched by timetable id in
     * getCurrentTimetableCalendar.
     */
    private var calendarList: Collection<CalendarTimetableBean> = ArrayList()

    /**
     * Built with this activity as its TimeTableChooseDialogEvents, so a picked timetable arrives
     * in onItemSelected.
     */
    private var dialogListTimeTable = TimeTableChooserDialog(this)

    /**
     * Reports the chosen option back to onResetOptionSelected.
     */
    private var dialogResetTimetable = ResetTimetableDialogFragment(this)

    /**
     * Last pager position viewed for each timetable id. onPageSelected writes it and onDataLoaded
     * restores it, so reloading or switching timetables returns each one to the page it was on.
     */
    private val mapTimetablePage = HashMap<MetaId, Int>()

    /**
     * False while the app bar is fully collapsed; the offset listener invalidates the menu only
     * when this value flips.
     */
    private var isExpanded = true

    /**
     * Opens the lesson detail with the timetable id, the event id and the family scope; the week
     * index extra is added only when a template week is known, and a null event does nothing.
     */
    override fun onEventClick(event: EventOccurrence?, timetableWeek: TimetableWeek?) {
        if (event != null) {
            val intent = Intent(this, TimetableEventDetailActivity::class.java)
            intent.putExtra("timetable", currentTimeTable?.metaId)
            intent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, event.eventId)
            intent.putExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID, MultiFamilyManager.get().familyScope)
            if (timetableWeek != null) {
                intent.putExtra("timetableweekindex", timetableWeek.weekIndex)
            }
            startActivity(intent)
        }
    }

    /**
     * Starts the lesson editor with a suggested start time, plus the week letter of the page being
     * viewed when a template week is given.
     */
    override fun onDateClick(date: Calendar, timetableWeek: TimetableWeek?, useCalendarTime: Boolean) {
        val intent = Intent(this, TimetableEventEditActivity::class.java)
        var cal: Calendar? = date
        intent.putExtra("timetable", currentTimeTable?.metaId)
        // When the tapped date's own time is not used, the suggestion comes from the template day
        // with the same weekday: 08:00 on that day, or, when the day has lessons, the end of the
        // last one in the day's events list (list order, not sorted here). If no template day
        // shares the weekday, cal ends up null.
        if (!useCalendarTime) {
            val list = timetableWeek?.daysByIndexInWeek?.values?.toList()
                ?.firstOrNull { d -> d.occurrenceDay.toCalendar()[Calendar.DAY_OF_WEEK] == date.get(Calendar.DAY_OF_WEEK) }
                ?.events
            cal = timetableWeek?.daysByIndexInWeek?.values?.toList()
                ?.firstOrNull { d -> d.occurrenceDay.toCalendar()[Calendar.DAY_OF_WEEK] == date.get(Calendar.DAY_OF_WEEK) }
                ?.occurrenceDay?.toCalendar()

            val size = list?.size ?: 0
            cal?.set(Calendar.HOUR_OF_DAY, 8)
            cal?.set(Calendar.MINUTE, 0)
            if (size > 0) {
                list?.last()?.endDate?.let { cal?.timeInMillis = it.time }
            }
        }

        intent.putExtra("date", cal)
        intent.putExtra(EventDetailActivity.EXTRA_EVENT_FAMILYID, MultiFamilyManager.get().familyScope)
        if (timetableWeek != null) {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // In day view a pager position is one day, so rounding down to a multiple of 7 gives
            // the week-start position: position 10 becomes 7.
            var curs = mBinding.viewPager.currentItem
            if (viewMode == ViewMode.DAY_VIEW) {
                curs -= curs % 7
            }
            val dateString = sdf.format(mAdapter.getCalendarForPosition(curs).time)
            intent.putExtra("timetableweekindex", getWeekindexForDate(dateString))
        }
        startActivity(intent)
    }

    /**
     * Called by onDataLoaded, which expands the bar in agenda mode and collapses it in the other
     * modes.
     */
    override fun expandCollapseBar(expand: Boolean, animate: Boolean) {
        mBinding.conAppBar.setExpanded(expand, animate)
    }

    /**
     * Returns the week letter (0 for A) that a yyyy-MM-dd date falls in. It counts whole weeks
     * from an anchor day in the first template week to the date, adds the timetable's
     * firstOccurrenceOffset and wraps the sum by the number of template weeks.
     */
    override fun getWeekindexForDate(firstDate: String): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val orderedDate = Calendar.getInstance()

        val d: Date? = sdf.parse(firstDate)
        if (d != null) {
            orderedDate.time = d
        }

        // Day of the first timetable week that matches the timetable's first day of week
        val days = syncedTableWithEvents?.weekList?.get(0)?.daysByIndexInWeek?.values?.first { day ->
            val firstDayOfWeek = currentTimeTable?.calendarFirstDayOfWeek ?: 1
            // The stored first day is shifted to Calendar.DAY_OF_WEEK numbering: 1 becomes 2
            // (Calendar.MONDAY) and 7 or more becomes 1 (Calendar.SUNDAY), and a missing value
            // acts as 1. first throws if the first template week has no day of that weekday;
            // without a week list the anchor is today.
            day.occurrenceDay.toCalendar()[Calendar.DAY_OF_WEEK] == if (firstDayOfWeek >= 7) 1 else firstDayOfWeek + 1
        }?.occurrenceDay?.toCalendar() ?: Calendar.getInstance()

        // counter is the signed number of week steps from the anchor to the date. yyyy-MM-dd
        // strings sort in the same order as the dates they format, so plain string comparison
        // drives both loops.
        var counter = 0
        // A date before the anchor walks back until the anchor is on or before it; any other date
        // walks forward until the anchor is on or after it. A date 10 days past the anchor stops
        // after two steps (14 days) and gives 2, while one 10 days before gives -2, so callers
        // pass a week's first day.
        if (d != null && d.before(days.time)) {
            while (sdf.format(days.time) > firstDate) {
                days.add(Calendar.WEEK_OF_YEAR, -1)
                counter--
            }
        } else {
            while (sdf.format(days.time) < firstDate) {
                days.add(Calendar.WEEK_OF_YEAR, 1)
                counter++
            }
        }

        val firstOccurrenceIndex =
            syncedTableWithEvents?.timetable?.firstOccurrenceOffset ?: 0
        // With 3 template weeks, offset 1 and counter -2, (-2 + 1) % 3 is -1 because Kotlin's %
        // keeps the dividend's sign; adding 3 gives 2, week C. Without a week list the divisor is
        // 1.
        val result = (counter + firstOccurrenceIndex) % (syncedTableWithEvents?.weekList?.size ?: 1)
        return if (result < 0) {
            (result + (syncedTableWithEvents?.weekList?.size ?: 1))
        } else {
            result
        }
    }

    /**
     * Builds the rows of one page. For each of the seven days from the page's week start it adds a
     * DateItemTimeTable header, then that weekday's lessons from the matching template week, and
     * it ends with one extra header.
     */
    override fun getEventsForPosition(_position: Int): ArrayList<Any> {

        var position = _position
        val res = ArrayList<Any>()

        val sdf = SimpleDateFormat("yyyy-MM-dd")

        // Same day-view rounding as in onDateClick, so every day position of a week gets the whole
        // week's rows.
        if (viewMode == ViewMode.DAY_VIEW) {
            position -= position % 7
        }

        val dateString = sdf.format(mAdapter.getCalendarForPosition(position).time)

        // The letter is computed once, from the page's first day, and used for all seven days.
        val weekindex = getWeekindexForDate(dateString)

        val calDate = Calendar.getInstance()
        calDate.timeInMillis = mAdapter.getCalendarForPosition(position).time.time

        val currentWeek = getTimetableWeekForWeekIndex(weekindex)

        val eventsForDate = currentWeek?.daysByIndexInWeek?.values?.toList()

        for (i in 0..6) {
            // Lessons are matched by weekday only, so the template days' own dates play no part
            // here.
            val dayEvents = eventsForDate?.firstOrNull { d ->
                d.occurrenceDay.toCalendar()[Calendar.DAY_OF_WEEK] == calDate[Calendar.DAY_OF_WEEK]
            }
            // Weekend days are dropped only when showWeekends is explicitly false; a null value
            // counts as showing them.
            if (dayEvents != null) {
                // Add the day to the list
                if (currentTimeTable?.showWeekends != false
                    || (dayEvents.occurrenceDay.toCalendar()[Calendar.DAY_OF_WEEK] != Calendar.SATURDAY && dayEvents.occurrenceDay.toCalendar()[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY)
                ) {
                    // The header holds the template occurrenceDay and is given the page's real
                    // date through setTime.
                    val day = DateItemTimeTable(thiz, dayEvents.occurrenceDay)
                    day.setTime(calDate.timeInMillis)
                    res.add(day)

                    // Add the day's events, sorted
                    val dayEventsList = dayEvents.events

                    // Ties on startDate are broken by endDate, so of two lessons starting together
                    // the one ending first comes first.
                    res.addAll(dayEventsList.sortedWith(compareBy<EventOccurrence> { it.startDate }.thenBy { it.endDate }).map { event ->
                        TimeTableModel(
                            day,
                            event.color,
                            event,
                            event.text,
                            event.description,
                            event.where,
                            thiz
                        )
                    })
                }
            }
            // Adding to DAY_OF_MONTH rolls over month and year ends.
            calDate.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Add an empty line
        val day = DateItemTimeTable(thiz, Day(Date()))
        // By now calDate has been advanced seven times, so the closing header gets the time of the
        // day after the seven shown.
        day.setTime(calDate.timeInMillis)
        res.add(day)

        return res
    }

    /**
     * Returns the same page's lessons as plain EventOccurrence copies moved onto the real calendar
     * days, with no headers and no sorting. The week-letter lookup, weekday matching and weekend
     * rule are the same as in getEventsForPosition.
     */
    override fun getNormalEventsForPosition(position: Int): ArrayList<EventOccurrence> {
        var position = position
        var result = ArrayList<EventOccurrence>()

        val sdf = SimpleDateFormat("yyyy-MM-dd")

        if (viewMode == ViewMode.DAY_VIEW) {
            position -= position % 7
        }

        val dateString = sdf.format(mAdapter.getCalendarForPosition(position).time)

        val weekindex = getWeekindexForDate(dateString)

        val calDate = Calendar.getInstance()
        calDate.timeInMillis = mAdapter.getCalendarForPosition(position).time.time

        val currentWeek = getTimetableWeekForWeekIndex(weekindex)

        val eventsForDate = currentWeek?.daysByIndexInWeek?.values?.toList()

        for (i in 0..6) {
            val dayEvents = eventsForDate?.firstOrNull { d ->
                d.occurrenceDay.toCalendar()[Calendar.DAY_OF_WEEK] == calDate[Calendar.DAY_OF_WEEK]
            }
            if (dayEvents != null) {
                if (currentTimeTable?.showWeekends != false
                    || (dayEvents.occurrenceDay.toCalendar()[Calendar.DAY_OF_WEEK] != Calendar.SATURDAY && dayEvents.occurrenceDay.toCalendar()[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY)
                ) {

                    // Move the day's events onto the current date
                    val dayEventsList = dayEvents.events


                    result.addAll(dayEventsList.map { e ->
                        val dayStart = Calendar.getInstance()
                        val dayEnd = Calendar.getInstance()

                        // Only year, month and day are replaced, so the clock time is kept: a
                        // 09:00 to 10:00 template lesson on a Tuesday page becomes 09:00 to 10:00
                        // on that Tuesday.
                        dayStart.timeInMillis = e.startDate.time
                        dayStart[Calendar.YEAR] = calDate[Calendar.YEAR]
                        dayStart[Calendar.MONTH] = calDate[Calendar.MONTH]
                        dayStart[Calendar.DAY_OF_MONTH] = calDate[Calendar.DAY_OF_MONTH]

                        dayEnd.timeInMillis = e.endDate.time
                        dayEnd[Calendar.YEAR] = calDate[Calendar.YEAR]
                        dayEnd[Calendar.MONTH] = calDate[Calendar.MONTH]
                        dayEnd[Calendar.DAY_OF_MONTH] = calDate[Calendar.DAY_OF_MONTH]

                        EventOccurrence(e, dayStart.time, dayEnd.time, false, null)
                    })
                }
            }
            calDate.add(Calendar.DAY_OF_MONTH, 1)
        }
        return result
    }

    override fun getTimetableWeekForWeekIndex(curs: Int): TimetableWeek? {
        // The index is a week's letter (getWeekindexForDate); the list holds the weeks from the timetable's first one.
        val weekList = syncedTableWithEvents?.weekList ?: return null
        // Inverse of getWeekindexForDate. With 2 weeks and offset 1, letter 0 (A) gives
        // floorMod(-1, 2) = 1, the list's second week; floorMod keeps negative input in range.
        return weekList.get(Math.floorMod(curs - (syncedTableWithEvents?.timetable?.firstOccurrenceOffset ?: 0), weekList.size))
    }

    /**
     * Invalidating the menu re-runs onCreateOptionsMenu, whose copy-week title depends on the page
     * shown.
     */
    override fun setWeekTitle(title: String, curs: Int) {
        mBinding.currentDate.text = title
        weekIndex = curs
        invalidateOptionsMenu()
    }

    /**
     * Resets one week letter on the server and refetches this timetable's lessons from the network
     * in the same unit of work, run with ongoing and failure messages. On success the page reloads
     * from the cache the refetch has filled; onException does nothing itself.
     */
    override fun resetWeek(index: Int) {
        val request = ApiClientRequestFactory.newRequest()
        val unitOfWork = DataAccessFactory.newCacheRequest(request)

        val da = DataAccessFactory.getDataAccess()

        // With no current timetable no reset call is added, though the lesson refetch still runs.
        if (currentTimeTable?.metaId != null) {
            request.getStub(IEventApiFutured::class.java)
                .timetableResetSlice(currentTimeTable?.metaId, index)
        }
        da.getEventList(unitOfWork, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, currentTimeTable?.metaId)

        val fcb: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
            override fun onResult(options: Boolean) {
                requestLoadData(CacheControl.CACHE)
            }

            override fun onException(ex: Exception) {}
        }

        RequestWithDialog.getBuilder()
            .messageOngoing()
            .messageFail()
            .callback(fcb)
            .build()
            .doIt(thiz, unitOfWork)

    }

    /**
     * Matched by timetable id; null when no calendar in the last load refers to the current
     * timetable.
     */
    override fun getCurrentTimetableCalendar(): CalendarTimetableBean? = calendarList.firstOrNull { it.timetable.metaId == currentTimeTable?.metaId }
    override fun getCurrentTimetable(): TimetableBean? = currentTimeTable
    override fun getCurrentFamily(): IExtendedFamily? {
        return FamilyUtil.getExtendedFamily(mExtendedFamilyList, MultiFamilyManager.get().familyScope)
    }

    override fun setEventDayListRefreshing(eventDayListRefreshing: Boolean) {

    }

    override fun setWeekListRefreshing(weekListRefreshing: Boolean) {

    }

    /**
     * Layout mode, loaded per family in onInitViews. It decides how positions are rounded, how far
     * the arrows move, which menu icon shows and whether the add button and swiping are available.
     */
    private var viewMode = ViewMode.AGENDA

    /**
     * Saves the new mode right away but applies it on the pager's next post, then reloads from the
     * cache so onDataLoaded rebuilds the adapter. Leaving day view first resets the pager to 0,
     * since day-view positions count single days (seven to a week, as the % 7 rounding shows) and
     * do not carry over to the other modes.
     */
    private fun setCurrentViewMode(newViewMode: ViewMode) {
        savePrefView(thiz, MultiFamilyManager.get().familyScope, newViewMode)
        if (viewMode == ViewMode.DAY_VIEW && newViewMode != viewMode) {
            mBinding.viewPager.currentItem = 0
        }
        mBinding.viewPager.post {
            viewMode = newViewMode
            requestLoadData(CacheControl.CACHE)
        }
    }

    override fun expandWeekList(expand: Boolean, doNotNotify: Boolean, isTabletException: Boolean): Boolean {
        return false
    }

    override fun onAddAtActivityLaunch() {
        onCreateNewClicked()
    }

    override fun onFirstVisibleDayChanged(day: Day) {

    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        viewMode = loadPrefView(thiz, MultiFamilyManager.get().familyScope)

        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_timetable)
        // Stays hidden until onDataLoaded finds at least one timetable.
        mBinding.root.visibility = View.GONE
        mAdapter = TimeTablePagerAdapter(thiz)
        // Before the first load timetableList is null and the tap does nothing.
        mBinding.toolbarTitle.setOnClickListener {
            timetableList?.let {
                dialogListTimeTable.showForTimetableList(thiz, it, currentTimeTable)
            }
        }
        // Adds at the date of the page being viewed, with the template week of that page's letter.
        mBinding.btnAdd.setOnClickListener {
            onDateClick(
                mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem),
                getTimetableWeekForWeekIndex(getWeekIndexForCalendar(mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem)))
            )
        }

        // The start day comes from the saved "date" entry, or else today.
        calendarFirstDay = (savedInstanceState?.getSerializable("date") as Calendar? ?: Calendar.getInstance())

        // On each page change the header is retitled, calendarFirstDay moves to the page's date
        // and the position is remembered for the current timetable.
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setHeader(position)
                calendarFirstDay = mAdapter.getCalendarForPosition(position)
                val calendarLastDay = Calendar.getInstance()
                calendarLastDay.time = calendarFirstDay.time
                calendarLastDay.add(Calendar.DAY_OF_MONTH, 6)
                calendarLastDay.add(Calendar.DAY_OF_MONTH, 1)
                currentTimeTable?.metaId?.let { mapTimetablePage[it] = position }
            }
        })

        // The first day of week is shifted to Calendar numbering as in getWeekindexForDate; when
        // no timetable is set yet, the Calendar keeps its locale's first day.
        val firstDayOfWeek = currentTimeTable?.calendarFirstDayOfWeek
        if (firstDayOfWeek != null) calendarFirstDay.firstDayOfWeek = if (firstDayOfWeek >= 7) 1 else firstDayOfWeek + 1
        // Walks back at most six days to reach that first day of the week.
        while (calendarFirstDay[Calendar.DAY_OF_WEEK] != calendarFirstDay.firstDayOfWeek) {
            calendarFirstDay.add(Calendar.DAY_OF_MONTH, -1)
        }

        val dividerItemDecoration = TimeTableItemDecorator(this, RecyclerView.VERTICAL)
        val drawable = ContextCompat.getDrawable(thiz, R.drawable.transparent)
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        try {
            val mScroller: Field = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.setAccessible(true)
            val scroller = FixedSpeedScroller(
                thiz,
                AccelerateDecelerateInterpolator()
            )
            scroller.mDuration = 300
            mScroller.set(mBinding.viewPager, scroller)
        } catch (_: NoSuchFieldException) {
        } catch (_: IllegalArgumentException) {
        } catch (_: IllegalAccessException) {
        }

        // In day view a tap moves a whole week (7 positions): it jumps 6 without animation, then
        // animates the last step on the next frame, so only one transition shows. It does nothing
        // when position + 7 would pass the last page; the other modes move one page.
        mBinding.goNext.setOnClickListener {
            if (viewMode == ViewMode.DAY_VIEW) {
                val nextPage = mBinding.viewPager.currentItem + 7
                if (nextPage < mAdapter.itemCount) {
                    mBinding.viewPager.setCurrentItem(mBinding.viewPager.currentItem + 6, false)
                    mBinding.viewPager.post {
                        mBinding.viewPager.setCurrentItem(mBinding.viewPager.currentItem + 1, true)
                    }
                }
            } else {
                mBinding.viewPager.setCurrentItem(mBinding.viewPager.currentItem + 1)
            }
        }

        // Mirror of goNext: in day view it goes back 7 only when position - 7 is at least 0.
        mBinding.goPrevious.setOnClickListener {
            if (viewMode == ViewMode.DAY_VIEW) {
                val prevPage = mBinding.viewPager.currentItem - 7
                if (prevPage >= 0) {
                    mBinding.viewPager.setCurrentItem(mBinding.viewPager.currentItem - 6, false)
                    mBinding.viewPager.post {
                        mBinding.viewPager.setCurrentItem(mBinding.viewPager.currentItem - 1, true)
                    }
                }
            } else {
                mBinding.viewPager.setCurrentItem(mBinding.viewPager.currentItem - 1)
            }
        }

        mBinding.conAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            //  Vertical offset == 0 indicates appBar is fully expanded.
            val total = appBarLayout.totalScrollRange + verticalOffset
            // isExpanded changes, and the menu is invalidated, only on reaching or leaving the
            // fully collapsed state, not on every offset.
            val toExpand = total == 0 && isExpanded
            if (toExpand) {
                isExpanded = false
                invalidateOptionsMenu()
            } else if (total != 0 && !isExpanded) {
                isExpanded = true
                invalidateOptionsMenu()
            }
            // Within 50 dp of collapsing, the title takes the compact style: action-bar color,
            // xLarge text, padding, tinted drawables, a 100 dp right margin and a white timetable
            // background. Further open it gets the large white title, no padding or right margin,
            // and a fixed background color.
            if (total <= dpToPx(50).toFloat()) {
                mBinding.toolbarTitle.setTextColor(ContextCompat.getColor(thiz, R.color.actionBar_button_icon_rounded))
                mBinding.toolbarTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.common_text_xLarge)
                )
                mBinding.titleContainer.setPadding(dpToPx(45).toInt(), dpToPx(6).toInt(), dpToPx(16).toInt(), 0)

                mBinding.toolbarTitle.compoundDrawables.forEach { d ->
                    if (d != null) {
                        d.colorFilter =
                            PorterDuffColorFilter(
                                ContextCompat.getColor(thiz, R.color.actionBar_button_icon_rounded),
                                PorterDuff.Mode.SRC_IN
                            )
                    }
                }

                var paramsToolbar =
                    mBinding.titleContainer.layoutParams as ViewGroup.MarginLayoutParams
                paramsToolbar.setMargins(
                    paramsToolbar.leftMargin,
                    paramsToolbar.topMargin,
                    dpToPx(100).toInt(),
                    paramsToolbar.bottomMargin
                )
                // The new margins are applied by a requestLayout posted to the container.
                mBinding.titleContainer.post { mBinding.titleContainer.requestLayout() }
                mBinding.conTimetable.setBackgroundColor(Color.WHITE)


            } else {
                mBinding.titleContainer.setPadding(0, 0, 0, 0)
                mBinding.toolbarTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.common_text_xxxLarge)
                )
                mBinding.toolbarTitle.setTextColor(ContextCompat.getColor(thiz, R.color.common_white))

                mBinding.toolbarTitle.compoundDrawables.forEach { d ->
                    if (d != null) {
                        d.colorFilter =
                            PorterDuffColorFilter(
                                ContextCompat.getColor(thiz, R.color.common_white),
                                PorterDuff.Mode.SRC_IN
                            )
                    }
                }

                var paramsToolbar =
                    mBinding.titleContainer.layoutParams as ViewGroup.MarginLayoutParams
                paramsToolbar.setMargins(
                    paramsToolbar.leftMargin,
                    paramsToolbar.topMargin,
                    0,
                    paramsToolbar.bottomMargin
                )
                mBinding.titleContainer.post { mBinding.titleContainer.requestLayout() }
                mBinding.conTimetable.setBackgroundColor(Color.parseColor("#8C7350"))

            }
        })
    }

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_RESUME
    }

    /**
     * Formats the calendar as yyyy-MM-dd and delegates, so the result is a week letter with the
     * offset included.
     */
    private fun getWeekIndexForCalendar(calendar: Calendar): Int {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val dateString = sdf.format(calendar.time)
        return getWeekindexForDate(dateString)
    }

    /**
     * Ignores the title passed in and shows the current timetable's emoji and name, each empty
     * when missing; onDataLoaded assigns title = null, which calls this.
     */
    override fun setTitle(title: CharSequence?) {
        mBinding.toolbarTitle.text =
            "${currentTimeTable?.emoji ?: ""} ${currentTimeTable?.name ?: ""}"
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.timetable, menu)

        if (menu != null) {
            // The view-mode group's icon shows the current mode.
            menu.findItem(R.id.group)?.let {
                it.setIcon(
                    when (viewMode) {
                        ViewMode.AGENDA -> R.drawable.ic_view_agenda_black_24dp
                        ViewMode.DAY_VIEW -> R.drawable.ic_view_day_black_24dp
                        ViewMode.THREE_DAYS_VIEW -> R.drawable.ic_view_column_black_24dp
                        ViewMode.WEEK_VIEW -> R.drawable.ic_view_week_black_24dp
                    }
                )
            }
        }

        if (menu != null) {
            menu.findItem(R.id.actionCopy)?.let { item ->
                if (currentTimeTable != null) {

                    // The copy entry follows the cycle length: hidden for a one-week cycle, titled
                    // with one week's name for two weeks, and a generic entry, which opens a week
                    // chooser, for longer cycles. For two weeks its visibility is left as
                    // inflated.
                    currentTimeTable?.recurrencyDescriptor?.interval?.let {
                        when {
                            it == 1 -> {
                                item.isVisible = false
                            }
                            it == 2 -> {
                                // For two weeks, (weekIndex + offset) % 2 picks the name: 0 gives
                                // B, anything else A. With weekIndex 1 and offset 1, (1 + 1) % 2
                                // is 0, so the entry reads as copying week B.
                                val coosedWeekIndex = getTimetableWeekForWeekIndex(getWeekIndexForCalendar(mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem)))?.weekIndex
                                val coosedWeek = coosedWeekIndex ?: weekIndex
                                val firstOccurrenceOffset = currentTimeTable?.firstOccurrenceOffset ?: 0
                                val interval = currentTimeTable?.recurrencyDescriptor?.interval ?: 1

                                val curs = (coosedWeek + firstOccurrenceOffset) % interval
                                val finalCurs = if (curs < 0) (curs + interval) else curs
                                val text = getString(if (finalCurs == 0) R.string.timetable_week_b else R.string.timetable_week_a)
                                item.title = getString(R.string.timetable_copy_week_x, text)
                            }
                            it > 2 -> {
                                item.isVisible = true
                                item.title = getString(R.string.timetable_copy_week)
                            }
                        }
                    }
                }
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * These two ids are the group icons that onPrepareOptionsMenu tints itself.
     */
    override fun getNotTintedMenuItemIds(): Set<Int> {
        val list = HashSet<Int>()
        list.add(R.id.action_menu)
        list.add(R.id.group)
        return list
    }

    /**
     * Copy, edit and reset check the cycle or the rights before acting; the view-mode entries go
     * through setCurrentViewMode, which saves the mode and reloads.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionCopy -> {
                askCopyWeek()
            }
            R.id.action_add -> {
                onCreateNewClicked()
            }
            R.id.action_edit -> {
                launchEditTimeTable()
            }
            R.id.action_reset -> {
                launchResetPopup()
            }
            R.id.list -> {
                setCurrentViewMode(ViewMode.AGENDA)
            }
            R.id.oneDay -> {
                setCurrentViewMode(ViewMode.DAY_VIEW)
            }
            R.id.sevenDays -> {
                setCurrentViewMode(ViewMode.WEEK_VIEW)
            }
            R.id.threeDays -> {
                setCurrentViewMode(ViewMode.THREE_DAYS_VIEW)
            }
        }
        return super.onOptionsItemSelected(item)

    }

    private fun askCopyWeek() {
        currentTimeTable?.let {
            it.recurrencyDescriptor?.interval?.let {
                when {
                    // A two-week cycle needs no choice: the other week (0 or 1) is copied onto the
                    // page's week, so page letter 1 copies week 0 onto week 1. A one-week cycle
                    // does nothing here.
                    it == 2 -> {
                        getWeekIndexForCalendar(mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem))
                        val toWeek = getWeekIndexForCalendar(mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem))
                        doCopyWeek(if (toWeek == 0) 1 else 0, toWeek)
                    }
                    it > 2 -> {
                        // the page's week letter (getWeekindexForDate, offset included), as the dialog numbers its weeks A, B...
                        val toWeek = getWeekIndexForCalendar(mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem))

                        val dialogCopy =
                            TimetableChooseWeekDialogFragment(object : TimetableChooseWeekDialogCallbacks {
                                override fun onWeekSelected(week: Int) {
                                    // The week of the page being viewed is the copy destination.
                                    this@TimeTableActivity.doCopyWeek(week, toWeek)
                                }
                            })
                        // the page's week is hidden: it cannot be copied onto itself
                        dialogCopy.show(thiz, it, toWeek, true)
                    }
                }
            }
        }
    }

    /**
     * Same unit-of-work pattern as resetWeek: the copy call, a network refetch of this timetable's
     * lessons, then a cache reload on success. Callers pass week letters as getWeekindexForDate
     * numbers them.
     */
    fun doCopyWeek(fromWeek: Int, toWeek: Int) {
        val request = ApiClientRequestFactory.newRequest()
        val unitOfWork = DataAccessFactory.newCacheRequest(request)

        val da = DataAccessFactory.getDataAccess()

        // With no current timetable no copy call is added; only the refetch runs.
        if (currentTimeTable?.metaId != null) {
            request.getStub(IEventApiFutured::class.java)
                .timetableCopySlice(currentTimeTable?.metaId, fromWeek, toWeek)
        }

        val fcb: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
            override fun onResult(options: Boolean) {
                requestLoadData(CacheControl.CACHE)
            }

            override fun onException(ex: Exception) {}
        }

        da.getEventList(unitOfWork, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, currentTimeTable?.metaId)
        RequestWithDialog.getBuilder()
            .messageOngoing()
            .messageFail()
            .callback(fcb)
            .build()
            .doIt(thiz, unitOfWork)

    }

    /**
     * Shown when the user lacks rights, with reset or edit wording chosen by isReset. The negative
     * button opens a message to the family admin; the other listener methods do nothing, so the
     * positive button only closes.
     */
    private fun noRightsDialog(isReset: Boolean) {
        val dialog = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
        dialog.title(if (isReset) R.string.timetable_reset else R.string.timetable_edit_title)
            .message(getString(if (isReset) R.string.timetable_noright_delete_message else R.string.timetable_noright_edit_message))
            .positiveButton(R.string.common_got_it)
            .negativeButton(R.string.family_detail_btnMessage)
            .setDialogListener(object : DialogListener {
                override fun onPositiveButtonClick() {
                    // Empty on purpose
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String) {
                    // Empty on purpose
                }

                override fun onPositiveButtonClick(
                    input1: String,
                    input2: String
                ) {
                    // Empty on purpose
                }

                override fun onDismiss() {
                    // Empty on purpose
                }

                override fun onNegativeButtonClick() {
                    onMessageAdminClicked(thiz)
                }
            })
            .show(thiz)
    }

    private fun launchResetPopup() {
        // isReadOnly comes from the last load; before any load it is true and only the no-rights
        // dialog appears.
        if (isReadOnly) {
            noRightsDialog(true)
        } else {
            dialogResetTimetable.show(thiz)
        }
    }


    /**
     * Edit current timetable
     */
    private fun launchEditTimeTable() {
        if (isReadOnly) {
            noRightsDialog(false)
        } else {
            // The editor gets the current timetable's id through IntentUtil.setId.
            val i = Intent(thiz, TimetableEditActivity::class.java)
            IntentUtil.setId(i, currentTimeTable?.metaId)
            startActivity(i)
        }
    }


    /**
     * Restyles the overflow and view-mode submenus each time the menu is prepared: 16 dp text,
     * delete and reset in red, the current view mode in the primary color and other icons in
     * black_40. Every top-level icon gets the action-bar tint.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null && menu.size() != 0) {
            val menuSize = menu.size()
            (0 until menuSize).forEach { i ->
                val item = menu.getItem(i)

                // With group
                if (item.itemId == R.id.action_menu || item.itemId == R.id.group) {
                    // The submenu is read without a null check, so only these two ids are treated
                    // as groups.
                    item.subMenu.size().let {
                        (0 until it).forEach {
                            val subItem = item.subMenu.getItem(it)
                            val itemText = SpannableString(subItem.title.toString())
                            itemText.setSpan(
                                AbsoluteSizeSpan(16, true),
                                0,
                                itemText.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            if (subItem.itemId == R.id.action_delete || subItem.itemId == R.id.action_reset) {
                                itemText.setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            thiz,
                                            R.color.common_red
                                        )
                                    ),
                                    0,
                                    itemText.length,
                                    0
                                )
                                subItem.icon.setTint(ContextCompat.getColor(thiz, R.color.common_red))
                            } else if (viewMode == ViewMode.AGENDA && subItem.itemId == R.id.list
                                || viewMode == ViewMode.DAY_VIEW && subItem.itemId == R.id.oneDay
                                || viewMode == ViewMode.THREE_DAYS_VIEW && subItem.itemId == R.id.threeDays
                                || viewMode == ViewMode.WEEK_VIEW && subItem.itemId == R.id.sevenDays
                            ) {
                                itemText.setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            thiz,
                                            R.color.common_primary
                                        )
                                    ),
                                    0,
                                    itemText.length,
                                    0
                                )
                                subItem.icon.setTint(ContextCompat.getColor(thiz, R.color.common_primary))
                            } else {
                                subItem.icon.setTint(ContextCompat.getColor(thiz, R.color.black_40))
                            }

                            subItem.title = itemText

                        }
                    }
                }
                item.icon.setTint(ContextCompat.getColor(thiz, R.color.actionBar_button_icon_rounded))
            }
        }

        val backArrow = ContextCompat.getDrawable(thiz, R.drawable.ic_navigation_drawer)

        supportActionBar!!.setHomeAsUpIndicator(ContextCompat.getDrawable(thiz, R.drawable.ic_home_icon_with_background))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * REQUEST DATA
     */
    override fun onLoadData(cacheControl: CacheControl) {
        invalidateOptionsMenu()

        val unitOfWork = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

        val da = DataAccessFactory.getDataAccess()

        val beginDate = Calendar.getInstance()
        beginDate.time = calendarFirstDay.time

        beginDate.add(Calendar.DAY_OF_MONTH, 7)

        // The timetable list, calendars, launchpad, families and admin right go into one unit of
        // work; the launchpad result is not kept here.
        val listResult = da.getTimetableList(unitOfWork, cacheControl, MultiFamilyManager.get().familyScope)

        val calendarResult = da.getCalendarList(unitOfWork, cacheControl, MultiFamilyManager.get().familyScope)

        da.getLaunchpad(unitOfWork, null, cacheControl)

        val efl = da.getExtendedFamilyList(unitOfWork, cacheControl)

        val lar = da.getLoggedAdminRight(unitOfWork, cacheControl, MultiFamilyManager.get().familyScope)

        // The welcome dialog is shown at most once per load
        var hasShowFirstTimeCreate = false

        // This runs after the lists above have loaded, because choosing the current timetable
        // needs both the timetable list and the admin right.
        // The lessons are read with the control the nested request is given: from the cache, or from the network
        // when missing there (a timetable just added) or when the lists above came from the network.
        unitOfWork.setNestedRequest { nestedControl ->
            timetableList = listResult.current
            mExtendedFamilyList = efl.current

            // Prefers the timetable already selected, else the id saved in AppPrefs by an earlier
            // load.
            var defaultLocalTimetableMetaId = currentTimeTable?.metaId
            if (defaultLocalTimetableMetaId == null) {
                defaultLocalTimetableMetaId = MetaId.parse(AppPrefs.get(thiz).defaultTimetable, false)

            }

            calendarList = calendarResult.current.timetables

            // Selection order: the newest created after a creation (clearing the flag), none for
            // an empty list, the preferred id if it is still listed, else the first timetable.
            // Looking the id up in the fresh list makes currentTimeTable the newly loaded bean
            // rather than the old one.
            currentTimeTable = if (loadLastCreated) {
                loadLastCreated = false
                timetableList?.maxByOrNull { it.creationDate }
            } else if (timetableList.isNullOrEmpty()) {
                null
            } else {
                if (defaultLocalTimetableMetaId != null) {
                    if (timetableList?.firstOrNull { l -> l.metaId == defaultLocalTimetableMetaId } != null) timetableList?.firstOrNull { l -> l.metaId == defaultLocalTimetableMetaId } else listResult.current[0]
                } else {
                    listResult.current[0]
                }
            }

            // Read-only when canUpdate is false or missing and the user is not a family admin; the
            // elvis operator binds tighter than ==, so this reads as (canUpdate ?: false) ==
            // false.
            isReadOnly = currentTimeTable?.rights?.canUpdate ?: false == false && !FamilyAdminRightEnum.isAdmin(lar.current)


            // Storing the id (null when there is none) makes later loads reopen this timetable.
            AppPrefs.get(thiz).defaultTimetable = currentTimeTable?.metaId?.toString()

            // Lessons go into a second unit of work, which the block returns below as the nested
            // request.
            val events = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

            val e = currentTimeTable?.metaId?.let {
                da.getEventList(events, nestedControl, MultiFamilyManager.get().familyScope, it)
            }

            // Lessons of every other timetable are fetched with the same control so they are
            // cached for switching; their results are not read here.
            listResult.current.forEach { f ->
                if (f?.metaId != currentTimeTable?.metaId) {
                    da.getEventList(events, nestedControl, MultiFamilyManager.get().familyScope, f?.metaId)
                }
            }

            // Runs when the lesson requests finish; notifyDataLoaded is called after the welcome
            // check.
            events.onResult {
                if (currentTimeTable != null) {
                    syncedTableWithEvents =
                        TimetableWithEvents(currentTimeTable, e?.current)
                }

                // With no timetables, the welcome dialog offers creation, whose result
                // onActivityResult handles, or leaving the activity.
                if (!hasShowFirstTimeCreate && timetableList.isNullOrEmpty()) {
                    runOnUiThread {

                        val dialog = TimetableWelcomeDialogFragment(object : TimetableWelcomeDialogCallbacks {
                            override fun onCreateClicked() {
                                startActivityForResult(
                                    Intent(thiz, TimetableCreateActivity::class.java),
                                    REQUEST_CREATE_TIMETABLE_FIRSTTIME
                                )
                            }

                            override fun onGoBack() {
                                finish()
                            }
                        })
                        dialog.show(thiz)
                    }
                    hasShowFirstTimeCreate = true
                }

                notifyDataLoaded()
            }

            events
        }

        unitOfWork.addObserver(this)
        unitOfWork.doIt()
    }

    override fun onDataLoaded() {
        invalidateOptionsMenu()
        title = null
        // With an empty list the layout stays GONE, as onInitViews left it.
        if (!timetableList.isNullOrEmpty()) {
            mBinding.root.visibility = View.VISIBLE
        }

        mAdapter.viewMode = viewMode
        // The adapter is sized by the number of template weeks, 0 when no timetable is loaded.
        mAdapter.numberOfWeeks = syncedTableWithEvents?.weekList?.size ?: 0
        mBinding.viewPager.adapter = mAdapter
        // The week header is hidden with one page, or in day view with 7 pages or fewer, which is
        // a single week of days.
        if (mAdapter.itemCount > 1) {
            if (viewMode == ViewMode.DAY_VIEW) {
                if (mAdapter.itemCount <= 7) {
                    mBinding.header.visibility = View.GONE
                } else {
                    mBinding.header.visibility = View.VISIBLE
                }
            } else {
                mBinding.header.visibility = View.VISIBLE
            }
        } else {
            mBinding.header.visibility = View.GONE
        }


        currentTimeTable?.let { mAdapter.notifyDataSetChanged(it) }
        mBinding.root.post {
        }

        // Restores the page last viewed for this timetable, if one was recorded.
        val pageIndex = currentTimeTable?.metaId?.let { mapTimetablePage[it] }
        if (pageIndex != null && pageIndex <= mAdapter.itemCount) {
            mBinding.viewPager.setCurrentItem(pageIndex, false)
        }

        if (viewMode == ViewMode.AGENDA) {
            expandCollapseBar(true, true)
        } else {
            expandCollapseBar(false, true)
        }
        if (viewMode == ViewMode.AGENDA) {
            mBinding.btnAdd.hide()
        } else {
            mBinding.btnAdd.show()
        }

        // Swiping is off in three-day view, so pages there change only through the arrows or code.
        mBinding.viewPager.isUserInputEnabled = viewMode != ViewMode.THREE_DAYS_VIEW
    }

    /**
     * Titles the header with the page's letter as 'A' + index, so letter 2 shows C, and shows or
     * hides each arrow at the ends of the pager.
     */
    fun setHeader(pos: Int) {
        var p = pos
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        if (viewMode == ViewMode.DAY_VIEW) {
            p -= p % 7
        }
        val dateString = sdf.format(mAdapter.getCalendarForPosition(p).time)

        val weekindex = getWeekindexForDate(dateString)

        var text = getString(R.string.timetable_week_nb, "" + ('A' + weekindex))

        val startDate = currentTimeTable?.startDate
        val finishDate = currentTimeTable?.finishDate

        val firstOccurrence = Calendar.getInstance()
        startDate?.let { firstOccurrence.time = it }
        val lastOccurrence = Calendar.getInstance()
        finishDate?.let { lastOccurrence.time = it }

        val timeInMillis = firstOccurrence.timeInMillis
        val finishInMillis = lastOccurrence.timeInMillis
        // Only position 0 can be marked current, and only while now lies between the timetable's
        // start and finish dates.
        if (p == 0) {
            val instanceInMillis = Calendar.getInstance().timeInMillis
            if (timeInMillis <= instanceInMillis && instanceInMillis <= finishInMillis)
                text = getString(R.string.timetable_current, text)
        }

        setWeekTitle(text, p)

        // In day view the previous arrow also hides when a week back would go below 0, and the
        // next arrow when a week ahead would reach itemCount, the same bounds the arrow listeners
        // check.
        if (mBinding.viewPager.currentItem == 0 || (viewMode == ViewMode.DAY_VIEW && mBinding.viewPager.currentItem - 7 < 0)) {
            mBinding.goPrevious.visibility = View.GONE
        } else {
            mBinding.goPrevious.visibility = View.VISIBLE
        }
        if (mBinding.viewPager.currentItem == mAdapter.itemCount - 1 || (viewMode == ViewMode.DAY_VIEW && mBinding.viewPager.currentItem + 7 >= mAdapter.itemCount)) {
            mBinding.goNext.visibility = View.GONE
        } else {
            mBinding.goNext.visibility = View.VISIBLE
        }
    }

    /**
     * Cancelling the first creation closes the activity. Since && binds tighter than ||, a regular
     * creation with any result code, or a first creation returning RESULT_OK, makes the next load
     * select the newest timetable.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CREATE_TIMETABLE_FIRSTTIME && resultCode == RESULT_CANCELED) {
            finish()
        }
        if (requestCode == REQUEST_CREATE_TIMETABLE || requestCode == REQUEST_CREATE_TIMETABLE_FIRSTTIME && resultCode == RESULT_OK) {

            loadLastCreated = true
            currentTimeTable = null
        }
    }

    /**
     * Only the selection changes here; the forced network load keeps it by id.
     */
    override fun onItemSelected(timeTable: TimetableBean) {
        currentTimeTable = timeTable
        requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE)
    }

    override fun getInitialCacheControl(): CacheControl {
        return CacheControl.CACHE_AND_NETWORK_IF_STALE
    }

    override fun onCreateNewClicked() {
        startActivityForResult(
            Intent(thiz, TimetableCreateActivity::class.java),
            REQUEST_CREATE_TIMETABLE
        )
    }

    /**
     * Stores the mode name per family in one preference file; '/' in the family id becomes '_', so
     * an id 'x/y' is stored under the prefix plus 'x_y'.
     */
    fun savePrefView(context: Context, famId: String, viewMode: ViewMode) {
        val famIdUpdated = famId.replace("/", "_")

        val preferences = context.getSharedPreferences(PREF_ID, MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString(PREF_PREFIX_KEY + famIdUpdated, viewMode.name)
        editor.apply()
    }

    /**
     * A family with no saved mode gets WEEK_VIEW; a stored name that matches no ViewMode makes
     * first throw.
     */
    private fun loadPrefView(context: Context, famId: String): ViewMode {
        val famIdUpdated = famId.replace("/", "_")

        val preferences = context.getSharedPreferences(PREF_ID, MODE_PRIVATE)
        val mode = preferences.getString(PREF_PREFIX_KEY + famIdUpdated, ViewMode.WEEK_VIEW.name)
        return ViewMode.values().first { it.name == mode }
    }

    companion object {

        private const val PREF_ID = "TIMETABLE_VIEW_PREF"
        private const val PREF_PREFIX_KEY = "TIMETABLE_VIEW_SELECTED_BY_FAMILY_"

        /**
         * Request codes for the creation screen: the welcome dialog uses the first-time one and
         * onCreateNewClicked the regular one, and onActivityResult treats them differently.
         */
        const val REQUEST_CREATE_TIMETABLE_FIRSTTIME = 345
        private const val REQUEST_CREATE_TIMETABLE = 346
        const val MAX_WEEK_NUMBER: Int = 5

        /**
         * Constant names are stored as preference values and looked up by name in loadPrefView, so
         * renaming one breaks loading of saved choices.
         */
        enum class ViewMode {
            AGENDA, DAY_VIEW, THREE_DAYS_VIEW, WEEK_VIEW
        }
    }

    override fun getDragFlags(): Int {
        // Drag is allowed in all four directions.
        return ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

    override fun isFlightmodeIndicatorAtBottom(): Boolean {
        return true
    }

    override fun onPositiveButtonClick() {
    }

    override fun onPositiveButtonClick(selectedAvatarURL: String) {
    }

    override fun onPositiveButtonClick(input1: String, input2: String) {
    }

    override fun onNegativeButtonClick() {
    }

    override fun onDismiss() {
    }

    override fun onResetOptionSelected(option: Int) {
        // RESET_WEEK resets the visible week; DELETE_TIMETABLE deletes the whole timetable and
        // refetches every list from the network in the same unit of work.
        if (option == ResetTimetableDialogFragment.RESET_WEEK) {
            // The reset index is the week letter of the page being viewed.
            resetWeek(getWeekIndexForCalendar(mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem)))
        } else if (option == ResetTimetableDialogFragment.DELETE_TIMETABLE) {
            val request = ApiClientRequestFactory.newRequest()
            val unitOfWork = DataAccessFactory.newCacheRequest(request)

            val da = DataAccessFactory.getDataAccess()

            if (currentTimeTable?.metaId != null) {
                request.getStub(IMetaApiFutured::class.java)
                    .delete(currentTimeTable?.metaId)
            }
            // The lists are refetched from the network along with the delete, so the later cache
            // reload no longer finds the deleted timetable.
            da.getTimetableList(unitOfWork, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            da.getCalendarList(unitOfWork, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            da.getLaunchpad(unitOfWork, null, CacheControl.NETWORK)
            da.getExtendedFamilyList(unitOfWork, CacheControl.NETWORK)

            val fcb: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
                override fun onResult(options: Boolean) {
                    runOnUiThread {
                        // Clearing both the selection and the saved id makes the next load fall
                        // back to the first remaining timetable.
                        currentTimeTable = null
                        AppPrefs.get(thiz)?.defaultTimetable = null

                        // timetableList still holds the list from before the delete, so a size of
                        // 1 means none are left and the activity closes.
                        if (timetableList?.size == 1) {
                            finish()
                        } else {
                            requestLoadData(CacheControl.CACHE)
                        }
                    }
                }

                override fun onException(exception: java.lang.Exception) {
                    // Errors go to the global handler, whereas resetWeek and doCopyWeek leave
                    // onException empty.
                    GlobalExceptionHandler.get().handleException(thiz, exception, true)
                }
            }

            RequestWithDialog.getBuilder()
                .messageOngoing()
                .callback(fcb)
                .build()
                .doIt(this, unitOfWork)
        }
    }
}
