package com.draladex.app.mealplanner;

import com.draladex.app.mealplanner.model.DateItem;
import com.draladex.app.mealplanner.model.Meal;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.MealSettingsBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host of {@link MealPlannerFragment} (MealPlannerActivity, MealPlannerDialogActivity). Java on purpose: the
 * fragment reads the getters with property syntax (callbacks.mealsSettings, callbacks.dishes, callbacks.adminRights).
 */
public interface MealplannerActions {

	void onMealClick(Meal meal);

	void onDateClick(DateItem date);

	void expandCollapseBar(boolean expand, boolean animate);

	MealSettingsBean getMealsSettings();

	List<DishBean> getDishes();

	/** The week's rows from firstDate (included) to secondDate (excluded): DateItem and Meal items. */
	ArrayList<Object> getMealsBetween(String firstDate, String secondDate) throws ParseException;

	FamilyAdminRightEnum getAdminRights();

	int getDragFlags();
}
