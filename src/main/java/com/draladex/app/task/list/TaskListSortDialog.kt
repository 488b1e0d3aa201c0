/*
 * Shows a dialog that lists task sorting options in a vertical RecyclerView and highlights the
 * current choice. The adapter builds its option list once, in a fixed order, and drops the recipe
 * and due-date options when the list has none of those items. Tapping a row passes that option to
 * onTypeSelected, and the dialog then closes itself.
 */
package com.draladex.app.task.list

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.databinding.DialogTasklistSortBinding
import com.draladex.databinding.ItemSelectTasklistSortingTypeBinding
import com.dranero.fiz.api.task.TaskSortingEnum

class TaskListSortDialog(context: Context, cancelable: Boolean, val selectedSortingEnum: TaskSortingEnum, val hasRecipeItems: Boolean, val hasDueDateItems: Boolean, val onTypeSelected: (TaskSortingEnum) -> Unit) : Dialog(context, cancelable, null as DialogInterface.OnCancelListener?) {

    /**
     * Display data for one row: the resolved name string and icon drawable handed to the row
     * binding.
     */
    data class SortingSelector(
            val cleanName: String,
            val icon: Drawable?
    )

    class SortSelectorAdapter(val selectedSortingEnum: TaskSortingEnum, val hasRecipeItems: Boolean, val hasDueDateItems: Boolean, val onTypeSelected: (TaskSortingEnum) -> Unit) : RecyclerView.Adapter<SortSelectorAdapter.SortViewHolder>() {

        /**
         * alphabetical, creationdate and custom are never removed, and custom stays last, so the
         * list holds three to five entries.
         */
        val array = arrayListOf(TaskSortingEnum.alphabetical, TaskSortingEnum.duedate, TaskSortingEnum.creationdate, TaskSortingEnum.byrecipe, TaskSortingEnum.custom).apply {
            if (!hasRecipeItems)
                remove(TaskSortingEnum.byrecipe)
            if (!hasDueDateItems)
                remove(TaskSortingEnum.duedate)
        }

        class SortViewHolder(val binding: ItemSelectTasklistSortingTypeBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
            val binding = ItemSelectTasklistSortingTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SortViewHolder(binding)
        }

        override fun getItemCount(): Int = array.size

        override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
            with(holder.binding) {
                // The name and icon are resolved through the TaskSortingEnum extensions each time
                // a row is bound.
                type = SortingSelector(
                        holder.itemView.context.getString(array[position].getNameResource()),
                        holder.itemView.context.getDrawable(array[position].getIcon())
                )
                // The click reads holder.adapterPosition when the tap happens, not the position
                // captured at bind time, so it reports the row's current position.
                holder.itemView.setOnClickListener {
                    onTypeSelected(array[holder.adapterPosition])
                }
            }
            // Only the row equal to the dialog's starting selection is highlighted, and a click
            // does not change the highlight because the dialog closes.
            holder.binding.selected = selectedSortingEnum == array[position]

        }
    }

    /**
     * Assigned in onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DialogTasklistSortBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_tasklist_sort, null, false)
        setContentView(mBinding.root)
        mBinding.recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // onTypeSelected runs before dismiss, so the caller receives the choice while the dialog
        // is still showing.
        mBinding.recycler.adapter = SortSelectorAdapter(selectedSortingEnum, hasRecipeItems, hasDueDateItems) {
            onTypeSelected(it)
            dismiss()
        }
    }
}
