/*
 * Lets DiffUtil compare two lists of MappedExternalRecipeBean; the constructor takes the new list
 * before the old one, the reverse of the order of each method's parameters.
 */
package com.draladex.app.mealplanner.mealbox

import androidx.recyclerview.widget.DiffUtil

class MappedRecipeListDiffCallBack(
        private val newRecipeList: List<MappedExternalRecipeBean>,
        private val oldRecipeList: List<MappedExternalRecipeBean>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldBeanItem = oldRecipeList[oldItemPosition]
        val newBeanItem = newRecipeList[newItemPosition]
        // Identity rests on the external entry's metaId alone, so an entry whose recipe changes is
        // updated in place rather than removed and inserted again.
        return newBeanItem.externalBean.metaId == oldBeanItem.externalBean.metaId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldBeanItem = oldRecipeList[oldItemPosition]
        val newBeanItem = newRecipeList[newItemPosition]
        // When both recipeBean values are null, the safe calls yield null on both sides and the
        // medias check passes.
        return (newBeanItem.recipeBean == oldBeanItem.recipeBean &&

                newBeanItem.recipeBean?.medias == oldBeanItem.recipeBean?.medias &&
                newBeanItem.externalBean.images == oldBeanItem.externalBean.images)

    }

    override fun getOldListSize(): Int {
        return oldRecipeList.size
    }

    override fun getNewListSize(): Int {
        return newRecipeList.size
    }
}
