package com.draladex.app.mealplanner.mealbox

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of two lists of [MealBoxListViewModel] rows. Takes the new list before the old one, like
 * [MappedRecipeListDiffCallBack].
 */
class RecipeListDiffCallBack(
        private val newRecipeList: List<MealBoxListViewModel>,
        private val oldRecipeList: List<MealBoxListViewModel>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newRecipeList[newItemPosition].item.metaId == oldRecipeList[oldItemPosition].item.metaId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldRecipeList[oldItemPosition]
        val newItem = newRecipeList[newItemPosition]
        // A row is redrawn when its recipe or what it shows of it changes.
        return newItem.item == oldItem.item &&
                newItem.title.toString() == oldItem.title.toString() &&
                newItem.description.toString() == oldItem.description.toString() &&
                newItem.image == oldItem.image
    }

    override fun getOldListSize(): Int = oldRecipeList.size

    override fun getNewListSize(): Int = newRecipeList.size
}
