package com.draladex.dataextensions

import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean

/**
 * Retrieves, from the provided [RecipeInputBean] objects, the [RecipeExternalBean]
 * referenced by this recipe if present
 *
 * @param externalRecipeList
 * @return null if no external is referencing this [RecipeBean]
 */
fun RecipeBean.getExternalRecipeBean(externalRecipeList: Collection<RecipeInputBean>): RecipeExternalBean? {
    // Without an externalId there is nothing to match, so the list is not scanned.
    if (externalId == null) {
        return null
    }
    // The first input whose metaId matches wins; a match that is not a RecipeExternalBean makes
    // the cast throw.
    return externalRecipeList.firstOrNull { it.metaId == externalId } as RecipeExternalBean?
}


/**
 * False only when every text and list field is null or empty and cookTime, prepTime and serves are
 * each null or 0.
 */
fun RecipeBean.hasDetails() : Boolean {
    if (instructions.isNullOrEmpty() && ingredients.isNullOrEmpty() && description.isNullOrEmpty() && ingredientsList.isNullOrEmpty() && medias.isNullOrEmpty()) {
        if (cookTime == null || cookTime == 0) {
            if (prepTime == null || prepTime == 0) {
                if (serves == null || serves == 0) {
                    return false
                }
            }
        }
    }
    return true
}
