/*
 * Wraps another comparator and, on a tie, compares the normalised strings of the two suggestion
 * values.
 */
package com.draladex.app.task.list

import kotlin.comparisons.compareValues

internal class NormalisedThenByComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int =
        comparator.compare(lhs, rhs).let {
            if (it == 0) {
                // Both arguments must be SuggestValue, or the cast throws.
                compareValues((lhs as TaskListFragment.SuggestValue).normalised, (rhs as TaskListFragment.SuggestValue).normalised)
            } else {
                it
            }
        }
}
