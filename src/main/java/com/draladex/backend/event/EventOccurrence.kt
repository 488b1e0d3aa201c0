package com.draladex.backend.event

import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IEvent
import java.util.Date

/**
 * One occurrence of an event (of a recurring one, or the event itself), or the part of it that
 * falls on one day when a multi-day occurrence is split per day: startDate and endDate are then
 * clipped to that day, while originalStartDate and originalEndDate keep the whole occurrence.
 * Everything else but the id of a repeat reads through to originalEvent.
 */
class EventOccurrence(val originalEvent: IEvent, private var start: Date, private var end: Date,
                      val isMultiDay: Boolean, val occurrenceDay: Day?, private val occurrenceId: MetaId? = null) : IEvent by originalEvent {

    var originalStartDate: Date = start
    var originalEndDate: Date = end

    val originalMetaId: MetaId?
        get() = originalEvent.metaId

    /** A repeat of a recurring event has its own id: the event's, with the repeat's start as content. */
    override fun getMetaId(): MetaId? = occurrenceId ?: originalEvent.metaId

    /** The first day of a multi-day occurrence. */
    val isMultiDayStart: Boolean
        get() = isMultiDay && start == originalStartDate

    /** The last day of a multi-day occurrence. */
    val isMultiDayEnd: Boolean
        get() = isMultiDay && end == originalEndDate

    override fun getStartDate(): Date = start

    override fun setStartDate(startDate: Date) {
        start = startDate
    }

    override fun getEndDate(): Date = end

    override fun setEndDate(endDate: Date) {
        end = endDate
    }

    override fun equals(other: Any?): Boolean = other is EventOccurrence && other.originalEvent === originalEvent
            && other.start == start && other.end == end

    override fun hashCode(): Int = 31 * System.identityHashCode(originalEvent) + start.hashCode()

    override fun toString(): String = "EventOccurrence [text=$text, start=$start, end=$end, multiDay=$isMultiDay]"
}
