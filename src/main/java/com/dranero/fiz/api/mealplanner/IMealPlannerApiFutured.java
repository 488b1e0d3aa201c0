package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.core.codec.FutureResult;

public interface IMealPlannerApiFutured {

	FutureResult notConnectedRecipe(String p0, Object p1);
}
