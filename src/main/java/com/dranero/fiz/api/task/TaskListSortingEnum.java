/*
 * Ordering choices for task lists, held by TaskListSettingsBean.taskListSorting.
 */
package com.dranero.fiz.api.task;

public enum TaskListSortingEnum {
	custom, modif_date, SOMETHING_ELSE
}
