package com.dranero.fiz.api.mealplanner;

public class ShoppingIngredientInputBean {
}
