/*
 * Describes a task category as returned to a reader. It adds rights, a global sortingIndex and
 * per-list positions to the fields inherited from TaskCategoryInputBean, where metaId and its
 * accessors live. Every field is a nullable reference that is read or assigned without checks.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.common.IHasMetaId;
import java.util.Map;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class TaskCategoryBean extends TaskCategoryInputBean implements IHasMetaId, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private FizRightBean rights;

	public FizRightBean getRights() {
		return rights;
	}

	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	private Long sortingIndex;

	public Long getSortingIndex() {
		return sortingIndex;
	}

	public void setSortingIndex(Long sortingIndex) {
		this.sortingIndex = sortingIndex;
	}

	/**
	 * Position of the category within each task list, keyed by that list's MetaId. The setter
	 * keeps the caller's map itself, so later changes to that map show through this bean.
	 */
	private Map<MetaId, Long> sortingIndexByTaskList;

	public Map<MetaId, Long> getSortingIndexByTaskList() {
		return sortingIndexByTaskList;
	}

	public void setSortingIndexByTaskList(Map<MetaId, Long> sortingIndexByTaskList) {
		this.sortingIndexByTaskList = sortingIndexByTaskList;
	}
}
