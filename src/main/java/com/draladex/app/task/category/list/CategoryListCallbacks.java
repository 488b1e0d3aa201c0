package com.draladex.app.task.category.list;

import com.dranero.fiz.api.task.ITaskList;

/**
 * Supplied by the host of the lists: creating a list and opening one.
 */
public interface CategoryListCallbacks {

	void onAdd();

	/**
	 * @param fromShortcut true when the list is opened by a shortcut rather than by a tap on it
	 */
	void onCategoryClicked(ITaskList category, boolean fromShortcut);
}
