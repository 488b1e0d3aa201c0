/*
 * Shows each grouped dish as one row with a tri-state group checkbox, an open/closed toggle and a
 * nested ShoppingListAdapter of that dish's ingredients. Checked state lives in the shared
 * unCheckedIds set and open state in closedGroupsIds, and this adapter both reads and changes
 * them. A full bind builds the nested list and wires the click handlers. Any change calls
 * notifyItemChanged with an empty-string payload, which goes to the partial bind that only
 * recomputes the checkbox and open flag.
 */
package com.draladex.app.mealplanner.addtoshoppinglist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.mealplanner.model.IngredientToList
import com.draladex.databinding.ItemMpAddToShoppingListGroupBinding
import com.dranero.fiz.api.common.MetaId

/**
 * unCheckedIds and closedGroupsIds are the caller's own mutable sets, so toggles made here are
 * visible to the caller.
 */
class ShoppingListGroupedAdapter(getItems: ArrayList<AddToShoppingActivity.GroupedDish>, val unCheckedIds: HashSet<String>, val closedGroupsIds: HashSet<MetaId>
) : RecyclerView.Adapter<ShoppingListGroupedAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemMpAddToShoppingListGroupBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the same list instance the caller passed, so the item count and rows follow that list.
     */
    private var myItems: ArrayList<AddToShoppingActivity.GroupedDish> = ArrayList()

    init {
        try {
            myItems = getItems
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount() = myItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ViewHolder =
        ViewHolder(DataBindingUtil.inflate<ItemMpAddToShoppingListGroupBinding>(LayoutInflater.from(parent.context), R.layout.item_mp_add_to_shopping_list_group, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.ingredient = myItems[position].dish
        val list = ArrayList<IngredientToList>()
        list.addAll(myItems[position].listIngredientToList)
        // A new copy of the ingredients feeds the nested adapter, and its callback rebinds this
        // row with a payload so the group checkbox follows the change.
        holder.binding.recycler.adapter = ShoppingListAdapter(list, unCheckedIds, true) {
            notifyItemChanged(holder.absoluteAdapterPosition, "")
        }
        // Removing any old listener keeps the programmatic setChecked below from triggering it on
        // a recycled view.
        holder.binding.chkComplete.setOnCheckedChangeListener(null)
        holder.binding.isOpened = !closedGroupsIds.contains(myItems[position].dish.metaId)
        val isIndeterminate = getIsIndeterminate(myItems[position].listIngredientToList)
        val isChecked = getIsChecked(myItems[position].listIngredientToList)
        // A partly checked group is shown as checked, with the indeterminate flag passed
        // alongside.
        holder.binding.chkComplete.setChecked((if (isIndeterminate) true else isChecked), isIndeterminate)
        holder.binding.dropdown.setOnClickListener {
            if (closedGroupsIds.contains(myItems[position].dish.metaId))
                closedGroupsIds.remove(myItems[position].dish.metaId)
             else
                closedGroupsIds.add(myItems[position].dish.metaId)
            notifyItemChanged(holder.absoluteAdapterPosition, "")
        }
        holder.binding.btnCheckGroup.setOnClickListener {
            // Inverts the all-checked state: with 2 of 3 checked, getIsChecked is false, so all
            // three become checked; with 3 of 3, all become unchecked.
            val isChecked = !getIsChecked(myItems[position].listIngredientToList)
            myItems[position].listIngredientToList.forEach {
                ShoppingListAdapter.checkOrUnCheck(it, isChecked, unCheckedIds)
            }
            // The nested rows are refreshed with a payload, and the host activity's counters are
            // recomputed after the group row.
            holder.binding.recycler.adapter?.notifyItemRangeChanged(0, holder.binding.recycler.adapter?.itemCount?:0  , "")
            notifyItemChanged(holder.absoluteAdapterPosition, "")
            (holder.binding.chkComplete.context as AddToShoppingActivity).setCounters()
        }
    }

    /**
     * A non-empty payload skips rebuilding the nested adapter and the listeners.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val isChecked = getIsChecked(myItems[position].listIngredientToList)
            val isIndeterminate = getIsIndeterminate(myItems[position].listIngredientToList)
            holder.binding.chkComplete.setChecked((if (isIndeterminate) true else isChecked), isIndeterminate)
            holder.binding.isOpened = !closedGroupsIds.contains(myItems[position].dish.metaId)
        }
    }

    /**
     * True when every item is checked, and also for an empty list because 0 equals 0.
     */
    private fun getIsChecked(list: List<IngredientToList>?) = list?.count { ShoppingListAdapter.isChecked(it, unCheckedIds) } == list?.size

    /**
     * True only when some items are checked and some are not, for example 1 of 3; empty,
     * all-checked and none-checked lists give false.
     */
    private fun getIsIndeterminate(list: List<IngredientToList>?) = !(list?.count { !ShoppingListAdapter.isChecked(it, unCheckedIds) } == list?.size) &&
            !(list?.count { ShoppingListAdapter.isChecked(it, unCheckedIds) } == list?.size)

}
