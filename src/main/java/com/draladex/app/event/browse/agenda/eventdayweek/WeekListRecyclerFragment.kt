/*
 * Shows a header row of seven weekday labels above a scrolling list of weeks, filled from event
 * data pushed in from outside rather than loaded by the fragment itself. onEventLoaded stores the
 * events, family, calendars and settings, and relabels the headers. onDataLoaded must follow it,
 * since it returns while no events are stored; it builds or reuses the weeks, groups events by day
 * through EventManager, creates or refreshes the WeekRecyclerAdapter, and selects a day. A scroll
 * listener and select both keep the month label, the activity title and the reported visible day
 * bounds in step with the list.
 */
package com.draladex.app.event.browse.agenda.eventdayweek

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draladex.R
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.Week
import com.draladex.util.Multimap
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily

import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.Objects

/**
 * Shows the weeks of the agenda in a [RecyclerView].
 */
class WeekListRecyclerFragment : DataRecyclerViewFragment<WeekListCallbacks?, String?>() {
    /**
     * Header labels bound in onCreateView; entry i shows the weekday stored in mDayAtIndex[i].
     */
    private val mTxtDays = arrayOfNulls<TextView>(7)
    /**
     * Calendar.DAY_OF_WEEK constants for the seven header columns, filled by initWeekDays.
     */
    private val mDayAtIndex = IntArray(7)
    private var mCalendarById: Map<String, CalendarBean>? = HashMap()
    private var mCurrentAdapter: WeekRecyclerAdapter? = null
    private var mMonthToast: TextView? = null
    /**
     * Null means no filter; the value reaches EventManager and the adapter only at the next
     * onDataLoaded.
     */
    private var mFilterAccountId: Long? = null
    /**
     * Stays null until onEventLoaded runs; onDataLoaded returns early while it is null.
     */
    private var mRawEvents: List<IEvent>? = null
    private var mFamily: ExtendedFamilyBean? = null
    /**
     * Starts as today and is replaced by select; posted selections prefer it over the activity's
     * first visible day.
     */
    private var currentSelectedDay: Day? = Day(Calendar.getInstance())
    private var calendarSettings: ISettingsPerFamily? = null
    /**
     * True only between onResume and onPause, so selections posted from onDataLoaded are skipped
     * while paused.
     */
    private var isScreenVisible = false
    /**
     * A null argument is ignored, so callbacks set earlier stay in place.
     */
    override fun setCallbacks(callbacks: WeekListCallbacks?) {
        if (callbacks == null) return
        super.setCallbacks(callbacks)
    }

    /**
     * Each of these ids must exist in the layout, because the non-null TextView cast fails on a
     * missing view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView != null) {
            mTxtDays[0] = rootView.findViewById<View>(R.id.txtDay0) as TextView
            mTxtDays[1] = rootView.findViewById<View>(R.id.txtDay1) as TextView
            mTxtDays[2] = rootView.findViewById<View>(R.id.txtDay2) as TextView
            mTxtDays[3] = rootView.findViewById<View>(R.id.txtDay3) as TextView
            mTxtDays[4] = rootView.findViewById<View>(R.id.txtDay4) as TextView
            mTxtDays[5] = rootView.findViewById<View>(R.id.txtDay5) as TextView
            mTxtDays[6] = rootView.findViewById<View>(R.id.txtDay6) as TextView
            mMonthToast = rootView.findViewById<View>(R.id.txtMonthName) as TextView
        }
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both listeners are attached here, after the view and its RecyclerView exist.
        recyclerView.addOnScrollListener(mOnScrollListener)
        recyclerView.setOnTouchListener(mListOnTouchListener)
    }

    /**
     * Walks forward from today to the configured first weekday, then labels seven consecutive
     * days. For example, with setting 1 (Monday) on a Thursday, it steps four days ahead to Monday
     * and labels Monday through Sunday.
     */
    private fun initWeekDays() {
        val dayNames = DateFormatSymbols().shortWeekdays
        val calendar = Calendar.getInstance()
        val firstDayOfWeek = calendarSettings?.calendarFirstDayOfWeek
        // The setting numbers the days from Monday (1) to Sunday (7)
        val day = if (firstDayOfWeek == 1) Calendar.MONDAY else if (firstDayOfWeek == 2) Calendar.TUESDAY else if (firstDayOfWeek == 3) Calendar.WEDNESDAY else if (firstDayOfWeek == 4) Calendar.THURSDAY else if (firstDayOfWeek == 5) Calendar.FRIDAY else if (firstDayOfWeek == 6) Calendar.SATURDAY else if (firstDayOfWeek == 7) Calendar.SUNDAY else calendar.firstDayOfWeek

        // A null setting or any value outside 1 to 7 falls back to the locale's first day of the
        // week.
        while (calendar[Calendar.DAY_OF_WEEK] != day) {
            calendar.add(Calendar.DATE, 1)
        }
        for (i in 0..6) {
            mDayAtIndex[i] = calendar[Calendar.DAY_OF_WEEK]
            // shortWeekdays is indexed by the Calendar weekday constants. Phones show only the
            // first letter in upper case, so "Tue" becomes "T". Tablets append the rest in lower
            // case, so "Tue" stays "Tue".
            var char = dayNames[mDayAtIndex[i]].substring(0, 1).uppercase(Locale.getDefault())
            if (resources.getBoolean(R.bool.isTablet) && dayNames[mDayAtIndex[i]].length > 1) {
                char += dayNames[mDayAtIndex[i]].substring(1).lowercase(Locale.getDefault())
            }
            mTxtDays[i]?.text = char
            // The full short name stays available as the content description even when only one
            // letter is shown.
            mTxtDays[i]?.contentDescription = dayNames[mDayAtIndex[i]]
            calendar.add(Calendar.DATE, 1)
        }
    }

