package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class RecipeExternalBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

}
