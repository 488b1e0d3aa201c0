package com.dranero.fiz.api.task;

import com.dranero.fiz.api.common.IHasMetaId;
import java.util.List;
import java.util.Set;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;

import java.io.Serializable;
import java.util.Date;

public interface ITaskList extends IHasMetaId, Serializable {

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

	TaskSortingBean getTaskSorting();

	String getColor();

	void setColor(String color);

	String getEmoji();

	void setEmoji(String emoji);

	Long getSortingIndex();

	Boolean getIsCompletedHidden();

	Boolean getIsTaskCategoriesHidden();

	Boolean getIsSharedToAll();

	void setIsSharedToAll(Boolean isSharedToAll);

	Set<Long> getSharedMemberIds();

	void setSharedMemberIds(Set<Long> sharedMemberIds);

	/**
	 * Set on a list the server suggests creating; the id to accept or refuse it with.
	 */
	String getSuggestedId();

	String getDescription();

	List<IMedia> getMedias();

	FizRightBean getRights();

	Date getCreationDate();

	Date getLastActionDate();
}
