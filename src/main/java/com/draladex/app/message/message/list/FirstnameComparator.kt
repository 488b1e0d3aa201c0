/*
 * Orders participants by accountFirstname with compareValues, which sorts a null name before any
 * non-null name.
 */
package com.draladex.app.message.message.list

import com.dranero.fiz.api.im.IIMParticipant

class FirstnameComparator : Comparator<IIMParticipant> {
	override fun compare(o: IIMParticipant, o1: IIMParticipant): Int {
		return compareValues(o.accountFirstname, o1.accountFirstname)
	}
}
