/*
 * Turns a list of categories into the labels a category spinner shows. Position 0 is a localized
 * "all" label and each category follows in input order, so spinner position p maps to category
 * index p − 1. Two reserved names get localized labels and every other name is passed through
 * unchanged.
 */
package com.draladex.app.task.category;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.draladex.R;
import com.dranero.fiz.api.category.CategoryBean;

import java.util.ArrayList;
import java.util.List;

public class SpinnerCategoryAdapter extends ArrayAdapter<String> {

	public SpinnerCategoryAdapter(Context context, List<CategoryBean> objects) {
		super(context, android.R.layout.simple_spinner_item, reworkList(context, objects));
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	private static List<String> reworkList(Context context, List<CategoryBean> objects) {
		// Capacity is size + 1 to make room for the leading entry. A null list would throw here on
		// size().
		List<String> res = new ArrayList<>(objects.size() + 1);
		res.add(context.getString(R.string.task_category_all_spinner));
		for (CategoryBean categoryBean : objects) {
			String name = categoryBean.getName();
			// System categories are shown with their translated label
			if ("SYS-CAT-SHOPPINGLIST".equals(name)) {
				name = context.getString(R.string.task_category_shoppingList);
			} else if ("SYS-CAT-TODOS".equals(name)) {
				name = context.getString(R.string.task_category_todo);
			}

			res.add(name);
		}
		return res;
	}

}
