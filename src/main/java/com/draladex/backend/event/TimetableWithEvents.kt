package com.draladex.backend.event

import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.TimetableBean
import java.util.Calendar
import java.util.TreeMap

/**
 * A timetable laid out in its weeks: the timetable repeats every `recurrencyDescriptor.interval` weeks (one when
 * unset), so each event goes to the week of the cycle and the day of the week its start falls on. Week 0 starts on the
 * timetable's first day of week (1 = Monday .. 7 = Sunday) on or before its start date, and an event's week in the cycle
 * is its whole weeks since then modulo the number of weeks. The timetable's first week is its week firstOccurrenceOffset,
 * so the screens show a date's week as (weeks since then + firstOccurrenceOffset) modulo the number of weeks. Each day
 * holds its date in the first cycle and its events sorted by start.
 */
class TimetableWithEvents(val timetable: TimetableBean?, events: List<IEvent>?) {

    /** The weeks of the cycle by index, 0 first. */
    val weekList: Map<Int, TimetableWeek>

    /**
     * One week of the cycle: its days by index in the week (0 = the timetable's first day of week), and its index in the
     * cycle, which the screens show as the week (index + firstOccurrenceOffset) modulo the number of weeks.
     */
    class TimetableWeek(val weekIndex: Int, val daysByIndexInWeek: Map<Int, TimetableDay>)

    /** One day of a week of the cycle: its date in the first cycle and its events. */
    class TimetableDay(val occurrenceDay: Day, val events: MutableList<EventOccurrence>)

    init {
        val numberOfWeeks = timetable?.recurrencyDescriptor?.interval?.takeIf { it > 0 } ?: 1
        val offset = timetable?.firstOccurrenceOffset ?: 0
        val anchor = firstDayOfWeek0()
        val weeks = TreeMap<Int, TimetableWeek>()
        for (index in 0 until numberOfWeeks) {
            val days = TreeMap<Int, TimetableDay>()
            for (dayIndex in 0..6) {
                days[dayIndex] = TimetableDay(anchor.addDays(index * 7 + dayIndex), ArrayList())
            }
            weeks[index] = TimetableWeek(index, days)
        }
        events?.sortedBy { it.startDate }?.forEach { event ->
            val start = event.startDate ?: return@forEach
            val daysSinceAnchor = daysBetween(anchor, Day(start))
            val index = Math.floorMod(Math.floorDiv(daysSinceAnchor, 7), numberOfWeeks)
            val day = weeks[index]!!.daysByIndexInWeek[Math.floorMod(daysSinceAnchor, 7)]!!
            day.events.add(EventOccurrence(event, start, event.endDate ?: start, false, day.occurrenceDay))
        }
        weekList = weeks
    }

    private fun firstDayOfWeek0(): Day {
        val start = Day(timetable?.startDate ?: java.util.Date())
        // 1 (Monday) .. 7 (Sunday) to Calendar's SUNDAY = 1 .. SATURDAY = 7
        val firstDayOfWeek = timetable?.calendarFirstDayOfWeek ?: 1
        val calendarFirstDay = if (firstDayOfWeek >= 7) Calendar.SUNDAY else firstDayOfWeek + 1
        val back = Math.floorMod(start.toCalendar()[Calendar.DAY_OF_WEEK] - calendarFirstDay, 7)
        return start.removeDays(back)
    }

    private fun daysBetween(from: Day, to: Day): Int {
        // whole days between two midnights (a day of 23 or 25 hours rounds to one)
        return Math.round((to.toCalendar().timeInMillis - from.toCalendar().timeInMillis) / (24.0 * 3600 * 1000)).toInt()
    }
}
