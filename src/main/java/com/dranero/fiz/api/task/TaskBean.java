package com.dranero.fiz.api.task;

import com.dranero.fiz.api.category.CategoryDescriptor;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class TaskBean {

	private Set<AssigneeBean> assignee;

	public Set<AssigneeBean> getAssignee() {
		return assignee;
	}

	public void setAssignee(Set<AssigneeBean> assignee) {
		this.assignee = assignee;
	}

	private List<CategoryDescriptor> categories;

	public List<CategoryDescriptor> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoryDescriptor> categories) {
		this.categories = categories;
	}

	private String clientOpId;

	public String getClientOpId() {
		return clientOpId;
	}

	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private Date dueDate;

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	private Long lastActionAuthor;

	public Long getLastActionAuthor() {
		return lastActionAuthor;
	}

	public void setLastActionAuthor(Long lastActionAuthor) {
		this.lastActionAuthor = lastActionAuthor;
	}

	private Date lastActionDate;

	public Date getLastActionDate() {
		return lastActionDate;
	}

	public void setLastActionDate(Date lastActionDate) {
		this.lastActionDate = lastActionDate;
	}

	private List<Object> medias;

	public List<Object> getMedias() {
		return medias;
	}

	public void setMedias(List<Object> medias) {
		this.medias = medias;
	}

	private Date modifDate;

	public Date getModifDate() {
		return modifDate;
	}

	public void setModifDate(Date modifDate) {
		this.modifDate = modifDate;
	}

	private URI[] pictureURIs;

	public URI[] getPictureURIs() {
		return pictureURIs;
	}

	public void setPictureURIs(URI[] pictureURIs) {
		this.pictureURIs = pictureURIs;
	}

	private RecurrencyDescriptor recurrencyDescriptor;

	public RecurrencyDescriptor getRecurrencyDescriptor() {
		return recurrencyDescriptor;
	}

	public void setRecurrencyDescriptor(RecurrencyDescriptor recurrencyDescriptor) {
		this.recurrencyDescriptor = recurrencyDescriptor;
	}

	private IReminder reminder;

	public IReminder getReminder() {
		return reminder;
	}

	public void setReminder(IReminder reminder) {
		this.reminder = reminder;
	}

	private Long sortingIndex;

	public Long getSortingIndex() {
		return sortingIndex;
	}

	public void setSortingIndex(Long sortingIndex) {
		this.sortingIndex = sortingIndex;
	}

	private MetaId taskCategoryId;

	public MetaId getTaskCategoryId() {
		return taskCategoryId;
	}

	public void setTaskCategoryId(MetaId taskCategoryId) {
		this.taskCategoryId = taskCategoryId;
	}

	private MetaId taskListId;

	public MetaId getTaskListId() {
		return taskListId;
	}

	public void setTaskListId(MetaId taskListId) {
		this.taskListId = taskListId;
	}

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
