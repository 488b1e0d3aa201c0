/*
 * Invoked with a set of ids, it ignores them and only dismisses the bottom sheet dialog.
 */
package com.draladex.app.message.message.list

import com.google.android.material.bottomsheet.BottomSheetDialog

class DismissOnSelect(private val dialogAddlist: BottomSheetDialog) : (Set<Long>) -> Unit {
	override fun invoke(it: Set<Long>) {
		dialogAddlist.dismiss()
	}
}
