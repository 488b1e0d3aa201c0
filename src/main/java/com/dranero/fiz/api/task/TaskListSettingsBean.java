/*
 * Holds a single TaskListSortingEnum choice with plain accessors. A null means no choice has been
 * set.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * How the family's lists are ordered.
 */
@EncodableClass
public class TaskListSettingsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private TaskListSortingEnum taskListSorting;

	public TaskListSortingEnum getTaskListSorting() {
		return taskListSorting;
	}

	public void setTaskListSorting(TaskListSortingEnum taskListSorting) {
		this.taskListSorting = taskListSorting;
	}
}
