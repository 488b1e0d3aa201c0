/*
 * Holds one timetable entry and derives display text from it: a start-to-end time range read from
 * the event occurrence, and a single line joining location and description.
 */
package com.draladex.app.timetables.model

import android.content.Context
import com.draladex.backend.event.EventOccurrence

data class TimeTableModel(var date: DateItemTimeTable, var color: String?, var event: EventOccurrence?, var name: String?,
                          var description: String?, var where: String?,
                          var context: Context?) {
    val time: String
        get() {
            // A missing context or a missing event gives an empty string instead of a range.
            val ctx = context ?: return ""
            val evt = event ?: return ""
            val startTime = android.text.format.DateUtils.formatDateTime(ctx, evt.startDate.time, android.text.format.DateUtils.FORMAT_SHOW_TIME)
            val endTime = android.text.format.DateUtils.formatDateTime(ctx, evt.endDate.time, android.text.format.DateUtils.FORMAT_SHOW_TIME)
            // Each end is formatted by the system for the locale; an example result is "9:00 AM -
            // 10:30 AM".
            return "$startTime - $endTime"
        }

    /**
     * Null or empty parts are skipped. Both parts give "where | description", one part gives just
     * that part, and none gives an empty string.
     */
    fun getWhereDesc(): String {
        val list = ArrayList<String>()
        if (!where.isNullOrEmpty())
            list.add(where!!)
        if (!description.isNullOrEmpty())
            list.add(description!!)

        return list.joinToString(" | ")
    }
}
