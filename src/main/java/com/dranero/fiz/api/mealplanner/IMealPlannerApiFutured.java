/*
 * Futured counterpart of IMealPlannerApi, with the same method names and parameter order but no
 * annotations, and each return type wrapped in FutureResult. Adding, renaming or reordering a call
 * there needs the same edit here to keep the two in step. Boolean, bean and List results keep
 * their exact generic types inside FutureResult.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;
import java.util.Date;
import java.util.List;

/**
 * Asynchronous mirror of IMealPlannerApi: each call is queued on the request and returns its FutureResult.
 */
public interface IMealPlannerApiFutured {

	FutureResult<Boolean> addtolist(List<ShoppingIngredientInputBean> ingredients, MetaId listId);

	FutureResult<Boolean> clear(String startDate, String endDate);

	/**
	 * Wrapped as FutureResult<List<DishBean>>, the same as move, so both are handled with one
	 * result type.
	 */
	FutureResult<List<DishBean>> copy(String startDate, String endDate, String targetStartDate, String clientOpId);

	FutureResult<DishBean> createByRecipeId(MetaId recipeId, String date, MealTypeEnum mealType, String clientOpId);

	FutureResult<List<DishBean>> move(List<MetaId> dishIds, String date, MealTypeEnum mealType, String clientOpId);

	FutureResult<CategoryBean> getCategory(MetaId categoryId);

	FutureResult<TokenUrlBean> getrecipelink(MetaId recipeId);

	FutureResult<TokenUrlBean> getsharedlink(String startDate, String endDate);

	FutureResult<MealBean> mealPut(MealInputBean meal);

	FutureResult<RecipeBean> notConnectedRecipe(String token, String language);

	/**
	 * The pictures array goes with the queued call; FizFile keeps its stream supplier transient,
	 * so Java serialization keeps only the name, mime type, URL and length.
	 */
	FutureResult<RecipeBean> recipePut(RecipeInputBean recipe, FizFile[] pictures);

	FutureResult<RecipeBean> recipePutbyid(MetaId recipeId, RecipeSystemCategoryEnum systemCategory, MetaId categoryId);

	FutureResult<RecipePuByUrlResultBean> recipePutbyurl(String url, RecipeSystemCategoryEnum systemCategory, MetaId categoryId);

	FutureResult<MealSettingsBean> getSettings();

	FutureResult<List<RecipeExternalBean>> recipeExternalList();

	FutureResult<CategoryBean> categoryPut(CategoryInputBean category, MetaId previousCategoryId);

	FutureResult<List<CategoryBean>> categoryList();
}
