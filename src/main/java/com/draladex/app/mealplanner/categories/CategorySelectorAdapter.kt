/*
 * Shows meal planner categories as selectable rows and keeps the user's choice as a set of
 * category ids. Each bind fills the row's binding from its item and marks it selected when the
 * item's id is in the set. A click toggles that id, rebinds only that row, then calls the change
 * callback, so the callback sees the updated set.
 */
package com.draladex.app.mealplanner.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.RecipeCategorySelectionItemBinding
import com.dranero.fiz.api.common.MetaId

class CategorySelectorAdapter constructor(val items: ArrayList<MealPlannerCategory>, val onSelectionChanged: () -> Unit) :
    RecyclerView.Adapter<CategorySelectorAdapter.ViewHolder>() {

    class ViewHolder(val binding: RecipeCategorySelectionItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keyed by metaId rather than by position, so what is selected does not depend on where an
     * item sits in items.
     */
    val selected: HashSet<MetaId> = HashSet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RecipeCategorySelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.category = items[position]
        holder.binding.icon.setImageResource(items[position].icon)
        holder.binding.emoji = items[position].categoryBean?.emoji
        holder.binding.isselected = selected.contains(items[holder.adapterPosition].categoryBean?.metaId)
        holder.itemView.setOnClickListener {
            if (selected.contains(items[holder.adapterPosition].categoryBean?.metaId)) {
                selected.remove(items[holder.adapterPosition].categoryBean?.metaId ?: null)
            } else {
                // An item whose categoryBean is null has no id, so clicking it adds nothing and
                // its row can never show as selected.
                items[holder.adapterPosition].categoryBean?.metaId?.apply {
                    selected.add(this)
                }
            }
            // Rebinding the row makes onBindViewHolder read isselected from the set again.
            notifyItemChanged(holder.adapterPosition)
            onSelectionChanged()
        }
    }
}
