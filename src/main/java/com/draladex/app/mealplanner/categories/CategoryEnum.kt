/*
 * Defines the fixed recipe categories, each with an icon and name resources. Each also carries
 * behaviour flags for display mode, sort mode, external content, whether recipes can be added or
 * filtered, and an optional activity to launch.
 */
package com.draladex.app.mealplanner.categories

import android.content.Context
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.mealplanner.mealbox.RecipeCategoriesManagementActivity

/**
 * common recipe categories
 */
enum class CategoryEnum(
    val icon: Int,
    val categName : Int,
    val categNameDishFlow : Int = categName,
    val external: Boolean = false,
    val displayMode: CategoryDisplayMode = CategoryDisplayMode.MODE_NORMAL,
    val canAddRecipe: Boolean = true,
    val filterCateg: Boolean = true,
    val sortMode: CategoryItemSortMode = CategoryItemSortMode.MODE_NORMAL,
    val launchActivity: Class<out BaseActivity>? = null,
    val editable: Boolean = false
) {
    /**
     * ALL_RECIPE and MOST_RECENT give categNameDishFlow their own string, while the other two
     * entries reuse categName.
     */
    ALL_RECIPE(R.drawable.recipe_category_image_all_tiny, R.string.mealbox_category_all_recipe, R.string.mealplanner_all_recipes, displayMode = CategoryDisplayMode.MODE_CAROUSEL_NORMAL, canAddRecipe = false, filterCateg = false),
    MOST_RECENT(R.drawable.ic_animated_recent, R.string.mealbox_category_most_recent, R.string.mealplanner_category_most_recent, canAddRecipe = false, filterCateg = false, sortMode = CategoryItemSortMode.MODE_CREATION_DESCENDING),
    /**
     * Only TENDANCE_CUISINE is marked external, and it is shown as a carousel grid.
     */
    TENDANCE_CUISINE(R.drawable.recipe_category_image_inspiration_tiny, R.string.mealbox_category_inspiration, external = true, displayMode = CategoryDisplayMode.MODE_CAROUSEL_GRID, canAddRecipe = false),
    /**
     * Only MORE sets launchActivity, and no entry sets editable, so it stays false for all four.
     */
    MORE(R.drawable.dots_3_black, R.string.common_more, canAddRecipe = false, launchActivity = RecipeCategoriesManagementActivity::class.java);

    /**
     * Resolves the categName string resource through the given context, never categNameDishFlow.
     */
    fun getCategName(context: Context) = context.getString(categName)
}