    override fun onResume() {
        super.onResume()
        isScreenVisible = true
    }

    override fun onPause() {
        isScreenVisible = false
        super.onPause()
    }

    /**
     * Data arrives through onEventLoaded and onDataLoaded instead, so the base class load hook has
     * nothing to do.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        // Do nothing
    }

    fun onEventLoaded(
        calendarById: Map<String, CalendarBean>,
        calendarSettings: ISettingsPerFamily?,
        events: List<IEvent>?,
        family: ExtendedFamilyBean?,
        contactMap: Map<MetaId, IContact>?,
        placeNames: Map<String, String>?
    ) {
        // Ensure the activity is still alive. If not, return immediately.
        if (activity == null || activity?.isFinishing == true) return
        if (activity != null) {
            val callbacks = getCallbacks()
            // Refreshing is switched on here and switched off again at the start of onDataLoaded.
            callbacks?.setWeekListRefreshing(true)
        }
        mRawEvents = events
        mFamily = family
        mCalendarById = calendarById
        this.calendarSettings = calendarSettings
        // Headers are rebuilt on every load because the first-day setting comes with each new
        // settings object.
        initWeekDays()
    }

    /**
     * On the first load this builds six consecutive weeks starting at the first weekday on or
     * before today. Once an adapter exists, it returns the adapter's weeks, so the range is fixed
     * after the first build.
     */
    private val weeks: List<Week>
        get() {
            if (mCurrentAdapter == null) {
                val currentDay = Calendar.getInstance()
                val firstDayOfWeek = calendarSettings?.calendarFirstDayOfWeek
                val day = if (firstDayOfWeek == 1) Calendar.MONDAY else if (firstDayOfWeek == 2) Calendar.TUESDAY else if (firstDayOfWeek == 3) Calendar.WEDNESDAY else if (firstDayOfWeek == 4) Calendar.THURSDAY else if (firstDayOfWeek == 5) Calendar.FRIDAY else if (firstDayOfWeek == 6) Calendar.SATURDAY else if (firstDayOfWeek == 7) Calendar.SUNDAY else currentDay.firstDayOfWeek
                // Walks backward, unlike initWeekDays, so today always falls inside the first
                // week. For example, with Monday first and today a Wednesday, it takes two steps
                // back.
                while (currentDay[Calendar.DAY_OF_WEEK] != day) {
                    currentDay.add(Calendar.DAY_OF_MONTH, -1)
                }
                var week = Week(currentDay)
                val weeks = ArrayList<Week>(5)
                weeks.add(week)
                var i = 0
                // The test i++ < 5 is true for i = 0 through 4, so it adds five weeks after the
                // first one, six in total. Each new week starts the day after the previous week's
                // last day.
                while (i++ < 5) {
                    val newCal = week.lastDay.toCalendar()
                    newCal.add(Calendar.DAY_OF_MONTH, 1)
                    week = Week(newCal)
                    weeks.add(week)
                }
                return weeks
            } else return mCurrentAdapter!!.objects
        }

