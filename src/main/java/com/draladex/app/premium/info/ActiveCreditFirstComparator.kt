/*
 * Orders credits (each item is cast to ICredit) only by whether their status is ACTIVE; as
 * Booleans compare false before true, a non-active credit ranks lower than an active one.
 */
package com.draladex.app.premium.info

import com.dranero.fiz.api.billing.CreditStatusEnum
import com.dranero.fiz.api.billing.ICredit
import kotlin.comparisons.compareValues

class ActiveCreditFirstComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
            compareValues((a as ICredit).creditStatus == CreditStatusEnum.ACTIVE,
                    (b as ICredit).creditStatus == CreditStatusEnum.ACTIVE
            )
}
