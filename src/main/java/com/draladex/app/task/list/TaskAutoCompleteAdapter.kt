/*
 * Shows autocomplete suggestions as RecyclerView rows, with each row inflated from
 * task_list_item_checked through data binding and showing the suggestion's realValue. When
 * taskCategoryDisplayed is true, a row also shows its category name, or uncategorizedText if the
 * suggestion has no category. Tapping a row passes that row's value and category to the callbacks.
 * Both settings are read on every bind, so a change to them reaches only the rows bound after it.
 */
package com.draladex.app.task.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.databinding.TaskListItemCheckedBinding
import com.dranero.fiz.api.task.TaskCategoryBean

class TaskAutoCompleteAdapter(
    val tasklist: ArrayList<TaskListFragment.SuggestValue>,
    val callbacks: TaskAutoCompleteAdapterInterface
) : RecyclerView.Adapter<TaskAutoCompleteAdapter.AutoCompleteViewHolder>() {

    /**
     * Only read in onBindViewHolder, so a change shows up only after rows are bound again.
     */
    var taskCategoryDisplayed: Boolean = false
    var uncategorizedText: String = ""


    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int,
    ): AutoCompleteViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(viewGroup.context),
            R.layout.task_list_item_checked,
            viewGroup,
            false
        )

        val dataBinding = binding as TaskListItemCheckedBinding

        return AutoCompleteViewHolder(dataBinding)
    }

    override fun getItemCount(): Int {
        return tasklist.size
    }

    override fun onBindViewHolder(vh: AutoCompleteViewHolder, i: Int) {
        // Bind model
        vh.binding.task = tasklist[i].realValue

        if (taskCategoryDisplayed)
            // A null taskCategory falls back to uncategorizedText, so uncategorized rows still
            // show a label.
            vh.binding.taskCateg = if (tasklist[i].taskCategory == null) uncategorizedText else tasklist[i].taskCategory?.name

        vh.binding.clickable.setOnClickListener {
            // The position is read when the tap happens, not taken from i, so the callback gets
            // the item that sits in the row now. NO_POSITION means the row is no longer tied to an
            // item, and the tap is ignored.
            val pos = vh.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            callbacks.onAutocompleteItemClicked(
                tasklist[pos].realValue, tasklist[pos].taskCategory
            )
        }
    }

    class AutoCompleteViewHolder(
        val binding: TaskListItemCheckedBinding
    ) : RecyclerView.ViewHolder(binding.root)


    interface TaskAutoCompleteAdapterInterface {
        fun onAutocompleteItemClicked(
            item: String, taskCategory: TaskCategoryBean?,
        )


    }


}