    /**
     * Requests events from day 0 of the first week through day 6 of the last one, so weeks must
     * not be empty. It returns an empty Multimap when the fragment is detached.
     */
    private fun getEvents(rawEvents: List<IEvent>, weeks: List<Week>): Multimap<Day, EventOccurrence> {
        return if (activity == null) Multimap()
        else EventManager.get().getEventsByDay(
            rawEvents, mFilterAccountId, weeks[0].getDay(0).toCalendar().time,
            weeks[weeks.size - 1].getDay(6).toCalendar().time
        )
    }

    override fun onDataLoaded() {
        // Ensure the activity is still alive and the events are loaded.
        // If not, return immediately.
        if (activity == null || activity!!.isFinishing || mRawEvents == null) return
        // Callbacks are assumed to be set here, unlike the null-tolerant calls elsewhere.
        getCallbacks()!!.setWeekListRefreshing(false)
        val weeks = this.weeks
        val events = getEvents(mRawEvents!!, weeks)
        // The first load creates and attaches the adapter. Later loads keep it and its weeks, and
        // only push the new filter, events, family and calendars.
        if (mCurrentAdapter == null) {
            mCurrentAdapter = WeekRecyclerAdapter(
                activity as Context, this@WeekListRecyclerFragment, weeks,
                mRawEvents, events, mFamily, mFilterAccountId, mCalendarById, getRecyclerView(), true
            )
            recyclerView.adapter = mCurrentAdapter
        } else {
            mCurrentAdapter!!.setFilterAccountId(mFilterAccountId)
            mCurrentAdapter!!.swapObjects(mRawEvents, events, mFamily, mCalendarById)
        }

        // Select the current day now and once more after a delay.
        recyclerView.post {
            // The host activity is assumed to be an EventBrowseActivity. Its first visible day is
            // used only when no day has been selected yet.
            if (isScreenVisible) {
                val day = if (currentSelectedDay != null) currentSelectedDay else (activity as EventBrowseActivity).eventBrowseFragment?.firstVisibleDay
                if (day != null) select(day)
            }
        }
        // The same selection is repeated after 1000 ms, and it is skipped again if the screen has
        // paused by then.
        recyclerView.postDelayed({
            if (isScreenVisible) {
                val day = if (currentSelectedDay != null) currentSelectedDay else (activity as EventBrowseActivity).eventBrowseFragment?.firstVisibleDay
                if (day != null) select(day)
            }
        }, 1000)
    }

    fun setVisibleMonth(selectedMonth: Int) {
        // Does nothing when there is no list or no adapter attached yet.
        if (getRecyclerView() == null) return
        ((getRecyclerView().adapter) as WeekRecyclerAdapter? ?: return).visibleMonth = selectedMonth
    }

    fun setShouldAnimateDay(shouldAnimate: Boolean) {
        // Same guards as setVisibleMonth; the flag is cleared from the scroll listener.
        if (getRecyclerView() == null) return
        ((getRecyclerView().adapter) as WeekRecyclerAdapter? ?: return).shouldAnimateDay = shouldAnimate
    }

    fun filter(filterAccountId: Long?) {
        // Only stores the account id; the list changes at the next onDataLoaded.
        mFilterAccountId = filterAccountId
    }

    /**
     * Selects a day, shows its month in the month label and the title and reports the visible day bounds.
     */
    fun select(day: Day) {

        // Ensure the activity is still alive and the list exists.
        // If not, return immediately.
        if (activity == null || activity!!.isFinishing || recyclerView == null) return
        ((recyclerView).adapter as WeekRecyclerAdapter? ?: return).let {
            // Stored so that later data loads reselect this same day.
            currentSelectedDay = day
            it.selectedDay = day
            // day.month indexes MONTHS, so it must be zero-based, 0 to 11.
            val txtMonth = MONTHS[day.month]
            val monthAndYear: String
            // The year is added only for days outside the current year: a day this year shows just
            // the month name, a day in another year shows the month and the year. Locale.FRANCE
            // affects only how the number is formatted.
            if (Calendar.getInstance()[Calendar.YEAR] != day.year) {
                monthAndYear = String.format(Locale.FRANCE, "%s %d", txtMonth, day.year)
            } else monthAndYear = String.format(Locale.FRANCE, "%s", txtMonth)
            mMonthToast!!.text = monthAndYear
            val firstVisibleItemIdx =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // The position is -1 when no row is visible, and then no bounds are reported. lastDay
            // is null if the last visible position has no item.
            if (firstVisibleItemIdx >= 0) {
                val firstDay = it.getItem(firstVisibleItemIdx)
                    .firstDay
                val lastDay = (recyclerView.layoutManager as LinearLayoutManager?)?.let { manager ->
                    it.getItem(manager.findLastVisibleItemPosition())?.lastDay
                }
                getCallbacks()?.onDayBoundsChanged(firstDay, lastDay)
            }
            activity?.title = monthAndYear
        }
    }

