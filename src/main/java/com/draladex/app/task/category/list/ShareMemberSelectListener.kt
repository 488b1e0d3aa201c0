package com.draladex.app.task.category.list

import androidx.fragment.app.FragmentActivity
import com.dranero.fiz.api.task.ITaskList

/**
 * The members picked to see a list: they go into the list (no longer shared to all), saved at
 * once when asked, then onvalidate runs.
 */
internal class ShareMemberSelectListener(
    private val taskListBean: ITaskList?,
    private val saveMembersImmediately: Boolean,
    private val activity: FragmentActivity?,
    private val onvalidate: () -> Unit
) : (Set<Long>) -> Unit {
    override fun invoke(selected: Set<Long>) {
        taskListBean?.isSharedToAll = false
        taskListBean?.sharedMemberIds = HashSet(selected)
        if (saveMembersImmediately) {
            CategoryCreateDialog.saveSharingMembersImmediatly(taskListBean, activity)
        }
        onvalidate()
    }
}
