package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * How the items of a list are ordered: by one of the sortings, possibly the other way round.
 */
@EncodableClass
public class TaskSortingBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private TaskSortingEnum mainSorting;

	public TaskSortingEnum getMainSorting() {
		return mainSorting;
	}

	public void setMainSorting(TaskSortingEnum mainSorting) {
		this.mainSorting = mainSorting;
	}

	private Boolean isReverse;

	public Boolean getIsReverse() {
		return isReverse;
	}

	public void setIsReverse(Boolean isReverse) {
		this.isReverse = isReverse;
	}
}
