/*
 * Lists meal planner categories for the management screen and binds each row's name, icon, emoji,
 * editability and selection state. Row clicks go to onItemClick. Pressing the selection icon hands
 * the holder to onDragStart to begin a drag.
 */
package com.draladex.app.mealplanner.categories

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.RecipeCategoryManagementItemBinding

/**
 * onDragStart to activate drag and drop
 */
class CategoriesManagementAdapter(
    val items: ArrayList<MealPlannerCategory>,
    val onItemClick: (MealPlannerCategory) -> Unit,
    val onDragStart: ((ViewHolder) -> Unit)? = null
) : RecyclerView.Adapter<CategoriesManagementAdapter.ViewHolder>() {

    /**
     * Rows whose category is in this set bind as selected; nothing here adds to it, so callers
     * fill it and then rebind.
     */
    val selected = HashSet<MealPlannerCategory>()

    class ViewHolder(val binding: RecipeCategoryManagementItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(RecipeCategoryManagementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount() = items.size

    /**
     * When rights are present, a row is editable only if canUpdate is exactly true; false or null
     * leaves it read-only.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Categories without rights are editable
        holder.binding.isEditable = items[position].categoryBean?.rights == null ||
                (items[position].categoryBean?.rights?.canUpdate != null && items[position].categoryBean?.rights?.canUpdate == true)
        holder.binding.category = items[position].categName
        holder.binding.icon.setImageResource(items[position].icon)
        holder.binding.emoji = items[position].categoryBean?.emoji
        holder.binding.isselected = selected.contains(items[holder.adapterPosition])
        holder.itemView.setOnClickListener {
            onItemClick(items[holder.adapterPosition])
        }
        // Returning true consumes the whole touch sequence on the icon; only its ACTION_DOWN
        // starts a drag, and only when onDragStart was supplied.
        holder.binding.icoSelected.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) onDragStart?.invoke(holder)
            return@setOnTouchListener true
        }
    }
}
