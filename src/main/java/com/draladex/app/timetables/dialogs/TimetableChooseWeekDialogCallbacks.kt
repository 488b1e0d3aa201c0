/*
 * A dialog's host implements this to receive the selected week as an Int.
 */
package com.draladex.app.timetables.dialogs

interface TimetableChooseWeekDialogCallbacks {
    fun onWeekSelected(week: Int)
}
