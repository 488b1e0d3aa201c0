/*
 * Carries one task as the task calls return it: its text, dates, list and category placement,
 * assignees, reminder, recurrence, media, comments and moods. As an IHasMetaId it can travel in a
 * sync's updatedCreated list. It holds no logic: each setter stores the reference it is given,
 * each getter returns it, and every instance field is a reference type that starts as null.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.annotation.EncodableClass;

import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.wall.MoodEnum;
import java.util.Map;
import java.util.SortedSet;

import com.dranero.fiz.api.category.CategoryDescriptor;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Set;

@EncodableClass
public class TaskBean implements IHasMetaId, java.io.Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * A set of AssigneeBean, compared by identity because that class defines no equality; create
	 * and update take plain account ids instead.
	 */
	private Set<AssigneeBean> assignee;

	public Set<AssigneeBean> getAssignee() {
		return assignee;
	}

	public void setAssignee(Set<AssigneeBean> assignee) {
		this.assignee = assignee;
	}

	/**
	 * Category descriptors, whereas create and update take category names as strings and update2
	 * takes a single taskCategoryId.
	 */
	private List<CategoryDescriptor> categories;

	public List<CategoryDescriptor> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoryDescriptor> categories) {
		this.categories = categories;
	}

	/**
	 * Has the same name as update2's clientOpId argument; the bean only stores it.
	 */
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

	/**
	 * Read together with lastAction and lastActionDate; the three are set independently, so
	 * nothing here keeps them consistent.
	 */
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

	private List<IMedia> medias;

	public List<IMedia> getMedias() {
		return medias;
	}

	public void setMedias(List<IMedia> medias) {
		this.medias = medias;
	}

	private Date modifDate;

	public Date getModifDate() {
		return modifDate;
	}

	public void setModifDate(Date modifDate) {
		this.modifDate = modifDate;
	}

	/**
	 * An array, so the getter hands out the stored array itself, and writing to it changes this
	 * bean.
	 */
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

	/**
	 * Typed as IReminder, the type update2 takes, while create and update take a ReminderBean.
	 */
	private IReminder reminder;

	public IReminder getReminder() {
		return reminder;
	}

	public void setReminder(IReminder reminder) {
		this.reminder = reminder;
	}

	/**
	 * A Long, the same type as the values in the maps that move and moveList return and as
	 * ITaskList's sorting index.
	 */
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

	/**
	 * The same kinds of ids that update2 and move take as taskListId and taskCategoryId.
	 */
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

	private MetaId metaId;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	private MetaId familyId;

	public MetaId getFamilyId() {
		return familyId;
	}

	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	private Long accountId;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	/**
	 * Of the three write calls, only update2 has a startDate argument.
	 */
	private Date startDate;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Boxed, so null reads as neither done nor not done.
	 */
	private Boolean complete;

	public Boolean getComplete() {
		return complete;
	}

	public void setComplete(Boolean complete) {
		this.complete = complete;
	}

	/**
	 * Stored separately from complete, and the bean does not tie the two together.
	 */
	private Date completedDate;

	public Date getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(Date completedDate) {
		this.completedDate = completedDate;
	}

	private Date creationDate;

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	private Boolean editable;

	public Boolean getEditable() {
		return editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	private Boolean toAll;

	public Boolean getToAll() {
		return toAll;
	}

	public void setToAll(Boolean toAll) {
		this.toAll = toAll;
	}

	private MetaId refId;

	public MetaId getRefId() {
		return refId;
	}

	public void setRefId(MetaId refId) {
		this.refId = refId;
	}

	/**
	 * A SortedSet, so IComment's ordering decides the order, and comments that compare as 0 are
	 * kept only once.
	 */
	private SortedSet<IComment> comments;

	public SortedSet<IComment> getComments() {
		return comments;
	}

	public void setComments(SortedSet<IComment> comments) {
		this.comments = comments;
	}

	/**
	 * Maps each Long key to a set of moods; an absent key and an empty set are different states
	 * that the bean does not merge.
	 */
	private Map<Long, Set<MoodEnum>> moodMap;

	public Map<Long, Set<MoodEnum>> getMoodMap() {
		return moodMap;
	}

	public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
		this.moodMap = moodMap;
	}

	private Boolean bestMoment;

	public Boolean getBestMoment() {
		return bestMoment;
	}

	public void setBestMoment(Boolean bestMoment) {
		this.bestMoment = bestMoment;
	}

	private UserActionEnum lastAction;

	public UserActionEnum getLastAction() {
		return lastAction;
	}

	public void setLastAction(UserActionEnum lastAction) {
		this.lastAction = lastAction;
	}
}
