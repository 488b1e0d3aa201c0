package com.dranero.fiz.api.task;

import java.util.List;

import com.dranero.fiz.api.common.MetaId;

public interface ITaskList {

	MetaId getMetaId();

	String getName();

	void setName(String name);

	Long getAccountId();

	/**
	 * Set for the lists every family has (shopping, to-do); null for a list of the user.
	 */
	String getSystemId();

	TaskListTypeEnum getTaskListType();

	void setTaskListType(TaskListTypeEnum taskListType);

	TaskSortingEnum getTaskSorting();

	String getColor();

	void setColor(String color);

	String getEmoji();

	void setEmoji(String emoji);

	Long getSortingIndex();

	Boolean getIsCompletedHidden();

	Boolean getIsTaskCategoriesHidden();

	Boolean getIsSharedToAll();

	void setIsSharedToAll(Boolean isSharedToAll);

	List<Long> getSharedMemberIds();

	void setSharedMemberIds(List<Long> sharedMemberIds);

	/**
	 * Set on a list the server suggests creating; the id to accept or refuse it with.
	 */
	String getSuggestedId();
}
