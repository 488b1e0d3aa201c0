/*
 * Reply of recipePutbyurl, pairing an OpenGraph data bean with a RecipeBean; no check is made, so
 * either field may be null.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.web.OpenGraphDataBean;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class RecipePuByUrlResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private OpenGraphDataBean og;

	public OpenGraphDataBean getOg() {
		return og;
	}

	public void setOg(OpenGraphDataBean og) {
		this.og = og;
	}

	private RecipeBean recipe;

	public RecipeBean getRecipe() {
		return recipe;
	}

	public void setRecipe(RecipeBean recipe) {
		this.recipe = recipe;
	}
}
