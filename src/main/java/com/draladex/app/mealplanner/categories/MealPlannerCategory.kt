/*
 * Describes one meal planner category as an icon, a display name, two flags and either a server
 * CategoryBean or a local CategoryEnum. Instances come from two factories. One builds a category
 * from a CategoryEnum. The other maps a server bean to a fixed icon and localized name when it is
 * one of the listed system categories, and otherwise falls back to the custom icon and the bean's
 * own name.
 */
package com.draladex.app.mealplanner.categories

import android.content.Context
import com.draladex.R
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import java.io.Serializable

/**
 * Java serialization of an instance also writes categoryBean and categoryEnum, so any value stored
 * in them must itself be serializable.
 */
class MealPlannerCategory(
    icon: Int,
    categName: String,
    val external: Boolean = false,
    val canAddRecipe: Boolean = true,
    val categoryBean: CategoryBean? = null,
    val categoryEnum: CategoryEnum? = null
) :
    Serializable {

    companion object {
        /**
         * isAddDish picks which string resource names the category, categNameDishFlow in the
         * add-dish flow and categName otherwise; icon and both flags are copied from the enum.
         * categoryBean stays null, so CategorySelectorAdapter finds no metaId for such an item and
         * cannot select it.
         */
        fun getCategoryPropertiesFromEnum(
            categoryEnum: CategoryEnum,
            isAddDish: Boolean,
            context: Context
        ): MealPlannerCategory {
            return MealPlannerCategory(
                icon = categoryEnum.icon,
                categName = context.getString(
                    if (isAddDish) categoryEnum.categNameDishFlow else categoryEnum.categName
                ),
                external = categoryEnum.external,
                canAddRecipe = categoryEnum.canAddRecipe,
                categoryBean = null,
                categoryEnum = categoryEnum
            )
        }

        /**
         * Server categories always keep their bean and leave categoryEnum null, external false and
         * canAddRecipe true.
         */
        fun getCategoryPropertiesFromServer(categoryBean: CategoryBean, context: Context): MealPlannerCategory {
            // For example, a bean whose categorySystem is DESSERT gets the dessert drawable and
            // the mealbox_category_dessert string, ignoring the bean's own name.
            when (categoryBean.categorySystem) {
                RecipeSystemCategoryEnum.FAVORITE -> {
                    return MealPlannerCategory(
                        icon = R.drawable.recipe_category_image_favorites_tiny,
                        categName = context.getString(R.string.mealbox_category_favorite),
                        categoryBean = categoryBean
                    )
                }
                RecipeSystemCategoryEnum.KIDS_LOVE -> {
                    return MealPlannerCategory(
                        icon = R.drawable.recipe_category_image_kids_tiny,
                        categName = context.getString(R.string.mealbox_category_kids_love),
                        categoryBean = categoryBean
                    )
                }
                RecipeSystemCategoryEnum.REALLY_EASY -> {
                    return MealPlannerCategory(
                        icon = R.drawable.recipe_category_image_easy_tiny,
                        categName = context.getString(R.string.mealbox_category_really_easy),
                        categoryBean = categoryBean
                    )
                }
                RecipeSystemCategoryEnum.DESSERT -> {
                    return MealPlannerCategory(
                        icon = R.drawable.recipe_category_image_dessert_tiny,
                        categName = context.getString(R.string.mealbox_category_dessert),
                        categoryBean = categoryBean
                    )
                }
                RecipeSystemCategoryEnum.TASTES_AMAZING -> {
                    return MealPlannerCategory(
                        icon = R.drawable.recipe_category_image_tastesamazing_tiny,
                        categName = context.getString(R.string.mealbox_category_tastes_amazing),
                        categoryBean = categoryBean
                    )
                }
                RecipeSystemCategoryEnum.VEGGIE -> {
                    return MealPlannerCategory(
                        icon = R.drawable.recipe_category_image_veggie_tiny,
                        categName = context.getString(R.string.mealbox_category_veggie),
                        categoryBean = categoryBean
                    )
                }
                else -> {
                    // Any other categorySystem value is treated as a user-made category, so it
                    // shows the generic custom icon and the name stored on the bean.
                    return MealPlannerCategory(
                        icon = R.drawable.ic_recipe_category_custom,
                        categName = categoryBean.name,
                        categoryBean = categoryBean
                    )
                }
            }
        }
    }

    /**
     * The icon stays changeable after construction, but the name is fixed once the factory has
     * resolved it.
     */
    var icon: Int = icon
    val categName: String = categName
}
