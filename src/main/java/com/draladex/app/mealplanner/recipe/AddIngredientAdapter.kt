/*
 * Binds an editable list of ingredient view models and reports delete, edit and drag-handle events
 * through the constructor callbacks. Rows look up their item by the holder's adapter position when
 * the event fires, so indexes stay right after rows move or are removed.
 */
package com.draladex.app.mealplanner.recipe

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemRecipeAddIngredientBinding

/**
 * Ingredient adapter used in add recipe.
 */
class AddIngredientAdapter(
    val items: ArrayList<AddIngredientViewModel>,
    val onItemDeleted: (position: Int) -> Unit,
    val onItemEdited: (position: Int, newName: String) -> Unit,
    val onItemDrag: (holder: ViewHolder, event: MotionEvent) -> Unit
) : RecyclerView.Adapter<AddIngredientAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemRecipeAddIngredientBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemRecipeAddIngredientBinding.inflate(
            LayoutInflater.from(parent.context)
        ,parent,false)
    )

    override fun getItemCount() = items.size

    /**
     * Listeners are set again on every bind, replacing those left from the item the holder showed
     * before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.recipeIngredient = items[position]
        holder.binding.delete.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) onItemDeleted(holder.adapterPosition)
        }
        // Focus on the name field puts the item in edit mode and rebinds at once, so the edit
        // layout shows immediately.
        holder.binding.textView11.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                items[holder.adapterPosition].editMode = true
                holder.binding.recipeIngredient = items[holder.adapterPosition]
                holder.binding.executePendingBindings()
            }
        }
        // Returning false after onItemDrag leaves the touch event unconsumed.
        holder.binding.img.setOnTouchListener { _, event ->
            onItemDrag(holder, event).let { false }
        }
        holder.binding.actionValidate.setOnClickListener {
            items[holder.adapterPosition].editMode = false
            // The typed name is saved into the bean before onItemEdited receives the same text.
            items[holder.adapterPosition].ingredientBean.name = holder.binding.textView11.text.toString()
            holder.binding.recipeIngredient = items[holder.adapterPosition]
            onItemEdited(holder.adapterPosition, holder.binding.textView11.text.toString())
            holder.binding.executePendingBindings()
        }

    }
}
