package com.draladex.app.mealplanner.recipe

import com.dranero.fiz.api.mealplanner.RecipeIngredientBean

/**
 * One row of [AddIngredientAdapter]: the ingredient and whether its row is being edited.
 */
class AddIngredientViewModel(val ingredientBean: RecipeIngredientBean) {

    var editMode = false
}
