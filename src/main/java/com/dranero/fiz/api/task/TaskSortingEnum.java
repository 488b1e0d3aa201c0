/*
 * Item orderings for a list, chosen through TaskSortingBean.mainSorting.
 */
package com.dranero.fiz.api.task;

public enum TaskSortingEnum {
	alphabetical, byrecipe, creationdate, custom, duedate, SOMETHING_ELSE
}
