/*
 * Shows the agenda's week list as rows of seven days, drawing the selected day, today, dimmed days
 * outside the visible month and a dot on days that have events. Binding a row near either end
 * posts a task that prepends or appends weeks, loads their events into the shared day map and
 * reports the new first or last day to the host. The growing flag allows only one such task at a
 * time. Setting selectedDay, whether by the host or by a tap, redraws every row and scrolls to
 * that day's week, and a tap also reports the day to the host.
 */
package com.draladex.app.event.browse.agenda.eventdayweek

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import com.draladex.backend.event.EventOccurrence
import com.draladex.backend.event.Week
import com.draladex.util.Multimap
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date

/**
 * The weeks of the agenda's week list, one row of seven days each, with a dot under the days that have
 * events. Rows are added above and below (endless scroll) when the list nears an end.
 */
class WeekRecyclerAdapter(
    private val context: Context,
    private val fragment: WeekListRecyclerFragment,
    weeks: List<Week>,
    private var rawEvents: List<IEvent>?,
    private var events: Multimap<Day, EventOccurrence>,
    private var family: ExtendedFamilyBean?,
    private var filterAccountId: Long?,
    private var calendarById: Map<String, CalendarBean>?,
    private val recyclerView: RecyclerView,
    private val wantGrow: Boolean
) : RecyclerView.Adapter<WeekRecyclerAdapter.WeekHolder>() {

    /**
     * A mutable copy of the given weeks, so growTop and growBottom can insert into it. It must
     * never be empty, because both grow methods start from its first or last week.
     */
    val objects: MutableList<Week> = ArrayList(weeks)

    /**
     * Fixed when the adapter is built, and compared with every day in onBindViewHolder.
     */
    private val today = Day(Date())

    var selectedDay: Day = today
        set(value) {
            // Every row is rebound before scrolling, so both the old and the new selected day are
            // redrawn.
            field = value
            notifyDataSetChanged()
            scrollTo(value)
        }

    /** Month shown in the middle of the list; days of other months are drawn lighter. */
    var visibleMonth: Int = -1
        set(value) {
            // Setting the same month again does nothing, so repeated calls don't rebind every row.
            // The default -1 dims no day.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /** Whether the next selection scrolls smoothly. */
    var shouldAnimateDay = false

    /**
     * Colors, backgrounds and text sizes are read once here and reused for every bound row.
     */
    private val colorTextNormal = ResourcesCompat.getColor(context.resources, R.color.calendar_week_text_normal, null)
    private val colorTextSelected = ResourcesCompat.getColor(context.resources, R.color.calendar_week_text_selected, null)
    private val dayBkgSelected: Drawable? = ResourcesCompat.getDrawable(context.resources, R.drawable.shape_calendar_day_bg_selected, null)
    private val dayBkgToday: Drawable? = ResourcesCompat.getDrawable(context.resources, R.drawable.shape_calendar_day_bg_today, null)
    private val textPxNormal = context.resources.getDimensionPixelSize(R.dimen.common_text_medium)
    private val textPxSelected = context.resources.getDimensionPixelSize(R.dimen.common_text_large)
    /**
     * Uses the row height from the host activity when it is an EventBrowseActivity, and otherwise
     * the dimension resource.
     */
    private val rowHeight = (context as? EventBrowseActivity)?.getRowHeight()
        ?: context.resources.getDimensionPixelSize(R.dimen.week_listItem_height)

    /**
     * Set when a grow task is posted and cleared at the end of that task, so rows bound in the
     * meantime don't post a second one.
     */
    private var growing = false

    /**
     * Each array holds seven views in the order of their ids, so index i matches week.getDay(i) in
     * onBindViewHolder.
     */
    class WeekHolder(view: View) : RecyclerView.ViewHolder(view) {
        val conDays: Array<View> = ids(view, R.id.conDay0, R.id.conDay1, R.id.conDay2, R.id.conDay3, R.id.conDay4, R.id.conDay5, R.id.conDay6)
        val txtDayNumbers: Array<TextView> = ids(view, R.id.txtDayNumber0, R.id.txtDayNumber1, R.id.txtDayNumber2, R.id.txtDayNumber3,
            R.id.txtDayNumber4, R.id.txtDayNumber5, R.id.txtDayNumber6)
        val txtMonths: Array<TextView> = ids(view, R.id.txtMonth0, R.id.txtMonth1, R.id.txtMonth2, R.id.txtMonth3, R.id.txtMonth4,
            R.id.txtMonth5, R.id.txtMonth6)
        val imgDots: Array<ImageView> = ids(view, R.id.imgDot0, R.id.imgDot1, R.id.imgDot2, R.id.imgDot3, R.id.imgDot4, R.id.imgDot5,
            R.id.imgDot6)

        companion object {
            // Returns one view per id, in the order the ids are passed.
            private inline fun <reified T : View> ids(view: View, vararg ids: Int): Array<T> =
                Array(ids.size) { view.findViewById<T>(ids[it]) }
        }
    }

    fun getItem(position: Int): Week = objects[position]

    override fun getItemCount(): Int = objects.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.week_list_item, parent, false)
        // Replaces the height from the layout file with rowHeight.
        view.layoutParams.height = rowHeight
        return WeekHolder(view)
    }

    override fun onBindViewHolder(holder: WeekHolder, position: Int) {
        val week = objects[position]
        for (i in 0..6) {
            val day = week.getDay(i)
            val isSelected = day == selectedDay
            val isToday = day == today
            // The day is kept in the tag, so the one shared click listener can tell which day was
            // tapped.
            holder.conDays[i].tag = day
            holder.conDays[i].setOnClickListener(dayOnClickListener)
            holder.txtDayNumbers[i].text = day.day.toString()
            // The dot is hidden on the selected day even when that day has events.
            holder.imgDots[i].visibility = if (events.get(day).isNotEmpty() && !isSelected) View.VISIBLE else View.GONE
            // The selected state wins over today: when today is selected, it gets the selected
            // background.
            when {
                isSelected -> {
                    holder.conDays[i].background = dayBkgSelected
                    holder.txtDayNumbers[i].setTextColor(colorTextSelected)
                }
                isToday -> {
                    holder.conDays[i].background = dayBkgToday
                    holder.txtDayNumbers[i].setTextColor(colorTextNormal)
                }
                else -> {
                    holder.conDays[i].background = null
                    holder.txtDayNumbers[i].setTextColor(colorTextNormal)
                }
            }
            holder.txtDayNumbers[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, (if (isSelected) textPxSelected else textPxNormal).toFloat())
            // For example, with visibleMonth set to 3, a day of month 4 in the same row is drawn
            // at half opacity.
            holder.txtDayNumbers[i].alpha = if (visibleMonth < 0 || day.month == visibleMonth) 1f else 0.5f
            // The month's short name is shown on its 1st, unless that day is today or selected
            if (day.day == 1 && !isToday && !isSelected) {
                holder.txtMonths[i].visibility = View.VISIBLE
                // day.month is used directly as an index into shortMonths, where index 0 is
                // January.
                holder.txtMonths[i].text = MONTHS_ABBREV[day.month]
            } else {
                holder.txtMonths[i].visibility = View.GONE
            }
        }
        // Binding one of the first six rows (positions 0 to 5) adds 26 weeks on top. Binding one
        // of the last five rows adds 52 weeks below: with 100 weeks, binding position 95 grows the
        // list to 152. The change is posted so that it runs after the current bind and layout
        // pass.
        if (wantGrow && !growing) {
            if (position <= 5) {
                growing = true
                recyclerView.post { growTop(26) }
            } else if (position >= objects.size - 5) {
                growing = true
                recyclerView.post { growBottom(52) }
            }
        }
    }

    /** Adds [by] weeks before the first one, keeping the rows on screen in place. */
    private fun growTop(by: Int) {
        // Each new week starts from the first day of the previously built week moved back 7 days.
        // Inserting at index 0 keeps newWeeks oldest first, so newWeeks[0] is the new first week.
        var week = objects[0]
        val newWeeks = ArrayList<Week>(by)
        for (i in 0 until by) {
            val cal = week.firstDay.toCalendar()
            cal.add(Calendar.DAY_OF_MONTH, -7)
            week = Week(cal)
            newWeeks.add(0, week)
        }
        // Events for the new range are merged into the day map before the rows are inserted, so
        // the new rows are bound with their dots.
        events.putAll(getEvents(newWeeks))
        objects.addAll(0, newWeeks)
        // A range insert at position 0, rather than a full refresh, lets RecyclerView keep the
        // visible rows where they are.
        notifyItemRangeInserted(0, newWeeks.size)
        fragment.getCallbacks()?.onFirstAvailableDay(newWeeks[0].firstDay)
        growing = false
    }

    /** Adds [by] weeks after the last one. */
    private fun growBottom(by: Int) {
        // Each new week is built from the day after the last day of the previous week.
        var week = objects[objects.size - 1]
        val newWeeks = ArrayList<Week>(by)
        for (i in 0 until by) {
            val cal = week.lastDay.toCalendar()
            cal.add(Calendar.DAY_OF_MONTH, 1)
            week = Week(cal)
            newWeeks.add(week)
        }
        events.putAll(getEvents(newWeeks))
        val start = objects.size
        objects.addAll(newWeeks)
        notifyItemRangeInserted(start, newWeeks.size)
        fragment.getCallbacks()?.onLastAvailableDay(newWeeks[newWeeks.size - 1].lastDay)
        growing = false
    }

    private fun getEvents(weeks: List<Week>): Multimap<Day, EventOccurrence> {
        // With no raw events loaded, the new weeks get an empty map, so no dots appear on them.
        val raw = rawEvents ?: return Multimap()
        // Asks only for the span from the first day of the first given week to the last day of the
        // last one. The list passed in must not be empty.
        return EventManager.get().getEventsByDay(raw, filterAccountId, weeks[0].firstDay.toCalendar().time,
            weeks[weeks.size - 1].lastDay.toCalendar().time)
    }

    /** Scrolls to the week holding [day], unless it is already on screen. */
    private fun scrollTo(day: Day) {
        // Gives up without scrolling when no loaded week holds the day or when the layout manager
        // is not a LinearLayoutManager.
        val position = objects.indexOfFirst { it.contains(day) }
        if (position < 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) return
        // Scrolls smoothly only when animation is requested and the target is at most 10 rows from
        // the first visible row. Otherwise it jumps, putting the week at the top of the list.
        if (shouldAnimateDay && Math.abs(position - layoutManager.findFirstVisibleItemPosition()) <= 10) {
            recyclerView.smoothScrollToPosition(position)
        } else {
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    private val dayOnClickListener = View.OnClickListener { v ->
        val day = v.tag as Day
        // Going through the selectedDay setter redraws the rows and scrolls before the host hears
        // of the tap.
        selectedDay = day
        fragment.getCallbacks()?.onDaySelected(day)
    }

    /** Later loads use the new filter. */
    fun setFilterAccountId(filterAccountId: Long?) {
        // Only events loaded for weeks added later use this filter. Events already in the day map
        // stay as they are.
        this.filterAccountId = filterAccountId
    }

    fun swapObjects(rawEvents: List<IEvent>?, events: Multimap<Day, EventOccurrence>, family: ExtendedFamilyBean?,
                    calendarById: Map<String, CalendarBean>?) {
        this.rawEvents = rawEvents
        this.events = events
        this.family = family
        this.calendarById = calendarById
        // Every row is rebound, so the dots follow the new day map.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Month names come from the default locale at the time the class is loaded.
         */
        private val MONTHS_ABBREV: Array<String> = DateFormatSymbols().shortMonths
    }
}