    override fun getViewResId(): Int = R.layout.week_list_recycler

    /**
     * Keeps the last reported bounds and the timing of middle-row changes across scroll events.
     */
    private val mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        private var mPreviousFirstDay: Day? = null
        private var mPreviousLastDay: Day? = null
        // Starts at 0, so the first computed speed uses the time since the epoch and comes out
        // near zero.
        private var mPreviousEventTime: Long = 0
        private var mPreviousMiddleItemIdx = 0
        private var mSpeed = 0.0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Ensure the activity is still alive. Otherwise, return
            // immediately.
            if (activity == null || activity?.isFinishing == true) return
            super.onScrolled(recyclerView, dx, dy)
            val firstVisibleItemIdx = (Objects.requireNonNull(recyclerView.layoutManager) as LinearLayoutManager).findFirstVisibleItemPosition()
            val lastVisibleItemIdx = (Objects.requireNonNull(recyclerView.layoutManager) as LinearLayoutManager).findLastVisibleItemPosition()
            // Zero when exactly one row is visible, or none (both positions -1); either case stops
            // here.
            val visibleItemIdxCount = lastVisibleItemIdx - firstVisibleItemIdx
            if (!isAdded || visibleItemIdxCount == 0) return
            // The row two below the first visible one is treated as the middle week.
            val middleItemId = firstVisibleItemIdx + 2
            if (mPreviousMiddleItemIdx != middleItemId) {
                val currentEventTime = System.currentTimeMillis()
                val deltaTime = currentEventTime - mPreviousEventTime
                // Counts middle-row changes per second: a 250 ms gap gives 4.0. A zero gap gives
                // Infinity, since the division is in floating point.
                mSpeed = 1.0 / deltaTime * 1000
                mPreviousMiddleItemIdx = middleItemId
                mPreviousEventTime = currentEventTime
            }
            val weekAdapter = getRecyclerView().adapter as WeekRecyclerAdapter
            // is this visible item index invalid?
            if (middleItemId >= weekAdapter.itemCount) return
            val firstDay = weekAdapter.getItem(firstVisibleItemIdx).firstDay
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            val lastDay = layoutManager?.let { weekAdapter.getItem(it.findLastVisibleItemPosition())?.lastDay }
            // Callbacks hear about bounds only when the first or last visible day actually
            // changes.
            if (firstDay != mPreviousFirstDay || lastDay != mPreviousLastDay) {
                val callbacks = getCallbacks()
                callbacks?.onDayBoundsChanged(firstDay, lastDay)
                mPreviousFirstDay = firstDay
                mPreviousLastDay = lastDay
            }
            // The month shown follows the fourth day of the middle week, so a week spanning two
            // months counts toward the month holding most of its days.
            val middleDay = weekAdapter.getItem(middleItemId).getDay(3)
            val txtMonth = MONTHS[middleDay.month]
            val monthAndYear: String
            monthAndYear = if (Calendar.getInstance()[Calendar.YEAR] != middleDay.year) String.format(Locale.FRANCE, "%s %d", txtMonth, middleDay.year)
            else String.format(Locale.FRANCE, "%s", txtMonth)
            if (mMonthToast != null) mMonthToast!!.text = monthAndYear
            if (activity != null) activity!!.title = monthAndYear

            // Runs after the current scroll callback returns; it marks the visible month in the
            // adapter and turns off day animation.
            recyclerView.post {
                setVisibleMonth(middleDay.month)
                setShouldAnimateDay(false)
            }
        }
    }
    /**
     * Always returns false, so the RecyclerView still handles the touch and scrolls. A release
     * does nothing, and any other action asks the callbacks to expand the week list.
     */
    private val mListOnTouchListener = View.OnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_UP -> return@OnTouchListener false
            else ->
                // Any touch other than a release expands the week list.
                getCallbacks()?.expandWeekList(true, true, false)
        }
        false
    }

    companion object {
        /**
         * Month names come from the default locale when the class loads, indexed from 0 for
         * January.
         */
        @JvmField
        val MONTHS: Array<String> = DateFormatSymbols().months
    }
}
