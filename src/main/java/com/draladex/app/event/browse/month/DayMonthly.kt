/*
 * One calendar-grid cell: its day, whether it is in the shown month or today, and its events.
 */
package com.draladex.app.event.browse.month

import com.draladex.backend.event.Day
import com.draladex.backend.event.EventOccurrence

data class DayMonthly(
    var day: Day,
    val isThisMonth: Boolean,
    val isToday: Boolean,
    val code: String,
    var dayEvents: ArrayList<EventOccurrence>,
    var indexOnMonthView: Int
)
