/*
 * A dialog's host implements these to receive either a chosen timetable or a request to create a
 * new one.
 */
package com.draladex.app.timetables.dialogs

import com.dranero.fiz.api.event.TimetableBean

interface TimeTableChooseDialogEvents {
    fun onItemSelected(timeTable: TimetableBean)
    fun onCreateNewClicked()
}
