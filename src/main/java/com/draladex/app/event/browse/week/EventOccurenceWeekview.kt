package com.draladex.app.event.browse.week

import com.alamkanak.weekview.WeekViewEvent
import com.draladex.backend.event.EventOccurrence

/**
 * A week view block for one event occurrence, so a tap on it leads back to the occurrence.
 */
class EventOccurenceWeekview : WeekViewEvent() {
    lateinit var occurrence: EventOccurrence
}
