/*
 * Orders suggestions by the natural String order of their normalised text, and a non-SuggestValue
 * argument makes the cast throw.
 */
package com.draladex.app.task.list

import kotlin.comparisons.compareValues

internal class SuggestionSortByComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int =
        compareValues((lhs as TaskListFragment.SuggestValue).normalised, (rhs as TaskListFragment.SuggestValue).normalised)
}
