/*
 * Kinds of task list, used by TaskListBean and TaskCategoryInputBean.
 */
package com.dranero.fiz.api.task;

public enum TaskListTypeEnum {
	OTHER, SOMETHING_ELSE, SHOPPING_LIST, TODOS
}
