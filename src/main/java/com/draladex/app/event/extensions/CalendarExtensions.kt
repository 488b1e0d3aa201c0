package com.draladex.app.event.extensions

import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar

/** Sets [Calendar.setFirstDayOfWeek] from [ISettingsPerFamily.getCalendarFirstDayOfWeek] (1 = Monday ... 7 = Sunday)
 * Null/Undefined = MONDAY  */
fun Calendar.setFirstDayOfWeekFromSettings(calendarSettings: ISettingsPerFamily?): Calendar {
    // A null settings object or null value falls through to the else branch, so Monday is the
    // default.
    val firstDayOfWeek = calendarSettings?.calendarFirstDayOfWeek
    this.firstDayOfWeek = when (firstDayOfWeek) {
        7 -> Calendar.SUNDAY
        2 -> Calendar.TUESDAY
        3 -> Calendar.WEDNESDAY
        4 -> Calendar.THURSDAY
        5 -> Calendar.FRIDAY
        6 -> Calendar.SATURDAY
        1 -> Calendar.MONDAY
        else -> Calendar.MONDAY
    }
    return this
}

/**
 * Move this [Calendar] forward to the nearest given day of week.
 * @param dralaDexDayNumber DralaDex day number (1 = Monday ... 7 = Sunday)
 */
fun Calendar.moveDownToDralaDexDay(dralaDexDayNumber: Int): Calendar {
    var changeCalendarToDayOfWeek = dralaDexDayNumber
    // Sunday for Calendar is 1
    if (changeCalendarToDayOfWeek == 7) {
        changeCalendarToDayOfWeek = Calendar.SUNDAY
    } else {
        // DralaDex 1..6 (Monday..Saturday) maps to Calendar 2..7, e.g. 3 (Wednesday) + 1 = 4 =
        // Calendar.WEDNESDAY.
        changeCalendarToDayOfWeek++
    }
    // Input must be 1..7. The calendar stays put if it is already on that day, and otherwise moves
    // forward at most six days.
    while (get(Calendar.DAY_OF_WEEK) != changeCalendarToDayOfWeek) {
        add(Calendar.DAY_OF_MONTH, 1)
    }
    return this
}
