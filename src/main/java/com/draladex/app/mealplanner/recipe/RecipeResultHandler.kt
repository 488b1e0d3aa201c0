/*
 * Returns an edited recipe to the caller: invoking it puts the RecipeInputBean under the "recipe"
 * extra, sets RESULT_OK and finishes the activity.
 */
package com.draladex.app.mealplanner.recipe

import android.app.Activity
import android.content.Intent
import com.dranero.fiz.api.mealplanner.RecipeInputBean

internal class RecipeResultHandler(private val activity: RecipeActivity) : (RecipeInputBean) -> Unit {
    override fun invoke(recipeBean: RecipeInputBean) {
        Intent().apply {
            putExtra("recipe", recipeBean)
            activity.setResult(Activity.RESULT_OK, this)
            activity.finish()
        }
    }
}
