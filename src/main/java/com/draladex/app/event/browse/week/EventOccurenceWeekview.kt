package com.draladex.app.event.browse.week

import com.alamkanak.weekview.WeekViewEvent
import com.draladex.backend.event.EventOccurrence

/**
 * A week view block for one event occurrence, so a tap on it leads back to the occurrence. Carries the
 * occurrence's id (its meta id text) and whether it lasts all day.
 */
class EventOccurenceWeekview : WeekViewEvent() {
    var occurrence: EventOccurrence? = null
    var identifier: String? = null
    private var allDay = false

    fun setAllDay(allDay: Boolean) {
        this.allDay = allDay
    }

    fun isAllDay(): Boolean = allDay
}
