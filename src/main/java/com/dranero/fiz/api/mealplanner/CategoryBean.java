/*
 * Recipe category as the meal planner returns it: the input fields plus a system category, a
 * listed flag, rights and a sort position. getCategory, categoryPut and categoryList return this
 * subclass, while categoryPut takes the plainer CategoryInputBean.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class CategoryBean extends CategoryInputBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private RecipeSystemCategoryEnum categorySystem;

	public RecipeSystemCategoryEnum getCategorySystem() {
		return categorySystem;
	}

	public void setCategorySystem(RecipeSystemCategoryEnum categorySystem) {
		this.categorySystem = categorySystem;
	}

	/**
	 * Boxed Boolean, so null is a third state beside true and false, and callers that unbox it
	 * must check for null first.
	 */
	private Boolean isListed;

	public Boolean getIsListed() {
		return isListed;
	}

	public void setIsListed(Boolean isListed) {
		this.isListed = isListed;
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
}
