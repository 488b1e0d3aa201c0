/*
 * Meal kinds used by DishBean, MealInputBean, MealColumnSettingsBean and the createByRecipeId and
 * move calls.
 */
package com.dranero.fiz.api.mealplanner;

public enum MealTypeEnum {
	BREAKFAST, CUSTOM1, CUSTOM2, DINNER, LUNCH, SNACK, SOMETHING_ELSE
}
