/*
 * Wraps another comparator and, on a tie, compares whether each suggestion's normalised text
 * matches cleanRegexp at a word boundary.
 */
package com.draladex.app.task.list

import kotlin.comparisons.compareValues

internal class RegexThenByComparator<T>(private val comparator: Comparator<T>, private val cleanRegexp: String) : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int =
        comparator.compare(lhs, rhs).let {
            if (it == 0) {
                // compareValues orders false before true, so matching values sort after
                // non-matching ones.
                compareValues(
                    (lhs as TaskListFragment.SuggestValue).normalised.matches(Regex(".*\\b$cleanRegexp.*")),
                    (rhs as TaskListFragment.SuggestValue).normalised.matches(Regex(".*\\b$cleanRegexp.*"))
                )
            } else {
                it
            }
        }
}
