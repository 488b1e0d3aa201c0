/*
 * A dialog's host implements this to receive the selected repeat cycle as an Int.
 */
package com.draladex.app.timetables.dialogs

interface TimetableRepeatCycleDialogCallbacks {
    fun onRepeatCycleSelected(repeatCycle: Int)
}
