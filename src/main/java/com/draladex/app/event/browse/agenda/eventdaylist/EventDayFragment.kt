/*
 * Keeps the raw events and lookup maps pushed in by the host and expands them into agenda rows
 * through EventManager for a window of days from mFromDay up to, but not including, mToDay. The
 * host calls onEventLoaded to store the data and show the refreshing state, then onDataLoaded to
 * clear that state and rebuild the rows. The window starts today and spans NB_DAYS_LOAD_STEP days.
 * It grows by that many days when the adapter reports the end of the list, and it restarts when a
 * day outside it is selected. Scrolling reports the first visible day to the host once for each
 * change.
 */
package com.draladex.app.event.browse.agenda.eventdaylist

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.app.event.browse.EventBrowseFragment
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.event.Day
import com.draladex.backend.event.DayEvent
import com.draladex.backend.event.EventManager
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar

/**
 * The agenda: the events day after day from the selected day on, in a list that grows as it is
 * scrolled. The data comes from the hosting activity through [onEventLoaded].
 */
class EventDayFragment : DataRecyclerViewFragment<EventDayListCallbacks?, DayEvent?>(), EventBrowseFragment {

    private var mAdapter: EventDayAdapter? = null
    private var mRawEvents: List<IEvent?>? = null
    private var mFamily: ExtendedFamilyBean? = null
    private var mContactMap: Map<MetaId, IContact> = HashMap()
    private var mPlaces: Map<String, String> = HashMap()
    private var mCalendarById: Map<String, CalendarBean> = HashMap()
    private var mCalendarSettings: ISettingsPerFamily? = null
    private var mFilterAccountId: Long? = null

    /** First and (excluded) last day listed. */
    private var mFromDay = Day(Calendar.getInstance())
    /**
     * Today plus 30 days. The first listed day is today and the last is day 29, because mToDay
     * itself is excluded.
     */
    private var mToDay = mFromDay.addDays(NB_DAYS_LOAD_STEP)
    /**
     * The day last reported to the host, compared with the current first visible day so that the
     * report is not repeated.
     */
    private var mLastNotifiedDay: Day? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = EventDayAdapter(context, true)
        // The adapter calls this with the last listed day when its end rows are bound.
        adapter.growListener = { lastDay -> growBottom(lastDay) }
        mAdapter = adapter
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val day = firstListedDay() ?: return
                // One call per change of the first visible day
                if (day != mLastNotifiedDay) {
                    mLastNotifiedDay = day
                    // Lets the host follow the agenda's position, for example in the week list
                    // above.
                    callbacks?.onFirstVisibleDayChanged(day)
                }
            }
        })
        // Touching the list collapses the week list above it
        recyclerView.setOnTouchListener { _, event ->
            if (event.action != MotionEvent.ACTION_UP) callbacks?.expandWeekList(false, true, false)
            // Returning false leaves the touch to the list so that it still scrolls.
            false
        }
    }

    /** Data arrives through onEventLoaded. */
    override fun onLoadData(cacheControl: CacheControl) {
    }

    /**
     * Only stores the data. Nothing is shown until onDataLoaded, so the host must call the two
     * methods in that order.
     */
    override fun onEventLoaded(calendarById: Map<String, CalendarBean>, calendarSettings: ISettingsPerFamily?, events: List<IEvent?>?,
                               family: ExtendedFamilyBean?, contactMap: Map<MetaId, IContact>, placeNames: Map<String, String>) {
        callbacks?.setEventDayListRefreshing(true)
        mCalendarById = calendarById
        mCalendarSettings = calendarSettings
        mRawEvents = events
        mFamily = family
        mContactMap = contactMap
        mPlaces = placeNames
    }

    override fun onDataLoaded() {
        callbacks?.setEventDayListRefreshing(false)
        // Before the view exists there is no adapter, so only the refreshing state is cleared.
        val adapter = mAdapter ?: return
        adapter.setAccountProperties(mPlaces, mFamily, mContactMap, mCalendarById, mCalendarSettings)
        // The maps are set before the rows, because only setEventList redraws.
        adapter.setEventList(dayEvents(mFromDay, mToDay))
    }

    private fun dayEvents(from: Day, to: Day): List<DayEvent> {
        val raw = mRawEvents ?: return ArrayList()
        // No events yet gives an empty list. A null filter keeps every account.
        return EventManager.get().getDayEventsBetween(raw, mFilterAccountId, from, to, null)
    }

    /** Lists NB_DAYS_LOAD_STEP more days after [lastDay]. */
    private fun growBottom(lastDay: Day) {
        // A request is acted on only when it comes from the window's last day. With days 0 to 29
        // listed, a request from day 29 moves mToDay from 30 to 60, and requests from earlier days
        // are ignored.
        if (mRawEvents == null || lastDay.before(mToDay.previousDay())) return
        mToDay = mToDay.addDays(NB_DAYS_LOAD_STEP)
        // The whole list is rebuilt from mFromDay, and setEventList allows the next grow request.
        onDataLoaded()
    }

    private fun firstListedDay(): Day? {
        val adapter = mAdapter ?: return null
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return null
        val position = layoutManager.findFirstVisibleItemPosition()
        // findFirstVisibleItemPosition returns -1 when nothing is visible, which is caught by the
        // range check.
        return if (position in 0 until adapter.itemCount) adapter.getItem(position).day else null
    }

    override val firstVisibleDay: Day
        get() = firstListedDay() ?: mFromDay

    override fun select(day: Day?) {
        if (day == null) return
        // A day outside the listed ones starts the list again from it
        if (day.before(mFromDay) || !day.before(mToDay)) {
            mFromDay = day
            mToDay = day.addDays(NB_DAYS_LOAD_STEP)
            onDataLoaded()
        }
        val adapter = mAdapter ?: return
        val position = adapter.getPosition(day)
        if (position >= 0) {
            // Set before scrolling so that the scroll listener does not report the chosen day back
            // to the host.
            mLastNotifiedDay = day
            (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
        }
    }

    override fun filter(filteredAccountId: Long?) {
        // The rows are expanded again for the new account, from the same window.
        mFilterAccountId = filteredAccountId
        onDataLoaded()
    }

    companion object {
        /** Days listed at first and added each time the end of the list is reached. */
        const val NB_DAYS_LOAD_STEP = 30
    }
}
