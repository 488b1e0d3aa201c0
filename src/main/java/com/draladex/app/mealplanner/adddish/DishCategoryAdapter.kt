/*
 * Shows meal planner categories as a list of rows in which one position is highlighted. A tap only
 * reports the row's current adapter position to onItemSelected and does not change the highlight.
 * Assigning selected triggers the rebinding. The row losing the highlight is refreshed through the
 * payload overload of onBindViewHolder, and the newly selected row gets a full bind.
 */
package com.draladex.app.mealplanner.adddish

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.app.mealplanner.categories.CategoryEnum
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.databinding.ItemDishCategoryFilterBinding

class DishCategoryAdapter(
    val items: ArrayList<MealPlannerCategory>,
    val onItemSelected: (Int) -> Unit
) : RecyclerView.Adapter<DishCategoryAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemDishCategoryFilterBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the highlighted adapter position and starts at 0, so the first row begins selected.
     * Moving from 2 to 5 sends "unselect" to row 2 and a plain change to row 5. Assigning the
     * current value notifies that same row twice.
     */
    var selected = 0
        set(value) {
            val previous = field
            field = value
            notifyItemChanged(previous,"unselect")
            notifyItemChanged(value)
        }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemDishCategoryFilterBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.category = items[position]
        holder.binding.text = items[position].categName
        holder.binding.isSelected = selected == position
        holder.binding.root.setOnClickListener {
            // The position is read when the tap happens rather than captured at bind time, so it
            // stays correct after rows shift.
            onItemSelected(holder.adapterPosition)
        }
        // Applies the data-bound values now instead of on the next frame, so a recycled row does
        // not briefly show its previous item.
        holder.binding.executePendingBindings()
        // MORE keeps its icon's own colours. Any other icon is tinted white when selected and
        // black otherwise.
        if (items[position].categoryEnum == CategoryEnum.MORE){
            holder.binding.icon.clearColorFilter()
        } else if (selected == position) {
            holder.binding.icon.setColorFilter(Color.WHITE)
        } else {
            holder.binding.icon.setColorFilter(Color.BLACK)
        }

    }

    /**
     * Any non-empty payload takes a partial path that leaves category as it was and refreshes
     * text, selection, tint and the click listener. An empty payload falls back to the full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {

        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder,position)
        } else {
            holder.binding.text = items[position].categName
            holder.binding.isSelected = selected == position
            if (items[position].categoryEnum == CategoryEnum.MORE){
                holder.binding.icon.clearColorFilter()
            } else if (selected == position) {
                holder.binding.icon.setColorFilter(Color.WHITE)
            } else {
                holder.binding.icon.setColorFilter(Color.BLACK)
            }
            holder.binding.root.setOnClickListener {
                onItemSelected(holder.adapterPosition)
            }
            holder.binding.executePendingBindings()
        }
    }

}
