package com.draladex.app.task.category.list

import com.draladex.util.localCollator
import com.dranero.fiz.api.account.IExtendedFamilyMember

/**
 * Family members by first name, in the order of the device's language, case aside.
 */
internal class MemberNameComparator : Comparator<IExtendedFamilyMember> {
    private val collator = localCollator()

    override fun compare(lhs: IExtendedFamilyMember, rhs: IExtendedFamilyMember): Int =
        collator.compare(lhs.firstName ?: "", rhs.firstName ?: "")
}
