/*
 * Shows each ingredient bean through data binding and reports a tapped row's position to the
 * onItemSelected lambda.
 */
package com.draladex.app.mealplanner.recipe

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemRecipeIngredientBinding
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean

class IngredientAdapter(val items: ArrayList<RecipeIngredientBean>, val onItemSelected : (Int) -> Unit) :
    RecyclerView.Adapter<IngredientAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemRecipeIngredientBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRecipeIngredientBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.recipeIngredient = items[position]
        holder.binding.root.setOnClickListener {
            // The position is read when clicked, not captured at bind time, so it stays correct
            // after rows shift; RecyclerView reports NO_POSITION (-1) while it is unknown, and
            // that value is passed on as is.
            onItemSelected.invoke(holder.bindingAdapterPosition)
        }
    }
}
