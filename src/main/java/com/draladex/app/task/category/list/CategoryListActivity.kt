/*
 * Hosts the list fragment and serves as its callbacks for creating and opening lists. onAdd shows
 * a bottom sheet with one button per list type. Each button closes the sheet and opens the
 * creation dialog with a new bean of that type. onCategoryClicked starts TaskListActivity with the
 * list, whether it can be edited, its sharing status and its id.
 */
package com.draladex.app.task.category.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.task.list.TaskListActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import java.io.Serializable

/**
 * The family's lists. A tap opens a list; the footer creates one, of the type picked first.
 */
class CategoryListActivity : BaseActivity(), CategoryListCallbacks {

    override fun onInitViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.category_list_activity)
    }

    override fun onInitFragments(transaction: FragmentTransaction) {
        // Callbacks are set on the new fragment before it is added, so its taps and add requests
        // reach this activity. The fragment's class name is used as its tag.
        transaction.add(R.id.conList, CategoryListFragment().apply { setCallbacks(this@CategoryListActivity) }, CategoryListFragment::class.java.name)
    }

    override fun onAdd() {
        val sheet = layoutInflater.inflate(R.layout.new_list_bottomsheet, null)
        val dialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogThemeTranslucent)
        // Builds one listener per type. Each listener captures the dialog so that a tap closes the
        // sheet before the creation dialog opens.
        val onType = { type: TaskListTypeEnum ->
            View.OnClickListener {
                dialog.dismiss()
                CategoryCreateDialog.display(supportFragmentManager, TaskListBean().apply { taskListType = type }) {}
            }
        }
        sheet.findViewById<View>(R.id.buttonShoppingList).setOnClickListener(onType(TaskListTypeEnum.SHOPPING_LIST))
        sheet.findViewById<View>(R.id.buttonTodoList).setOnClickListener(onType(TaskListTypeEnum.TODOS))
        sheet.findViewById<View>(R.id.buttonOtherList).setOnClickListener(onType(TaskListTypeEnum.OTHER))
        dialog.setContentView(sheet)
        dialog.show()
    }

    override fun onCategoryClicked(category: ITaskList, fromShortcut: Boolean) {
        val intent = Intent(this, TaskListActivity::class.java)
        intent.putExtra(TaskListActivity.CATEGORY_EXTRA, category as Serializable)
        // Only non-system lists are editable. TaskListActivity uses this flag to show or hide its
        // edit menu item.
        intent.putExtra(TaskListActivity.CATEGORY_IS_EDITABLE, category.systemId == null)
        val shared = when {
            category.isSharedToAll -> TaskListActivity.SharingStatus.TO_ALL
            // Shared to all wins. Otherwise only a set of more than one member counts as specified
            // members. A set of one id, such as the "only me" choice stores in ShareTypeCallback,
            // gives PRIVATE, and so does a null set.
            category.sharedMemberIds != null && category.sharedMemberIds.size > 1 -> TaskListActivity.SharingStatus.SPECIFIED_MEMBERS
            else -> TaskListActivity.SharingStatus.PRIVATE
        }
        intent.putExtra(TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA, shared)
        intent.putExtra(TaskListActivity.CATEGORY_METAID_EXTRA, category.metaId)
        startActivity(intent)
    }

    companion object {
        /**
         * The pager position of the list picked, in the result sent to TaskListHostActivity; -1
         * when none was.
         */
        @JvmField
        val EXTRA_SELECTED_INDEX = CategoryListActivity::class.java.name + ".EXTRA_SELECTED_INDEX"
    }
}
