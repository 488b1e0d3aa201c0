/*
 * Maps a week picked in the week dialog to a list position, shifting it back by offset, then
 * passes that and count to the activity's copy.
 */
package com.draladex.app.timetables

import com.draladex.app.timetables.dialogs.TimetableChooseWeekDialogCallbacks

class CopyWeekCallbacks(
    private val offset: Int,
    private val weekListSize: Int,
    private val activity: TimeTableActivity,
    private val count: Int
) : TimetableChooseWeekDialogCallbacks {

    override fun onWeekSelected(week: Int) {
        // For example, with offset 2 and 10 weeks, week 1 gives -1 + 10 = 9, and week 13 gives 11
        // rem 10 = 1.
        val weekFixedPosition = if (week - offset >= 0) (week - offset).rem(weekListSize) else (week - offset + weekListSize)
        activity.doCopyWeek(weekFixedPosition, count)
    }
}
