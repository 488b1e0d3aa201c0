/*
 * Holds the fields a client sends to describe a task category: its MetaId, name, emoji and
 * TaskListTypeEnum. TaskCategoryBean extends this class, so any field added here also appears
 * there.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.annotation.EncodableClass;

@EncodableClass
public class TaskCategoryInputBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String emoji;

	public String getEmoji() {
		return emoji;
	}

	public void setEmoji(String emoji) {
		this.emoji = emoji;
	}

	private TaskListTypeEnum taskListType;

	public TaskListTypeEnum getTaskListType() {
		return taskListType;
	}

	public void setTaskListType(TaskListTypeEnum taskListType) {
		this.taskListType = taskListType;
	}
}
