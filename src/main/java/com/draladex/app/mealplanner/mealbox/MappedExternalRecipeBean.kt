/*
 * Pairs an external recipe entry with its full recipe, which may be null.
 */
package com.draladex.app.mealplanner.mealbox

import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean

class MappedExternalRecipeBean(internal val externalBean: RecipeExternalBean, internal val recipeBean: RecipeBean?) {

}
