/*
 * Shows one month of events as a calendar grid built around the day code passed in the fragment
 * arguments. The host activity first hands over calendars, settings, raw events, family and
 * contacts through onEventLoaded. onDataLoaded and onResume then expand those events into
 * occurrences over a window around the selected day. They build the day cells with
 * MonthlyCalendarDayComputer and pass them to the MonthViewWrapper on the UI thread. mLastHash,
 * shared by both paths, skips redraws when nothing changed, and keeps onResume from redrawing once
 * a grid exists. Tapping a day opens the event editor if the day has no events, or otherwise a
 * dialog listing that day's events.
 */
package com.draladex.app.event.browse.month

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.draladex.R
import com.draladex.app.common.data.DataFragment
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.edit.EventEditActivity
import com.draladex.app.mealplanner.MealplannerEventsDialog
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.event.Day
import com.draladex.backend.event.EventManager
import com.draladex.backend.event.EventOccurrence
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Date

class MonthFragment : DataFragment<EventBrowseActivity>() {


    private lateinit var mHolder: RelativeLayout
    private lateinit var mRes: Resources
    private var eventInDayDialog: MealplannerEventsDialog? = null
    val handlerShowDays = Handler()
    /**
     * Hash of the last drawn month name and cells; 0 means nothing has been drawn yet.
     */
    private var mLastHash: Long = 0

    /**
     * Stays null until onEventLoaded runs, and while it is null both onDataLoaded and onResume do
     * nothing.
     */
    private var mRawEvents: List<IEvent?>? = null
    /**
     * Null means no account filter is applied; an argument of 0 is treated as no filter.
     */
    private var mFilterAccountId: Long? = null
    private var mContacts: List<IContact> = mutableListOf()
    private var mCalendarById: Map<String, CalendarBean> = hashMapOf()
    private var mFamily: ExtendedFamilyBean? = null
    private var mDayCode: String = ""
    private var calendarSettings: ISettingsPerFamily? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val root = inflater.inflate(R.layout.fragment_month, container, false)
        mRes = resources
        mHolder = root.findViewById<View>(R.id.month_calendar_holder) as RelativeLayout
        mDayCode = requireArguments().getString("day_code") ?: ""
        // A missing "filter_id" reads as 0, so only a non-zero id turns on filtering.
        if (requireArguments().getLong("filter_id") != 0L)
            mFilterAccountId = requireArguments().getLong("filter_id")

