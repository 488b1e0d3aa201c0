/*
 * Shows MealBoxListViewModel rows through data binding, with each row's image loaded by Glide or
 * replaced by a cover drawable. A tap passes that row's item to onItemSelected.
 */
package com.draladex.app.mealplanner.mealbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.databinding.ItemMealboxlRecipeListBinding
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import java.util.ArrayList

class MealBoxListAdapter(var itemList: ArrayList<MealBoxListViewModel>, val onItemSelected: (item: RecipeInputBean) -> Unit) :
    RecyclerView.Adapter<MealBoxListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemMealboxlRecipeListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = itemList[position]

        holder.binding.apply {
            obj = item
            // When there is no image, any earlier load in this row is cleared and the cover shown.
            item.image?.let {
                GlideApp.with(holder.binding.root.context).load(it).into(holder.binding.imgPhotoIcon)
            } ?: run {
                GlideApp.with(holder.binding.root.context.applicationContext).clear(holder.binding.imgPhotoIcon)
                holder.binding.imgPhotoIcon.setImageResource(R.drawable.mealplanner_cover)
            }
            // Applies obj to the views at once, before the row is measured, instead of waiting for
            // the next frame.
            executePendingBindings()
            root.setOnClickListener {
                // The position is read when the click happens, so a row that moved after binding
                // reports its current item; a negative value, as for a row being removed, makes
                // the click do nothing.
                if (holder.adapterPosition >= 0) onItemSelected(itemList[holder.adapterPosition].item)
            }
        }

        holder.binding.executePendingBindings()

    }


    class ViewHolder(val binding: ItemMealboxlRecipeListBinding) : RecyclerView.ViewHolder(binding.root)


}
