/*
 * Places events into a timetable that repeats every two weeks, and checks which week of the cycle
 * and which weekday index each event lands on. The event helper makes a one-hour timed event
 * starting at the given hour on a Day, whose month is passed zero-based, as in java.util.Calendar.
 */
package com.draladex.backend.event

import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.event.TimetableBean
import org.junit.Assert.assertEquals
import org.junit.Test

class TimetableWithEventsTest {

    private fun event(day: Day, hour: Int) = EventBean().apply {
        allDay = false
        val start = day.toCalendar().apply { set(java.util.Calendar.HOUR_OF_DAY, hour) }
        startDate = start.time
        // 3600_000 milliseconds is one hour.
        endDate = java.util.Date(start.timeInMillis + 3600_000)
    }

    @Test
    fun eventsGoToTheirWeekOfTheCycleAndWeekday() {
        // starts on Wednesday 2026-12-16, weeks start on Monday, two weeks, the first week is week 1
        val timetable = TimetableBean().apply {
            startDate = Day(2026, 11, 16).toDate()
            calendarFirstDayOfWeek = 1
            firstOccurrenceOffset = 1
            recurrencyDescriptor = RecurrencyDescriptor().apply { interval = 2 }
        }
        val inFirstWeek = event(Day(2026, 11, 16), 10)
        val twoWeeksLater = event(Day(2027, 0, 1), 9) // Friday, two weeks on: same week of the cycle
        val nextWeek = event(Day(2026, 11, 22), 8) // Tuesday of the following week

        // The events are passed out of order; weekList is keyed by week index, so weeks[0] and
        // weeks[1] are map lookups.
        val weeks = TimetableWithEvents(timetable, listOf(nextWeek, twoWeeksLater, inFirstWeek)).weekList

        assertEquals(2, weeks.size)
        val week0 = weeks[0]!!.daysByIndexInWeek
        // Index 0 of a week is its first day, which here comes before the start date, so the event
        // on the start day sits at index 2.
        assertEquals(Day(2026, 11, 14), week0[0]!!.occurrenceDay) // the Monday on or before the start
        assertEquals(listOf(inFirstWeek), week0[2]!!.events.map { it.originalEvent })
        // An event two weeks later wraps back into week 0 of the two-week cycle, at index 4.
        assertEquals(listOf(twoWeeksLater), week0[4]!!.events.map { it.originalEvent })
        assertEquals(listOf(nextWeek), weeks[1]!!.daysByIndexInWeek[1]!!.events.map { it.originalEvent })
        assertEquals(Day(2026, 11, 22), weeks[1]!!.daysByIndexInWeek[1]!!.occurrenceDay)
        assertEquals(listOf(0, 1), weeks.values.map { it.weekIndex })
    }
}
