/*
 * Extends Date with a Day and formats toString through the platform date formatter, showing the
 * weekday.
 */
package com.draladex.app.timetables.model

import android.content.Context
import com.draladex.backend.event.Day
import java.util.Date

class DateItemTimeTable(private val context: Context?, val occurenceDay: Day) : Date() {
    override fun toString(): String {
        return android.text.format.DateUtils.formatDateTime(context, time, android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY)
    }
}
