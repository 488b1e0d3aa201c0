/*
 * Shows a caller-supplied list of dish and recipe pairs, binding each row's dish and recipe into a
 * data-binding layout. Each row has a delete button that removes that row in place. The adapter
 * keeps a reference to the caller's list rather than a copy, so deletions also shrink the list the
 * caller holds.
 */
package com.draladex.app.mealplanner.createmeal

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.app.mealplanner.model.DishRecipe
import com.draladex.databinding.ItemMealplannerDetailsBinding

import java.util.ArrayList

class MealCreateAdapter(
        val items: ArrayList<DishRecipe>
) : RecyclerView.Adapter<MealCreateAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMealplannerDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(val binding: ItemMealplannerDetailsBinding) : RecyclerView.ViewHolder(binding.getRoot())

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.dish = items[position].dish
        holder.binding.recipe = items[position].recipe
        holder.binding.actionDelete.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, because
            // earlier deletions shift the rows. It is negative (NO_POSITION) while the holder is
            // unbound or a layout update is pending, so the check below skips those clicks.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition >= 0) {
                items.removeAt(adapterPosition)
                // Called after the removal so the RecyclerView's row count and animation match the
                // list.
                notifyItemRemoved(adapterPosition)
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels for the given display, e.g. 8dp at density 2.0
     * gives 16px.
     */
    fun dpToPx(dp: Float, resources: Resources): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }
}
