/*
 * A dialog's host implements this to receive the selected reset option as an Int.
 */
package com.draladex.app.timetables.dialogs

interface ResetTimetableDialogCallbacks {
    fun onResetOptionSelected(option: Int)
}
