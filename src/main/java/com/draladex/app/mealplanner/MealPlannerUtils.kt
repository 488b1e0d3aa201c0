/*
 * Helpers for meal planner columns: counting the columns that will be shown, and mapping each meal
 * type to a colour, display name, cover and icon. Custom types are recognised by the "CUSTOM"
 * prefix of their enum name, and their display names come from the column settings instead of
 * string resources.
 */
package com.draladex.app.mealplanner

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.draladex.R
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum

class MealPlannerUtils {
    companion object {

        /**
         * return number of meal columns, ignoring custom columns without a name
         */
        fun getSettingsCount(settings: MealSettingsBean): Int {
            var nb = 0
            for (mealColumnSettingsBean in settings.columns) {
                val name: String? = mealColumnSettingsBean.name
                if (name.isNullOrEmpty()) {
                    if (mealColumnSettingsBean.type.name.startsWith("CUSTOM")) {
                        continue
                    }
                }
                nb++
            }
            return nb
        }


        /**
         * Colours are hex strings; both custom types reuse the breakfast cover and the snack icon.
         */
        enum class MealCompleteEnum (
                val mealTypeEnum: MealTypeEnum,
                val color: String,
                @StringRes private val mealname: Int,
                @DrawableRes val cover: Int,
                @DrawableRes val icon: Int) {
            BREAKFAST(MealTypeEnum.BREAKFAST, "#F9A03C", R.string.mealplanner_type_breakfast, R.drawable.meal_cover_breakfast, R.drawable.ic_meal_type_breakfast),
            LUNCH(MealTypeEnum.LUNCH, "#FDCF58", R.string.mealplanner_type_lunch, R.drawable.meal_cover_lunch, R.drawable.ic_restaurant_black_24dp),
            SNACK(MealTypeEnum.SNACK, "#C2A2FF", R.string.mealplanner_type_snack, R.drawable.meal_cover_snack, R.drawable.ic_meal_type_snack),
            DINNER(MealTypeEnum.DINNER, "#9ED36A", R.string.mealplanner_type_dinner, R.drawable.meal_cover_dinner, R.drawable.ic_meal_type_dinner),
            CUSTOM1(MealTypeEnum.CUSTOM1, "#FF7676", R.string.mealplanner_type_custom1, R.drawable.meal_cover_breakfast, R.drawable.ic_meal_type_snack),
            CUSTOM2(MealTypeEnum.CUSTOM2, "#A7D0FA", R.string.mealplanner_type_custom2, R.drawable.meal_cover_breakfast, R.drawable.ic_meal_type_snack);

            /**
             * Uses the first column whose type name matches this constant. A custom type returns
             * that column's own name, which may be null or empty; built-in types ignore the column
             * name and return the string resource. If no column matches, the literal "UNKNOWN" is
             * returned.
             */
            fun getNameForType(context: Context, settings: MealSettingsBean): String? {
                for (mealColumnSettingsBean in settings.columns) {
                    if (mealColumnSettingsBean.type.name == name) {
                        if (name.startsWith("CUSTOM")) {
                            return mealColumnSettingsBean.name
                        } else {
                            return context.getString(mealname)
                        }

                    }
                }
                return "UNKNOWN"
            }
        }
    }
}
