/*
 * Declares the remote meal planner calls. Each method carries an @ApiMethod name and each
 * parameter an @Encodable key, and these strings, not the Java names, are what the annotations
 * expose. The calls cover dishes on the plan (create, copy, move, clear), meals, recipes and their
 * categories, shopping list additions, shared links and settings. IMealPlannerApiFutured declares
 * the same methods in the same order with FutureResult returns, so a change here needs the
 * matching change there.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.media.FizFile;
import java.util.Date;
import java.util.List;

/**
 * The "mealplanner" interface. Every parameter may be null.
 */
@ApiInterface(name = "mealplanner")
public interface IMealPlannerApi {

	/**
	 * Ingredients arrive grouped per dish as ShoppingIngredientInputBean;
	 * MealSettingsBean.defaultAddMealToListId holds a list id of the same MetaId type as listId.
	 */
	@ApiMethod(name = "addtolist")
	Boolean addtolist(@Encodable(value = "ingredients", isNullable = true) List<ShoppingIngredientInputBean> ingredients, @Encodable(value = "listId", isNullable = true) MetaId listId);

	@ApiMethod(name = "clear")
	Boolean clear(@Encodable(value = "startDate", isNullable = true) String startDate, @Encodable(value = "endDate", isNullable = true) String endDate);

	/**
	 * Dates here and in clear, move, createByRecipeId and getsharedlink are passed as Strings, the
	 * same type as DishBean.date and MealInputBean.date.
	 */
	@ApiMethod(name = "copy")
	List<DishBean> copy(@Encodable(value = "startDate", isNullable = true) String startDate, @Encodable(value = "endDate", isNullable = true) String endDate, @Encodable(value = "targetStartDate", isNullable = true) String targetStartDate, @Encodable(value = "clientOpId", isNullable = true) String clientOpId);

	/**
	 * createByRecipeId, copy and move each take a clientOpId String, the same field that
	 * MealInputBean carries for mealPut.
	 */
	@ApiMethod(name = "createByRecipeId")
	DishBean createByRecipeId(@Encodable(value = "recipeId", isNullable = true) MetaId recipeId, @Encodable(value = "date", isNullable = true) String date, @Encodable(value = "mealType", isNullable = true) MealTypeEnum mealType, @Encodable(value = "clientOpId", isNullable = true) String clientOpId);

	@ApiMethod(name = "move")
	List<DishBean> move(@Encodable(value = "dishIds", isNullable = true) List<MetaId> dishIds, @Encodable(value = "date", isNullable = true) String date, @Encodable(value = "mealType", isNullable = true) MealTypeEnum mealType, @Encodable(value = "clientOpId", isNullable = true) String clientOpId);

	@ApiMethod(name = "getCategory")
	CategoryBean getCategory(@Encodable(value = "categoryId", isNullable = true) MetaId categoryId);

	@ApiMethod(name = "getrecipelink")
	TokenUrlBean getrecipelink(@Encodable(value = "recipeId", isNullable = true) MetaId recipeId);

	@ApiMethod(name = "getsharedlink")
	TokenUrlBean getsharedlink(@Encodable(value = "startDate", isNullable = true) String startDate, @Encodable(value = "endDate", isNullable = true) String endDate);

	/**
	 * Takes the input bean and returns its subclass MealBean, which adds the account id.
	 */
	@ApiMethod(name = "mealPut")
	MealBean mealPut(@Encodable(value = "meal", isNullable = true) MealInputBean meal);

	@ApiMethod(name = "notConnectedRecipe")
	RecipeBean notConnectedRecipe(@Encodable(value = "token", isNullable = true) String token, @Encodable(value = "language", isNullable = true) String language);

	/**
	 * pictures is a FizFile array, so recipe images are sent in the same call as the recipe.
	 */
	@ApiMethod(name = "recipePut")
	RecipeBean recipePut(@Encodable(value = "recipe", isNullable = true) RecipeInputBean recipe, @Encodable(value = "pictures", isNullable = true) FizFile[] pictures);

	@ApiMethod(name = "recipePutbyid")
	RecipeBean recipePutbyid(@Encodable(value = "recipeId", isNullable = true) MetaId recipeId, @Encodable(value = "systemCategory", isNullable = true) RecipeSystemCategoryEnum systemCategory, @Encodable(value = "categoryId", isNullable = true) MetaId categoryId);

	/**
	 * Returns a RecipePuByUrlResultBean that pairs OpenGraph data with a RecipeBean, whereas
	 * recipePutbyid returns the recipe alone.
	 */
	@ApiMethod(name = "recipePutbyurl")
	RecipePuByUrlResultBean recipePutbyurl(@Encodable(value = "url", isNullable = true) String url, @Encodable(value = "systemCategory", isNullable = true) RecipeSystemCategoryEnum systemCategory, @Encodable(value = "categoryId", isNullable = true) MetaId categoryId);

	@ApiMethod(name = "getSettings")
	MealSettingsBean getSettings();

	/**
	 * The recipes of the external providers.
	 */
	@ApiMethod(name = "recipeExternalList")
	List<RecipeExternalBean> recipeExternalList();

	/**
	 * Creates (no metaId) or updates a recipe category; with previousCategoryId, places it right after that one
	 * ($EMPTY: first).
	 */
	@ApiMethod(name = "categoryPut")
	CategoryBean categoryPut(@Encodable(value = "category", isNullable = true) CategoryInputBean category, @Encodable(value = "previousCategoryId", isNullable = true) MetaId previousCategoryId);

	/**
	 * The family's recipe categories.
	 */
	@ApiMethod(name = "categoryList")
	List<CategoryBean> categoryList();
}
