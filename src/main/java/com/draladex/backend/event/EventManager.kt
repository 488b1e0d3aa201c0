package com.draladex.backend.event

import android.content.Context
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.util.Multimap
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarGroupBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.task.RecurrencyEnum
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Loads the family's events for the calendars shown and computes their occurrences: the repeats of
 * recurring events, the occurrences in a period, per day, and the rows of the event-day list. The
 * events of the last load are kept for the calls that take a Context instead of an event list.
 */
class EventManager private constructor() {

    @Volatile
    private var mEvents: List<IEvent> = emptyList()

    /**
     * The events of the activated calendars of the group (its own, family, Google, Outlook and
     * timetable calendars); an event of no known calendar is kept.
     */
    fun getAllEventsForCalendars(cacheRequest: CacheRequest, cacheControl: CacheControl?, familyScope: String?,
                                 calendars: CalendarGroupBean?): CacheResult<List<IEvent>> {
        val hidden = HashSet<String>()
        fun collect(list: List<CalendarBean>?) {
            list?.forEach {
                if (it.isActivated == false) it.metaId?.let { id -> hidden.add(id.toString()) }
                collect(it.calendars)
            }
        }
        if (calendars != null) {
            collect(calendars.mine)
            collect(calendars.families)
            calendars.googles?.forEach { collect(it.linked) }
            calendars.outlooks?.forEach { collect(it.linked) }
            collect(calendars.timetables)
        }
        val result = if (familyScope != null) DataAccessFactory.getDataAccess().getEventList(cacheRequest, cacheControl, familyScope, null)
        else DataAccessFactory.getDataAccess().getEventList(cacheRequest, cacheControl)
        return FilteredResult(result) { events ->
            val kept = events.filter { it.calendarId == null || it.calendarId.toString() !in hidden }
            mEvents = kept
            kept
        }
    }

    /**
     * The occurrences of rawEvents that overlap from..to, for the member filterAccountId (all when
     * null); sorted by start when sorted is true.
     */
    fun getEvents(rawEvents: List<IEvent?>, filterAccountId: Long?, from: Date, to: Date, sorted: Boolean): List<EventOccurrence> {
        val res = ArrayList<EventOccurrence>()
        // a repeat changed alone is an event of its own, under the repeat's id
        val changedAlone = rawEvents.mapNotNullTo(HashSet()) { it?.metaId?.takeIf { id -> id.metaContent != null } }
        for (event in rawEvents) {
            if (event == null || event.startDate == null || !isVisibleBy(event, filterAccountId)) continue
            res.addAll(occurrences(event, from, to, changedAlone))
        }
        if (sorted) res.sortWith(compareBy({ it.startDate }, { it.endDate }))
        return res
    }

    /** Each occurrence under every day it covers, from..to. */
    fun getEventsByDay(rawEvents: List<IEvent?>, filterAccountId: Long?, from: Date, to: Date): Multimap<Day, EventOccurrence> {
        val res = Multimap<Day, EventOccurrence>()
        val first = Day(from)
        val last = Day(to)
        for (occ in getEvents(rawEvents, filterAccountId, Day(from).toDate(), Day(to).nextDay().toDate(), true)) {
            var day = Day(occ.startDate)
            val end = lastDayOf(occ)
            if (day.before(first)) day = first
            while (!day.after(end) && !day.after(last)) {
                res.put(day, occ)
                day = day.nextDay()
            }
        }
        return res
    }

    /** Same, on the events of the last load. */
    fun getEventsByDay(context: Context?, filterAccountId: Long?, from: Date, to: Date): Multimap<Day, EventOccurrence> =
            getEventsByDay(mEvents, filterAccountId, from, to)

    /**
     * The rows of the event-day list from fromDay to toDay (excluded): for each day its occurrences,
     * a multi-day one cut to that day, all-day ones first, then by start; a day without any gets one
     * empty row. At most limit rows when limit is not null.
     */
    fun getDayEventsBetween(rawEvents: List<IEvent?>?, filterAccountId: Long?, fromDay: Day, toDay: Day, limit: Int?): List<DayEvent> {
        val byDay = getEventsByDay(rawEvents ?: emptyList(), filterAccountId, fromDay.toDate(), toDay.previousDay().toDate())
        val res = ArrayList<DayEvent>()
        var day = fromDay
        while (day.before(toDay) && (limit == null || res.size < limit)) {
            val pieces = (byDay.get(day) ?: emptySet<EventOccurrence>()).map { pieceOn(it, day) }
                    .sortedWith(compareBy({ it.allDay != true }, { it.startDate }, { it.text }))
            if (pieces.isEmpty()) res.add(DayEvent(day))
            for (p in pieces) {
                if (limit != null && res.size >= limit) break
                res.add(DayEvent(day, p))
            }
            day = day.nextDay()
        }
        return res
    }

    /** Same, on the events of the last load. */
    fun getDayEventsBetween(context: Context?, filterAccountId: Long?, fromDay: Day, toDay: Day, limit: Int?): List<DayEvent> =
            getDayEventsBetween(mEvents, filterAccountId, fromDay, toDay, limit)

    private fun isVisibleBy(event: IEvent, accountId: Long?): Boolean {
        if (accountId == null || event.isToAll || accountId == event.accountId) return true
        return event.attendees?.any { it.accountId == accountId } == true || event.attendeeIds?.contains(accountId) == true
    }

    /** The last day an occurrence covers (an end at midnight belongs to the day before). */
    private fun lastDayOf(occ: EventOccurrence): Day {
        val end = occ.endDate
        val endDay = Day(end)
        return if (end.after(occ.startDate) && endDay.toDate().time == end.time) endDay.previousDay() else endDay
    }

