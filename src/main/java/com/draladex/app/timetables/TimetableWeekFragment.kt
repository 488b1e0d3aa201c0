/*
 * Shows one timetable page as a WeekView of one, three, five or seven days that starts at the
 * calendar stored in the fragment arguments, and passes taps back to the host through the
 * TimeTableActions callbacks. newInstance puts the start day, page position and view mode into the
 * arguments; onCreateView reads them, sets colors, labels, listeners and the month loader, and
 * jumps to the start day. The WeekView then pulls data through MonthLoader into onMonthChange,
 * which fetches this position's occurrences and the matching TimetableWeek from the callbacks and
 * turns them into colored events. Event and empty-slot taps read timetableWeek, so week data is
 * only available to them after a load.
 */
package com.draladex.app.timetables

import android.content.ClipData
import android.graphics.Color
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.alamkanak.weekview.DateTimeInterpreter
import com.alamkanak.weekview.MonthLoader
import com.alamkanak.weekview.WeekView
import com.alamkanak.weekview.WeekViewEvent
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.event.browse.week.EventOccurenceWeekview
import com.draladex.app.timetables.TimeTableActivity.Companion.ViewMode
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.TimetableWithEvents
import com.draladex.databinding.EventsWeekviewTimetableFragmentBinding
import com.draladex.util.EventUtil
import com.draladex.util.SerializationUtil
import com.draladex.util.StringUtil
import com.draladex.view.extensions.dpToPx
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.EventTypeEnum
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimetableWeekFragment : BaseFragment<TimeTableActions>(), WeekView.EventClickListener, MonthLoader.MonthChangeListener, WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener, WeekView.EmptyViewClickListener {
    /**
     * Used to turn the page's first and last day into date-only strings; firstDate is later looked
     * up as a week index in onMonthChange.
     */
    private val formater: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    var mBinding: EventsWeekviewTimetableFragmentBinding? = null
    /**
     * Set in onCreateView and read by onMonthChange, so a load must not run before the view is
     * created; the loader is attached there, which keeps that order.
     */
    private lateinit var firstDate: String
    private lateinit var secondDate: String
    lateinit var firstDay: Calendar
    /**
     * Stays -1 until onMonthChange reads ARG_POSITION, and also falls back to -1 there when
     * arguments are null.
     */
    private var position = -1
    private lateinit var itemList: ArrayList<EventOccurrence>
    private var viewMode: ViewMode = ViewMode.WEEK_VIEW
    private var timetableWeek: TimetableWithEvents.TimetableWeek? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.events_weekview_timetable_fragment, container, false)

        // Both arguments are required: casting a missing value with as throws, so the fragment
        // must be built through newInstance.
        val day = arguments?.getSerializable(ARG_CALENDAR) as Calendar
        viewMode = arguments?.getSerializable(ARG_VIEWMODE) as ViewMode


        val mMonthLoader = MonthLoader(this)
        firstDate = formater.format(day.time)
        Log.d("firstday", firstDate)

        // The last day is built on the result of this round trip and not on day, because day stays
        // the lower bound of the scroll check and the target of goToDate.
        val deserializedCalendar = SerializationUtil.deserialize(SerializationUtil.serialize(day)) as Calendar

        // Offset from the first to the last shown day: day view 0, a week without weekends 4,
        // giving five days inclusive like the five visible days set below, otherwise 6.
        // showWeekends must be exactly false; a null callback or timetable counts as showing
        // weekends.
        val addedDay = when (viewMode) {
            ViewMode.DAY_VIEW -> 0
            ViewMode.WEEK_VIEW -> if (callbacks?.currentTimetable?.showWeekends == false) 4 else 6
            else -> 6
        }
        deserializedCalendar.add(Calendar.DAY_OF_MONTH, addedDay)

        secondDate = formater.format(deserializedCalendar.time)


        mBinding?.weekView?.setOnEventClickListener(this)
        mBinding?.weekView?.setEmptyViewClickListener(this)
        // The served week view has no date limits: scrolling past this page's days goes back to
        // its first day.
        mBinding?.weekView?.setScrollListener { newFirstVisibleDay, _ ->
            if (newFirstVisibleDay != null && (newFirstVisibleDay.before(day) || newFirstVisibleDay.after(deserializedCalendar))) {
                mBinding?.weekView?.goToDate(day)
            }
        }
        // Opens the grid scrolled to 8 o'clock; goToDate at the end then picks the day.
        mBinding?.weekView?.goToHour(8.0)

        val application = DralaDexApplication.getApplication() as DralaDexApplication
        // Chooses between the dark and light color pairs for every background and text color
        // below.
        val darkMode = application.isDarkMode


        // setting up colors
        mBinding?.weekView?.dayBackgroundColor = if (darkMode) resources.getColor(R.color.black_90) else resources.getColor(R.color.common_white)

        mBinding?.weekView?.headerColumnBackgroundColor = if (darkMode) resources.getColor(R.color.black_90) else resources.getColor(R.color.common_white)
        mBinding?.weekView?.headerRowBackgroundColor = if (darkMode) resources.getColor(R.color.black_90) else resources.getColor(R.color.common_white)
        mBinding?.weekView?.todayBackgroundColor = resources.getColor(if (darkMode) R.color.calendar_weekview_today_color_dark else R.color.calendar_weekview_today_color)
        mBinding?.weekView?.headerColumnTextColor = if (darkMode) resources.getColor(R.color.common_white) else resources.getColor(R.color.black_60)

        mBinding?.weekView?.weekViewLoader = mMonthLoader
        mBinding?.weekView?.apply {
            // Days per screen follow the mode: 1, 3, or 5 or 7 depending on showWeekends, with the
            // same null rule as the day offset above.
            numberOfVisibleDays = when (viewMode){
                ViewMode.DAY_VIEW -> 1
                ViewMode.THREE_DAYS_VIEW -> 3
                else -> if (callbacks?.currentTimetable?.showWeekends ==  false) 5 else 7
            }
        }
        // 10 dp is converted to pixels because the view takes a pixel value.
        mBinding?.weekView?.headerRowPadding = dpToPx(10).toInt()
        mBinding?.weekView?.dateTimeInterpreter = object : DateTimeInterpreter {
            // Labels the time column by formatting today's date at hour:00; in 24-hour mode 14
            // gives "14:00", otherwise the remainder of 60 % 60 is 0, so "hh a" gives "02 PM". Any
            // formatting error yields an empty label.
            override fun interpretTime(hour: Int): String {
                val minutes = 0
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = hour
                calendar[Calendar.MINUTE] = minutes
                try {
                    val sdf = if (DateFormat.is24HourFormat(context)) {
                        SimpleDateFormat("HH:mm", Locale.getDefault())
                    } else {
                        // The served week view labels whole hours.
                        val timeColumnResolution = 60
                        if (timeColumnResolution % 60 != 0) {
                            SimpleDateFormat("hh:mm a", Locale.getDefault())
                        } else {
                            SimpleDateFormat("hh a", Locale.getDefault())
                        }
                    }
                    return sdf.format(calendar.time)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ""
                }

            }

            // Gives the abbreviated weekday of a column with its first letter capitalized; a null
            // date or null result becomes an empty string.
            override fun interpretDate(date: Calendar?): String {
                return date?.let {
                    StringUtil.capitalizeFirstLetter(DateUtils.formatDateTime(context, it.timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_WEEKDAY))
                            ?: ""
                } ?: ""
            }
        }

        // View.setOnScrollChangeListener only exists from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBinding?.weekView?.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> if (scrollY != oldScrollY) Toast.makeText(context, "SCROLL", Toast.LENGTH_SHORT).show() })
        }
        val cal = arguments?.getSerializable(ARG_CALENDAR) as Calendar
        // The argument is read again here; onResume(Calendar) can replace it, but only a new view
        // creation reaches this line.
        mBinding?.weekView?.goToDate(cal)
        return mBinding?.root
    }

    /**
     * Does nothing until a load has set timetableWeek; callbacks!! throws if the host is not
     * attached.
     */
    fun requestDeleteWeek() {
        timetableWeek?.let {
            callbacks!!.resetWeek(it.weekIndex)
        }
    }

    /**
     * Stores the new start day in the arguments before running the normal resume, so later reads
     * of ARG_CALENDAR see it.
     */
    fun onResume(calendar: Calendar) {
        arguments?.putSerializable(ARG_CALENDAR, calendar)
        onResume()
    }

    override fun onEventClick(event: WeekViewEvent?, eventRect: RectF?) {
        // Every event handed to the view comes from onMonthChange as EventOccurenceWeekview, which
        // this cast relies on.
        val weekviewEvent = event as EventOccurenceWeekview
        callbacks!!.onEventClick(weekviewEvent.occurrence, timetableWeek)
    }

    override fun onEventLongPress(event: WeekViewEvent?, eventRect: RectF?) {
    }

    fun onAddEventClicked(startTime: Calendar?, endTime: Calendar?) {
    }

    fun onDrop(view: View?, date: Calendar?, data: ClipData?) {
    }

    override fun onEmptyViewLongPress(time: Calendar?) {
    }

    /**
     * Maps a tap to the timetable's own day with the same weekday: the tapped Calendar keeps its
     * hour, takes that day's year, month and day, and has minutes zeroed, so a Wednesday 10:40 tap
     * becomes the timetable's Wednesday at 10:00. If no day matches, or timetableWeek is null, no
     * callback is made.
     */
    override fun onEmptyViewClicked(date: Calendar?) {
        date?.let {
            timetableWeek?.apply {
                daysByIndexInWeek?.entries?.find {
                    it.value.occurrenceDay.toCalendar().get(Calendar.DAY_OF_WEEK) == date.get(Calendar.DAY_OF_WEEK)
                }?.apply {
                    date.set(Calendar.YEAR, this.value.occurrenceDay.toCalendar().get(Calendar.YEAR))
                    date.set(Calendar.MONTH, this.value.occurrenceDay.toCalendar().get(Calendar.MONTH))
                    date.set(Calendar.DAY_OF_MONTH, this.value.occurrenceDay.toCalendar().get(Calendar.DAY_OF_MONTH))
                    date.set(Calendar.MINUTE, 0)

                    date.time
                    callbacks!!.onDateClick(date, timetableWeek, true)
                }
            }
        }
    }

    /**
     * The view asks for three months (newMonth 1-12) and draws all that each call returns, so each call
     * returns the occurrences of this position that start in newMonth.
     * The call also sets timetableWeek, which stays null until the first load.
     */
    override fun onMonthChange(newYear: Int, newMonth: Int): MutableList<WeekViewEvent> {
        val events: MutableList<WeekViewEvent> = ArrayList()
        var event: EventOccurenceWeekview
        // The loading pane is hidden by the first load and stays hidden.
        mBinding?.loadingPane?.visibility = View.GONE


        val day = arguments?.getSerializable(ARG_CALENDAR) as Calendar
        position = arguments?.getInt(ARG_POSITION) ?: -1
        itemList = callbacks!!.getNormalEventsForPosition(position)

        // The week index comes from the page's first day string, not from newYear and newMonth, so
        // every call of a page yields the same week.
        timetableWeek = callbacks!!.getTimetableWeekForWeekIndex(callbacks!!.getWeekindexForDate(firstDate))

        for (occurrence in itemList) {


            occurrence.eventType !== EventTypeEnum.BIRTHDAY && occurrence.eventType !== EventTypeEnum.BIRTHDAY_ACCOUNT
            event = EventOccurenceWeekview()

            // Counts as all-day when flagged or when it spans at least 86,390,000 ms, that is 24
            // hours minus 10 seconds.
            val isAllDay: Boolean = (occurrence.allDay
                    || occurrence.endDate.time - occurrence.startDate.time >= 86400000 - 10 * 1000) // 10 seconds short...
            event.setAllDay(isAllDay)

            event.occurrence = occurrence

            event.name = occurrence.text ?: getString(R.string.event_no_title)
            event.identifier = occurrence.metaId.toString()

            // Initialize start and end time
            val startTime = Calendar.getInstance()
            startTime.time = EventUtil.getStartDateWithLocalTZForAllDayEvents(occurrence)
            // Calendar.MONTH counts from 0, so March is 2 and matches newMonth 3. Each of the
            // three month calls gets the same list, and this skip keeps every occurrence to the
            // call of its own start month.
            if (startTime[Calendar.MONTH] + 1 != newMonth) continue
            event.startTime = startTime

            val endTime = Calendar.getInstance()
            endTime.time = EventUtil.getEndDateWithLocalTZForAllDayEvents(occurrence)
            // Trimming one second puts an end at exactly 00:00 at 23:59:59 of the previous day.
            endTime.add(Calendar.SECOND, -1)

            // if duration is 30 minutes or less, extend it to 30 minutes
            if (occurrence.getEndDate().getTime() - occurrence.getStartDate().getTime() <= 30 * 60 * 1000) {
                endTime.setTimeInMillis(EventUtil.getStartDateWithLocalTZForAllDayEvents(occurrence).getTime() + 30 * 60 * 1000)
            }


            event.endTime = endTime

            event.occurrence = occurrence

            val detailsList = ArrayList<String>()
            occurrence.getWhere()?.let {
                detailsList.add(it)
            }

            occurrence.getDescription()?.let {
                detailsList.add(it)
            }
            // Location text is only set in day view; place "Room 4" and description "Bring book"
            // give "\nRoom 4 | Bring book", with the leading line break.
            if(detailsList.size > 0){
            if (viewMode == ViewMode.DAY_VIEW) {
                event.setLocation(detailsList.joinToString(prefix = "\n", separator = " | "))
            }
            }

            // The event is added before its color is set; the list holds this same object, so the
            // color still shows.
            events.add(event)

            // The color string from EventUtil goes through Color.parseColor, and the current
            // timetable calendar must be a CalendarBean for the cast to hold.
            event.color = Color.parseColor(EventUtil.getInstance().calculateEventColor(
                    context,
                    occurrence,
                    ArrayList(occurrence.getAttendeeIds()),
                    callbacks!!.getCurrentFamily(),
                    callbacks!!.getCurrentTimetableCalendar() as CalendarBean, false))
        }
        return events
    }


    companion object {

        private const val ARG_CALENDAR = "CALENDAR"
        private const val ARG_POSITION = "POSITION"

        private const val ARG_VIEWMODE = "VIEWMODE"

        /**
         * Start day, position and mode all go into the arguments, which onCreateView and
         * onMonthChange read back.
         */
        fun newInstance(day: Calendar, position: Int, viewMode: ViewMode): TimetableWeekFragment {
            val args = Bundle()
            args.putSerializable(ARG_CALENDAR, day)
            args.putInt(ARG_POSITION, position)
            args.putSerializable(ARG_VIEWMODE, viewMode)
            val fragment = TimetableWeekFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    enum class ButtonsState {
        GONE,
        VISIBLE
    }

}
