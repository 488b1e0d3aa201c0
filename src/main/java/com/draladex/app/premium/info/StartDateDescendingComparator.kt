/*
 * Wraps another comparator and, only when it reports a tie, orders the two credits by startDate
 * with the newer date first.
 */
package com.draladex.app.premium.info

import com.dranero.fiz.api.billing.ICredit
import kotlin.comparisons.compareValues

class StartDateDescendingComparator<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return when (val compare = previous.compare(a, b)) {
            // The arguments are swapped (b before a) so later start dates compare as smaller,
            // giving descending order.
            0    -> compareValues((b as ICredit).startDate, (a as ICredit).startDate)
            else -> compare
        }
    }
}