        return root
    }


    override fun onLoadData(cacheControl: CacheControl) {
    }

    /**
     * Only stores the data and draws nothing, so the grid appears only when onDataLoaded or
     * onResume runs afterwards; a null contactMap becomes an empty contact list.
     */
    fun onEventLoaded(calendarById: Map<String, CalendarBean>, calendarSettings: ISettingsPerFamily?, events: List<IEvent?>?, family: ExtendedFamilyBean?, contactMap: Map<MetaId, IContact>?, placeNames: Map<String, String>?) {
        this.mCalendarById = calendarById
        this.mRawEvents = events
        this.mFamily = family
        this.mContacts = if (contactMap == null) mutableListOf() else ArrayList(contactMap.values)
        this.calendarSettings = calendarSettings
    }

    override fun onDataLoaded() {
        val selectedDay = Day(DateTimeUtil.getDateFromDayCode(mDayCode))
        mRawEvents?.let { rawEvents ->
            // selectedDay-7jours -> selectedDay+43jours
            // => permet de récupérer les occurrences qui commencent les jours précédents
            val fromDate = selectedDay.removeDays(7).toDate()
            // With a day code for 1 March in a non-leap year, the window runs from 22 February to
            // 13 April.
            val toDate = selectedDay.addDays(43).toDate()
            val events: Collection<EventOccurrence> = EventManager.get().getEvents(rawEvents, mFilterAccountId, fromDate, toDate, false)

            val dayList = MonthlyCalendarDayComputer.getEmptyDays(selectedDay, calendarSettings)
            MonthlyCalendarDayComputer.markDaysWithEvents(dayList, events, requireContext(), mCalendarById, mFamily, mContacts)
            // Passing true lets this call redraw an existing grid, but only when the hash differs
            // from the last one drawn.
            updateCalendar(requireContext(), MonthlyCalendarDayComputer.getMonthName(selectedDay), dayList, true, selectedDay.toDate())
        }
    }

    override fun onResume() {
        super.onResume()
        val selectedDay = Day(DateTimeUtil.getDateFromDayCode(mDayCode))
        mRawEvents?.let { rawEvents ->
            // selectedDay-7jours -> selectedDay+43jours
            // => permet de récupérer les occurrences qui commencent les jours précédents
            val fromDate = selectedDay.removeDays(7).toDate()
            val toDate = selectedDay.addDays(43).toDate()
            val events: Collection<EventOccurrence> = EventManager.get().getEvents(rawEvents, mFilterAccountId, fromDate, toDate, false)

            val dayList = MonthlyCalendarDayComputer.getEmptyDays(selectedDay, calendarSettings)
            MonthlyCalendarDayComputer.markDaysWithEvents(dayList, events, requireContext(), mCalendarById, mFamily, mContacts)
            // Passing false means this only draws when no grid has been drawn yet.
            updateCalendar(requireContext(), MonthlyCalendarDayComputer.getMonthName(selectedDay), dayList, false, selectedDay.toDate())
            val dayMonthly: DayMonthly? = getDayMonthlyForDate(dayList, (activity as EventBrowseActivity).dayToShowAtFirstLaunch)
            if (dayMonthly != null) {
                // The dialog opens only when the activity's first-launch day falls in this grid,
                // has at least one event, and the activity allows it.
                if (dayMonthly.dayEvents.size > 0 && (activity as EventBrowseActivity).shouldShowDialogDay()) {
                    showDayDialog(dayMonthly)
                }

            }
        }


    }

    /**
     * Linear scan that compares only year, month and day, and returns the first matching cell or
     * null when no cell matches.
     */
    fun getDayMonthlyForDate(days: ArrayList<DayMonthly>, day: Day): DayMonthly? {

        for (dayMonthly in days) {
            val d = dayMonthly.day
            if (d.day == day.day && d.month == day.month && d.year == day.year) {
                return dayMonthly
            }
        }
        return null
    }

    private fun updateCalendar(context: Context, month: String, days: java.util.ArrayList<DayMonthly>, checkedEvents: Boolean, currTargetDate: Date) {

        // DayMonthly is a data class, so the list hash covers every cell's day, flags, code,
        // events and index; an Int plus a Long gives a Long here.
        val hashcode = month.hashCode() + days.hashCode().toLong()
        // Once a grid exists, only calls with checkedEvents true can redraw it.
        if ((mLastHash != 0L) && !checkedEvents) return
        if (mLastHash == hashcode) return
        mLastHash = hashcode

        val activity = activity
        if (activity != null) {
            // The cells are applied on the UI thread, and nothing happens if the fragment is no
            // longer attached to an activity.
            activity.runOnUiThread { updateDays(days) }
        }
    }

    private fun updateDays(days: java.util.ArrayList<DayMonthly>) {

        val layout = mHolder.findViewById<MonthViewWrapper>(R.id.month_view_wrapper)
        layout.updateDays(days, calendarSettings) { itDay ->
            // Si pas d'event a ce day-> show event edit
            if (itDay.dayEvents.isEmpty()) {
                val intent = Intent(activity, EventEditActivity::class.java).apply {
                    putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, itDay.day.year)
                    putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, itDay.day.month)
                    putExtra(EventEditActivity.EXTRA_SELECTED_DAY, itDay.day.day)
                }

                // The result comes back to this fragment with EventBrowseActivity's create/edit
                // request code.
                startActivityForResult(intent, EventBrowseActivity.REQUEST_CREATE_EDIT_EVENT)

            } else { // show list event for this day
                showDayDialog(itDay)
            }


        }
    }

    private fun showDayDialog(itDay: DayMonthly) {

        val activity = activity

        if (activity != null) {

            val fm = activity.supportFragmentManager

            val fragment = fm.findFragmentByTag("mpdialog")


            if (fragment != null) {
                // commitNow removes any open "mpdialog" synchronously, so a second dialog with the
                // same tag is never stacked on it.
                fm.beginTransaction().remove(fragment).commitNow()

            }

            // The new dialog is shown 100 ms later on the current thread's looper, after the
            // removal has settled.
            Handler().postDelayed({

                eventInDayDialog = MealplannerEventsDialog.newInstance(itDay.day, true)

                // The activity is fetched again because the fragment may have been detached during
                // the delay.
                val activity = activity as? EventBrowseActivity
                if (activity != null) {
                    val fm = activity.supportFragmentManager
                    if (eventInDayDialog != null) {
                        eventInDayDialog!!.show(fm, "mpdialog")

                    }
                }

            }, 100)

        }

    }


}
