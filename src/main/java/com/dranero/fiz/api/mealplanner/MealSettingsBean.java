/*
 * Meal planner settings returned by getSettings: a canClear flag, the default list id for adding
 * meals, and the meal columns in list order.
 */
package com.dranero.fiz.api.mealplanner;

import java.util.List;
import com.dranero.fiz.api.common.MetaId;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class MealSettingsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean canClear;

	public Boolean getCanClear() {
		return canClear;
	}

	public void setCanClear(Boolean canClear) {
		this.canClear = canClear;
	}

	private MetaId defaultAddMealToListId;

	public MetaId getDefaultAddMealToListId() {
		return defaultAddMealToListId;
	}

	public void setDefaultAddMealToListId(MetaId defaultAddMealToListId) {
		this.defaultAddMealToListId = defaultAddMealToListId;
	}

	/**
	 * Each column bean holds a meal type, a name and a time slot; the list is stored by reference,
	 * not copied.
	 */
	private List<MealColumnSettingsBean> columns;

	public List<MealColumnSettingsBean> getColumns() {
		return columns;
	}

	public void setColumns(List<MealColumnSettingsBean> columns) {
		this.columns = columns;
	}
}
