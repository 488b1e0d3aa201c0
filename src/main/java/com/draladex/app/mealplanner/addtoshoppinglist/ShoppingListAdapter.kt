/*
 * Lists ingredients, each with a checkbox. The checked state is kept in the caller's unCheckedIds
 * set rather than on the ingredient. The set holds keys of unchecked ingredients only, so any
 * absent key counts as checked. Toggling a box updates that set in place, calls notifyparent if
 * one was given, and then asks the host activity to refresh its counters.
 */
package com.draladex.app.mealplanner.addtoshoppinglist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.mealplanner.model.IngredientToList
import com.draladex.databinding.ItemMpAddToShoppingListBinding

class ShoppingListAdapter(
    getItems: ArrayList<IngredientToList>,
    val unCheckedIds: HashSet<String>,
    private val hideDishName: Boolean = false,
    private val notifyparent: (() -> Unit)? = null
) :
    RecyclerView.Adapter<ShoppingListAdapter.ViewHolder>() {

    private var myItems = ArrayList<IngredientToList>()

    init {
        try {
            // The caller's list itself is referenced here, not a copy.
            myItems = getItems
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Unchecked ingredients are keyed by the ingredient metaId combined with its dish metaId
         */
        fun checkOrUnCheck(ingredientToList: IngredientToList, check: Boolean, unCheckedIds: HashSet<String>) {
            if (check)
                // A key is the ingredient metaId, a space, then the dish metaId, so ingredient
                // "12" in dish "7" becomes "12 7". The same ingredient in two dishes is therefore
                // tracked separately.
                unCheckedIds.remove("${ingredientToList.metaId} ${ingredientToList.dish.metaId}")
            else
                unCheckedIds.add("${ingredientToList.metaId} ${ingredientToList.dish.metaId}")
        }

        fun isChecked(ingredientToList: IngredientToList,unCheckedIds: HashSet<String>):Boolean{
                // An empty set means every ingredient is checked.
                return !unCheckedIds.contains("${ingredientToList.metaId} ${ingredientToList.dish.metaId}")
        }
    }


    override fun getItemCount(): Int {
        return myItems.size
    }

    inner class ViewHolder(val binding: ItemMpAddToShoppingListBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding: ItemMpAddToShoppingListBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.item_mp_add_to_shopping_list,
            parent, false
        )
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.ingredient = myItems[position]
        holder.binding.forceHideDishName = hideDishName

        // Clears the listener first, so setting the state of a recycled checkbox does not fire the
        // previous listener and change the set for the wrong item.
        holder.binding.chkComplete.setOnCheckedChangeListener(null)
        holder.binding.chkComplete.isChecked = isChecked(myItems[position],unCheckedIds)


        holder.binding.chkComplete.setOnCheckedChangeListener { _, isChecked ->
            checkOrUnCheck(myItems[holder.absoluteAdapterPosition],isChecked,unCheckedIds)
            notifyparent?.let{
                it()
            }

            (holder.binding.chkComplete.context as AddToShoppingActivity).setCounters()
        }

    }
}
