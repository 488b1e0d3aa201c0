/*
 * A dialog's host implements this to receive the selected day as an Int.
 */
package com.draladex.app.timetables.dialogs

interface TimetableChooseDayDialogCallbacks {
    fun onDaySelected(calendarDralaDexDay: Int)
}
