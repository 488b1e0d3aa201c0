/*
 * Wraps another comparator and, on a tie, puts suggestions whose normalised text starts with
 * cleanText first.
 */
package com.draladex.app.task.list

import kotlin.comparisons.compareValues

internal class StartsWithThenByDescendingComparator<T>(private val comparator: Comparator<T>, private val cleanText: String) : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int =
            comparator.compare(lhs, rhs).let {
                if (it == 0) {
                    // rhs is passed first, which reverses Boolean order: lhs matching and rhs not
                    // gives compareValues(false, true), which is negative, so lhs comes first.
                    compareValues(
                            (rhs as TaskListFragment.SuggestValue).normalised.startsWith(cleanText),
                            (lhs as TaskListFragment.SuggestValue).normalised.startsWith(cleanText)
                    )
                } else {
                    it
                }
            }
}
