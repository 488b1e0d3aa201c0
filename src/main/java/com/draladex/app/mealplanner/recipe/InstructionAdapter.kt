/*
 * Shows recipe instruction strings in a RecyclerView, binding each string into an inflated item
 * layout and reporting a tapped row to the caller's callback by its position.
 */
package com.draladex.app.mealplanner.recipe

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemRecipeInstructionBinding

internal class InstructionAdapter(
    val items: ArrayList<String>,
    val onItemSelected: (itemPosition: Int) -> Unit
) : RecyclerView.Adapter<InstructionAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemRecipeInstructionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ItemRecipeInstructionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.recipeInstruction = items[position]
        holder.binding.root.setOnClickListener {
            // The position is read when the tap happens, not captured at bind time, so it stays
            // correct after rows move; RecyclerView gives NO_POSITION if the holder is no longer
            // bound.
            onItemSelected(holder.adapterPosition)
        }
    }
}
