/*
 * Shows task categories in a RecyclerView, one selectable row per TaskCategoryBean, and hands a
 * tapped category to the caller's callback. Each row is marked selected when its metaId equals the
 * stored selected id.
 */
package com.draladex.app.task.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.databinding.ItemTaskcategSelectorBinding
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.TaskCategoryBean

internal class TaskCategorySelectorAdapter(private var categories: List<TaskCategoryBean>, private var selected: MetaId?,
                                           private var onCategSelected: (TaskCategoryBean) -> Unit) : RecyclerView.Adapter<TaskCategorySelectorAdapter.ViewHolder>() {

    /**
     * A null selection is replaced with MetaId.`$EMPTY`, so a row is marked only when its metaId
     * equals that value.
     */
    init {
        if (selected == null) {
            selected = MetaId.`$EMPTY`
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated without attaching it to the parent, because RecyclerView adds it
        // itself.
        val binding = ItemTaskcategSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun getItem(pos: Int): TaskCategoryBean {
        return categories[pos]
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.selected = item.metaId == selected
        holder.binding.category = item
        // The click looks up the holder's current absoluteAdapterPosition rather than the bound
        // position, so a holder that has moved since binding still reports the right category.
        holder.binding.root.setOnClickListener { onCategSelected(getItem(holder.absoluteAdapterPosition)) }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * The view holder is the object responsible for the rendering and showing the data to an item in a position.
     */
    inner class ViewHolder(binding: ItemTaskcategSelectorBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: ItemTaskcategSelectorBinding

        init {
            this.binding = binding
        }
    }
}
