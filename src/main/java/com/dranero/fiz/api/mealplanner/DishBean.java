/*
 * One dish placed on the meal plan: its day, meal type and sort position, an account id, and a
 * linked recipe as a bean, as a MetaId, or both. createByRecipeId returns one dish, and copy and
 * move return lists of them. ShoppingIngredientInputBean refers back to a dish by its MetaId.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class DishBean implements IHasMetaId, Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	private Long accountId;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * The day is a String, not a Date, matching the String date parameters of createByRecipeId,
	 * move and copy.
	 */
	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private RecipeBean recipe;

	public RecipeBean getRecipe() {
		return recipe;
	}

	public void setRecipe(RecipeBean recipe) {
		this.recipe = recipe;
	}

	/**
	 * recipeId and recipe are separate fields, so setting one neither fills nor clears the other.
	 */
	private MetaId recipeId;

	public MetaId getRecipeId() {
		return recipeId;
	}

	public void setRecipeId(MetaId recipeId) {
		this.recipeId = recipeId;
	}

	private FizRightBean rights;

	public FizRightBean getRights() {
		return rights;
	}

	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	private Long sortingIndex;

	public Long getSortingIndex() {
		return sortingIndex;
	}

	public void setSortingIndex(Long sortingIndex) {
		this.sortingIndex = sortingIndex;
	}

	private MealTypeEnum type;

	public MealTypeEnum getType() {
		return type;
	}

	public void setType(MealTypeEnum type) {
		this.type = type;
	}
}
