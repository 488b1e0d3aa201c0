/*
 * Runs when the family and thread requests finish, and drives the choice of who sees a list.
 * onResult finds the current family by the family scope and refills the shared profile map with
 * its members, leaving out the signed-in user. Then, on the UI thread, it either shows the
 * no-right dialog when the list belongs to someone else, or offers three choices: everyone, only
 * me, or chosen members.
 */
package com.draladex.app.task.category.list

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.IMThreadsAndMessages
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.core.future.IFutureCallback

/**
 * Once the family and the threads are read: someone else's list only tells who owns it;
 * the owner picks who sees the list, everyone, only them or the members they choose.
 */
internal class ShareTypeCallback(
    private var myFamily: IExtendedFamily?,
    private val threadList: CacheResult<out IMThreadsAndMessages>,
    private val familyList: CacheResult<List<IExtendedFamily>>,
    private val profileMap: HashMap<Long, IExtendedFamilyMember>,
    private val activity: FragmentActivity?,
    private val taskListBean: ITaskList?,
    private val layoutInflater: LayoutInflater,
    private val saveMembersImmediatly: Boolean,
    private val onvalidate: () -> Unit
) : IFutureCallback<Boolean> {

    override fun onResult(result: Boolean?) {
        val act = activity ?: return
        val loggedAccountId = AppPrefsHelper.get(act).loggedAccountId
        myFamily = familyList.current?.firstOrNull { it.metaId.toString() == MultiFamilyManager.get().familyScope }
        // The map is cleared and refilled in place because this same map object is handed on to
        // the dialogs below. Leaving out the signed-in user keeps them out of the member picker.
        profileMap.clear()
        myFamily?.extendedFamilyMemberById?.filter { it.key != loggedAccountId }?.let { profileMap.putAll(it) }
        act.runOnUiThread {
            // A null account id skips this check and goes straight to the choices.
            if (taskListBean?.accountId != null && taskListBean.accountId != loggedAccountId) {
                CategoryCreateDialog.noRightDialog(act, taskListBean, profileMap, threadList.current)
                return@runOnUiThread
            }
            val choices = arrayOf(act.getString(R.string.common_assignee_all), act.getString(R.string.share_only_me),
                    act.getString(R.string.list_share_baseline_specific_members))
            AlertDialog.Builder(act).setItems(choices) { dialog, which ->
                dialog.dismiss()
                when (which) {
                    // "Everyone" clears the member set, and "only me" stores the user's id alone.
                    // The third choice opens the member picker, which stores the members, saves
                    // them when asked and validates by itself.
                    0 -> share(act, true, null)
                    1 -> share(act, false, hashSetOf(loggedAccountId))
                    else -> CategoryCreateDialog.showSharingMemberListDialog(act, taskListBean, layoutInflater, profileMap, saveMembersImmediatly, onvalidate)
                }
            }.show()
        }
    }

    private fun share(act: FragmentActivity, toAll: Boolean, memberIds: HashSet<Long>?) {
        taskListBean?.isSharedToAll = toAll
        taskListBean?.sharedMemberIds = memberIds
        if (saveMembersImmediatly) {
            CategoryCreateDialog.saveSharingMembersImmediatly(taskListBean, act)
        }
        onvalidate()
    }

    // Without the family, nobody can be picked: nothing opens.
    override fun onException(exception: Exception) {}
}
