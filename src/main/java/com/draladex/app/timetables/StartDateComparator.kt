/*
 * Orders events by ascending start date through compareValues, which puts null values first.
 */
package com.draladex.app.timetables

import com.dranero.fiz.api.event.IEvent

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class StartDateComparator<T> : Comparator<IEvent> {
    override fun compare(o1: IEvent, o2: IEvent): Int {
        return compareValues(o1.startDate, o2.startDate)
    }
}
