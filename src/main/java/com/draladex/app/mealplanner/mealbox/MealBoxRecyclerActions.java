package com.draladex.app.mealplanner.mealbox;

import com.draladex.app.mealplanner.categories.MealPlannerCategory;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

import java.util.List;
import java.util.Set;

/**
 * What the recipe list fragments (FragmentDishRecycler*) ask of their host: the recipe box (MealBoxActivity) or the
 * dish picker (AddDishActivity).
 */
public interface MealBoxRecyclerActions {

    List<MealPlannerCategory> getCategoryList();

    Set<IExtendedFamilyMember> getExtendedFamilyMembers();

    List<RecipeInputBean> getRecipeList();

    List<MappedExternalRecipeBean> getExternalRecipeList();

    boolean isAddDish();

    void onSeeRecipeClick(RecipeInputBean recipeBean);

    void onMealClick(RecipeInputBean recipeBean);

    MetaId getSelectedRecipeId();

    void setSelectedRecipeId(MetaId metaId);

    void goToCategory(MealPlannerCategory category);
}
