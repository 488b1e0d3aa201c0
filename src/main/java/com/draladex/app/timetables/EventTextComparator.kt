/*
 * Orders events by their text through compareValues, which places null text before any non-null
 * text.
 */
package com.draladex.app.timetables

import com.dranero.fiz.api.event.IEvent

import java.util.Comparator

class EventTextComparator : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int =
        compareValues(
            (o1 as IEvent).text,
            (o2 as IEvent).text
        )
}
