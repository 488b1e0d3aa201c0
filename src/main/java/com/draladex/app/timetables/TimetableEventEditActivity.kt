package com.draladex.app.timetables

import com.dranero.fiz.api.event.IEvent
import java.util.Locale

// INCOMPLETE (staged by part 08): only the nested EventSuggestionModel is written. The activity itself
// (edit of a timetable event: layout event_timetable_edit / EventTimetableEditBinding, place picker with
// mEventWhere, mBinding, conPlace, mEventColor, onPickPlaceClick(View) as PopulatePlaceCallback reads them,
// emoji keyboard, suggestions through EventUtils.kt) is still to be written from its callers
// (TimeTableActivity, TimetableEventDetailActivity), once the DataAccess cycle compiles.
class TimetableEventEditActivity {

    /**
     * One event suggestion in the event title field: the event it copies, its title, the line shown under it
     * and its colour ("#RRGGBB"). The comparators and EventUtils.getMatchinSuggestions match on titleLower.
     */
    data class EventSuggestionModel(
        val event: IEvent,
        val title: String?,
        val description: String?,
        val color: String?
    ) {
        val titleLower: String? = title?.lowercase(Locale.getDefault())
    }
}
