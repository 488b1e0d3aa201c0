package com.dranero.fiz.api.mealplanner;

public enum RecipeSystemCategoryEnum {
}
