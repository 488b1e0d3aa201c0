/*
 * Breaks ties of a prior ordering by whether each suggestion's lowercased title has the search
 * text starting at a word boundary.
 */
package com.draladex.app.timetables

import com.draladex.app.timetables.TimetableEventEditActivity.EventSuggestionModel

import java.util.Comparator

class WordMatchThenByComparator(
    private val thenBy: Comparator<Any?>,
    private val comparator: Comparator<Any?>,
    private val toSearch: String
) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        val compare = thenBy.compare(o1, o2)
        return if (compare != 0)
            compare
        else {
            // The search text is escaped so it matches literally; with "bar", "foo bar" matches
            // and "foobar" does not.
            comparator.compare(
                (o1 as EventSuggestionModel).titleLower?.let { Regex(".*\\b${Regex.escape(toSearch)}.*").matches(it) },
                (o2 as EventSuggestionModel).titleLower?.let { Regex(".*\\b${Regex.escape(toSearch)}.*").matches(it) }
            )
        }
    }
}
