/*
 * Shows task categories in an editable RecyclerView, with each row bound to its category's name
 * and emoji, an editable flag and a selected flag. A tap passes the category to onItemClick, and a
 * long press passes the holder to onDragStart. The adapter only reads the shared selected set
 * while binding, so a row's highlight changes only once that row is bound again.
 */
package com.draladex.app.task.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.RecipeCategoryManagementItemBinding
import com.dranero.fiz.api.task.TaskCategoryBean

class TaskCategoriesManagementAdapter(
    val items: ArrayList<TaskCategoryBean>,
    val onItemClick: (TaskCategoryBean) -> Unit,
    val onDragStart: ((ViewHolder) -> Unit)? = null
) : RecyclerView.Adapter<TaskCategoriesManagementAdapter.ViewHolder>() {

    /**
     * Membership depends on TaskCategoryBean's equals and hashCode.
     */
    val selected = HashSet<TaskCategoryBean>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val binding = RecipeCategoryManagementItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The row is editable when rights is null or canUpdate is true. Rights with canUpdate
        // false or null make it read-only.
        holder.binding.isEditable = items[position].rights == null || items[position].rights?.canUpdate == true
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        holder.binding.category = items[position].name
        holder.binding.emoji = items[position].emoji
        holder.binding.isselected = selected.contains(items[holder.adapterPosition])

        holder.itemView.setOnClickListener {
            // The item is looked up at tap time, so the callback follows the holder's current
            // position after reordering.
            onItemClick(items[holder.adapterPosition])
        }

        holder.binding.root.setOnLongClickListener {
            onDragStart?.invoke(holder)
            // Returning true consumes the long press, even when onDragStart is null.
            true
        }
    }


    class ViewHolder(
        val binding: RecipeCategoryManagementItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
