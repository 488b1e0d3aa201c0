package com.draladex.app.task.category.list

/**
 * Once the sharing of the list being edited is chosen: marks it changed and shows who sees it.
 */
internal class ShareValidateCallback(private val dialog: CategoryCreateDialog) : () -> Unit {
    override fun invoke() {
        dialog.someThingChanged = true
        dialog.showParticipants()
    }
}
