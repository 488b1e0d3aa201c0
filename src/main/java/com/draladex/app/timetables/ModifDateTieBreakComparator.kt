package com.draladex.app.timetables

import com.dranero.fiz.api.event.IEvent

import java.util.Comparator

import kotlin.comparisons.compareValues

/**
 * A comparator that compares o1 with o2, using [comparator].
 * In the case of a tie, use the modifDate to decide the winner.
 */
internal class ModifDateTieBreakComparator<T>(private val comparator: Comparator<IEvent>) : Comparator<IEvent> {
    override fun compare(o1: IEvent, o2: IEvent): Int {
        val comparatorScore = comparator.compare(o1, o2)
        // Only a tie on the wrapped comparator falls back to modifDate, where null sorts first;
        // equal modifDates still return 0.
        return if (comparatorScore == 0) {
            compareValues(o1.modifDate, o2.modifDate)
        } else comparatorScore
    }
}
