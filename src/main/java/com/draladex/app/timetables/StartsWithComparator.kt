/*
 * Compares whether each suggestion's lowercased title starts with the search text, passing the two
 * nullable results to the given comparator in swapped order, with a null title yielding null.
 */
package com.draladex.app.timetables

import com.draladex.app.timetables.TimetableEventEditActivity.EventSuggestionModel

import java.util.Comparator

class StartsWithComparator(
    private val comparator: Comparator<Any?>,
    private val toSearch: String
) : Comparator<Any?> {

    // Arguments are swapped so the ordering is descending
    override fun compare(o1: Any?, o2: Any?): Int =
        comparator.compare(
            (o2 as EventSuggestionModel).titleLower?.startsWith(toSearch),
            (o1 as EventSuggestionModel).titleLower?.startsWith(toSearch)
        )
}
