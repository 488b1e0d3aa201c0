/*
 * An external provider's recipe as recipeExternalList returns it: the RecipeInputBean fields plus
 * a list of OpenGraph images and a list of display section values.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.web.OpenGraphMedia;
import java.util.List;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class RecipeExternalBean extends RecipeInputBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private List<OpenGraphMedia> images;

	public List<OpenGraphMedia> getImages() {
		return images;
	}

	public void setImages(List<OpenGraphMedia> images) {
		this.images = images;
	}

	/**
	 * A List, so one recipe may name several sections, or none when the list is empty or null.
	 */
	private List<RecipeExternalDisplaySectionEnum> displaySectionList;

	public List<RecipeExternalDisplaySectionEnum> getDisplaySectionList() {
		return displaySectionList;
	}

	public void setDisplaySectionList(List<RecipeExternalDisplaySectionEnum> displaySectionList) {
		this.displaySectionList = displaySectionList;
	}
}
