package com.draladex.app.task.detail.assigneeSelector;

/**
 * Supplied by the host of the assignee selector.
 */
public interface AssigneesSelectorCallback {

	/**
	 * The "nobody" row was picked.
	 */
	void onDeselectAllAssigneesClick();
}
