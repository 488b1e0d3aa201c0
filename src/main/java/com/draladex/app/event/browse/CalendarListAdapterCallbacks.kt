package com.draladex.app.event.browse

import com.dranero.fiz.api.event.CalendarBean

/**
 * Host of a calendar list (the calendar screen's right menu, a calendar folder's detail screen).
 */
interface CalendarListAdapterCallbacks {

    /** Whether each row shows the arrow that opens the calendar's detail screen. */
    fun shouldShowArrowDetails(): Boolean

    /** A calendar was switched on or off (its activated flag already set). */
    fun onCalendarChecked(calendar: CalendarBean)
}
