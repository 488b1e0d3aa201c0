/*
 * Display section values that RecipeExternalBean lists for each external recipe.
 */
package com.dranero.fiz.api.mealplanner;

public enum RecipeExternalDisplaySectionEnum {
	ROLLING, SOMETHING_ELSE
}
