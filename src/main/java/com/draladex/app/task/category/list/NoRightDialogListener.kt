/*
 * Answers the buttons of the dialog shown when the user may not change a list's sharing. Only the
 * negative button acts: it looks up the list's owner by account id in the member map and opens a
 * message to them.
 */
package com.draladex.app.task.category.list

import androidx.fragment.app.FragmentActivity
import com.draladex.backend.cache.IMThreadsAndMessages
import com.draladex.util.dialog.NewDialogUtil
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.task.ITaskList

/**
 * The dialog telling that only the list's owner changes who sees it: its other button writes to
 * the owner.
 */
internal class NoRightDialogListener(
    private val profileMap: Map<Long, IExtendedFamilyMember>,
    private val taskListBean: ITaskList?,
    private val imThreadsAndMessages: IMThreadsAndMessages?,
    private val activity: FragmentActivity?
) : NewDialogUtil.DialogListener {

    override fun onPositiveButtonClick() {}

    override fun onPositiveButtonClick(selectedAvatarURL: String) {}

    override fun onPositiveButtonClick(input1: String, input2: String) {}

    override fun onNegativeButtonClick() {
        // If there is no list, no owner id, or no such owner in the map, nothing opens.
        val owner = taskListBean?.accountId?.let { profileMap[it] } ?: return
        CategoryCreateDialog.onMessageClicked(owner, imThreadsAndMessages, activity)
    }

    override fun onDismiss() {}
}
