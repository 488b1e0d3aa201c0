package com.dranero.fiz.api.mealplanner;

public interface IMealPlannerApiFutured {
}
