/*
 * Breaks ties of a prior ordering by whether each suggestion's lowercased title contains the
 * search text.
 */
package com.draladex.app.timetables

import com.draladex.app.timetables.TimetableEventEditActivity.EventSuggestionModel

import java.util.Comparator

class ContainsThenByComparator(
    private val thenBy: Comparator<Any?>,
    private val comparator: Comparator<Any?>,
    private val toSearch: String
) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        val compare = thenBy.compare(o1, o2)
        return if (compare != 0)
            compare
        else {
            // Both arguments must be EventSuggestionModel or the cast throws, and a null title
            // passes null to the comparator.
            comparator.compare(
                (o1 as EventSuggestionModel).titleLower?.contains(toSearch),
                (o2 as EventSuggestionModel).titleLower?.contains(toSearch)
            )
        }
    }
}
