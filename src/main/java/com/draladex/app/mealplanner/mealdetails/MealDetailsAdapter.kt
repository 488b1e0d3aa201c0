/*
 * Binds a list of dish and recipe pairs to rows, and each row shows its dish and recipe through
 * data binding. A row tap passes the item to onItemClick. A delete tap passes only the row
 * position to onItemDeleted, so the caller removes the item and notifies the adapter.
 */
package com.draladex.app.mealplanner.mealdetails

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.app.mealplanner.model.DishRecipe
import com.draladex.databinding.ItemMealplannerDetailsBinding

class MealDetailsAdapter(
    val items: ArrayList<DishRecipe>,
    val onItemClick: ((DishRecipe) -> Unit),
    val onItemDeleted: ((Int) -> Unit)
) : RecyclerView.Adapter<MealDetailsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemMealplannerDetailsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemMealplannerDetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.dish = items[position].dish
        holder.binding.recipe = items[position].recipe

        holder.binding.actionDelete.setOnClickListener {
            // A negative adapterPosition means the row has no valid position, for example while it
            // is being removed, so the tap is ignored rather than reporting a bad index.
            if (holder.adapterPosition < 0) {
                return@setOnClickListener
            }
            onItemDeleted(holder.adapterPosition)
        }

        holder.itemView.setOnClickListener {
            if (holder.adapterPosition < 0) {
                return@setOnClickListener
            }
            // The item is looked up by its position at click time rather than captured at bind
            // time, so it stays correct after rows shift.
            onItemClick(items[holder.adapterPosition])
        }
    }

    fun dpToPx(dp: Float, resources: Resources): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        )
    }
}
