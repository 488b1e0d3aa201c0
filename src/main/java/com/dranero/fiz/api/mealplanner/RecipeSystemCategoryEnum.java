/*
 * Built-in recipe categories, used by CategoryBean and by the recipePutbyid and recipePutbyurl
 * calls.
 */
package com.dranero.fiz.api.mealplanner;

public enum RecipeSystemCategoryEnum {
	DESSERT, FAVORITE, KIDS_LOVE, REALLY_EASY, TASTES_AMAZING, VEGGIE, SOMETHING_ELSE
}
