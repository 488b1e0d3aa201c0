/*
 * Input to addtolist: one dish MetaId with a list of ingredient MetaIds.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.common.MetaId;
import java.util.List;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class ShoppingIngredientInputBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId dishMetaId;

	public MetaId getDishMetaId() {
		return dishMetaId;
	}

	public void setDishMetaId(MetaId dishMetaId) {
		this.dishMetaId = dishMetaId;
	}

	/**
	 * Holds MetaIds, not RecipeIngredientBean objects, so only ids are sent; duplicates and an
	 * empty list are stored as given.
	 */
	private List<MetaId> ingredientList;

	public List<MetaId> getIngredientList() {
		return ingredientList;
	}

	public void setIngredientList(List<MetaId> ingredientList) {
		this.ingredientList = ingredientList;
	}
}