    private fun pieceOn(occ: EventOccurrence, day: Day): EventOccurrence {
        val multiDay = Day(occ.startDate) != lastDayOf(occ)
        if (!multiDay) return occ
        val start = if (occ.startDate.before(day.toDate())) day.toDate() else occ.startDate
        val dayEnd = day.nextDay().toDate()
        val end = if (occ.endDate.after(dayEnd)) dayEnd else occ.endDate
        val piece = EventOccurrence(occ.originalEvent, start, end, true, day, occ.metaId)
        piece.originalStartDate = occ.startDate
        piece.originalEndDate = occ.endDate
        return piece
    }

    /** The repeats of event (itself when it does not repeat) overlapping from..to, but those in changedAlone. */
    private fun occurrences(event: IEvent, from: Date, to: Date, changedAlone: Set<MetaId>): List<EventOccurrence> {
        val start = event.startDate
        val duration = ((event.endDate ?: start).time - start.time).coerceAtLeast(0)
        val rule = event.recurrencyDescriptor ?: event.recurrency
        val recurrency = rule?.recurrency ?: RecurrencyEnum.NONE
        val res = ArrayList<EventOccurrence>()
        fun add(s: Date, id: MetaId? = null) {
            val e = Date(s.time + duration)
            if (s.before(to) && (e.after(from) || (duration == 0L && !s.before(from))) && id !in changedAlone) {
                res.add(EventOccurrence(event, s, e, false, null, id))
            }
        }
        if (recurrency == RecurrencyEnum.NONE || recurrency == RecurrencyEnum.SOMETHING_ELSE) {
            add(start)
            return res
        }
        val interval = (rule!!.interval ?: 1).coerceAtLeast(1)
        val endDate = rule.endDate?.takeIf { it.time > 0 }
        val maxCount = rule.endOccurence?.takeIf { it > 0 }
        val days = rule.byDay?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
        val cal = Calendar.getInstance()
        cal.time = start
        var count = 0
        var step = 0
        // Walks the periods of the rule from the start; stops after the period, the end date or the count.
        while (step < MAX_STEPS) {
            val period = cal.clone() as Calendar
            val candidates = ArrayList<Calendar>()
            when (recurrency) {
                RecurrencyEnum.WEEKLY, RecurrencyEnum.BIWEEKLY, RecurrencyEnum.DAYWEEK -> {
                    val weekDays = if (recurrency == RecurrencyEnum.DAYWEEK) WORK_DAYS else days
                    if (weekDays.isNullOrEmpty()) {
                        candidates.add(period)
                    } else {
                        val weekStart = period.clone() as Calendar
                        while (weekStart[Calendar.DAY_OF_WEEK] != weekStart.firstDayOfWeek) weekStart.add(Calendar.DAY_OF_MONTH, -1)
                        for (i in 0 until 7) {
                            val d = weekStart.clone() as Calendar
                            d.add(Calendar.DAY_OF_MONTH, i)
                            if (SERVER_DAYS[d[Calendar.DAY_OF_WEEK] - 1] in weekDays && !d.time.before(start)) candidates.add(d)
                        }
                    }
                }
                else -> candidates.add(period)
            }
            for (c in candidates) {
                if (endDate != null && c.time.after(endDate)) return res
                if (maxCount != null && count >= maxCount) return res
                if (!c.time.before(to)) return res
                count++
                val id = event.metaId
                add(c.time, if (id?.type == MetaIdTypeEnum.event) MetaId(id.type, id.ownerId, id.objectId, c.time.time.toString()) else null)
            }
            step++
            cal.time = start
            when (recurrency) {
                RecurrencyEnum.DAILY -> cal.add(Calendar.DAY_OF_MONTH, step * interval)
                RecurrencyEnum.WEEKLY, RecurrencyEnum.DAYWEEK -> cal.add(Calendar.WEEK_OF_YEAR, step * interval)
                RecurrencyEnum.BIWEEKLY -> cal.add(Calendar.WEEK_OF_YEAR, step * 2 * interval)
                RecurrencyEnum.MONTHLY -> cal.add(Calendar.MONTH, step * interval)
                RecurrencyEnum.YEARLY -> cal.add(Calendar.YEAR, step * interval)
                else -> return res
            }
        }
        return res
    }

    /** A CacheResult that reads through to result, its values passed through filter. */
    private class FilteredResult(private val result: CacheResult<List<IEvent>>,
                                 private val filter: (List<IEvent>) -> List<IEvent>) : CacheResult<List<IEvent>> {
        private fun f(v: List<IEvent>?) = v?.let(filter)
        override fun isDone() = result.isDone
        override fun getException(): Exception? = result.exception
        override fun isError() = result.isError
        override fun getCurrent() = f(result.current)
        override fun getCacheResult() = f(result.cacheResult)
        override fun getNetworkResult() = f(result.networkResult)
        override fun join() = result.join()
        override fun get() = f(result.get())
        override fun get(timeout: Long, unit: TimeUnit) = f(result.get(timeout, unit))
        override fun getWithRuntimeException() = f(result.withRuntimeException)
    }

    companion object {
        private const val MAX_STEPS = 20000
        private val SERVER_DAYS = arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")
        private val WORK_DAYS = setOf("MO", "TU", "WE", "TH", "FR")
        private val sInstance = EventManager()

        @JvmStatic
        fun get(): EventManager = sInstance
    }
}
