/*
 * Puts suggestions whose normalised text starts with cleanText ahead of the rest.
 */
package com.draladex.app.task.list

import kotlin.comparisons.compareValues

internal class StartsWithDescendingComparator<T>(private val cleanText: String) : Comparator<T> {
    /**
     * The arguments are swapped, so for lhs matching and rhs not, compareValues(false, true) gives
     * -1.
     */
    override fun compare(lhs: T, rhs: T): Int =
        compareValues((rhs as TaskListFragment.SuggestValue).normalised.startsWith(cleanText), (lhs as TaskListFragment.SuggestValue).normalised.startsWith(cleanText))
}
