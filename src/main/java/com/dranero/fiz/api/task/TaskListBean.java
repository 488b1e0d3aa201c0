/*
 * Carries one task list through the codec. It holds identity (metaId, accountId, systemId,
 * suggestedId), display fields, item sorting, flags, sharing, counters, comments, media, moods and
 * audit dates. Each accessor reads or assigns its field without checks, defaults or copies, so
 * collections, arrays and dates are shared with whoever passed them. Every field is a wrapper or
 * reference that starts null, so readers must treat null as unset rather than false or zero.
 * serialVersionUID stays at 1, so an incompatible change to a field type can break reading
 * serialized forms that were already stored.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.MoodEnum;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class TaskListBean implements ITaskList, Serializable {

	private static final long serialVersionUID = 1L;

	private MetaId metaId;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	private Long accountId;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	private String clientOpId;

	public String getClientOpId() {
		return clientOpId;
	}

	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String color;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	private String emoji;

	public String getEmoji() {
		return emoji;
	}

	public void setEmoji(String emoji) {
		this.emoji = emoji;
	}

	private String systemId;

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	private TaskListTypeEnum taskListType;

	public TaskListTypeEnum getTaskListType() {
		return taskListType;
	}

	public void setTaskListType(TaskListTypeEnum taskListType) {
		this.taskListType = taskListType;
	}

	/**
	 * Nested ordering of the list's items: a main sorting plus a nullable reverse flag. A null
	 * here means no sorting was set on this bean.
	 */
	private TaskSortingBean taskSorting;

	public TaskSortingBean getTaskSorting() {
		return taskSorting;
	}

	public void setTaskSorting(TaskSortingBean taskSorting) {
		this.taskSorting = taskSorting;
	}

	/**
	 * Long wrapper that may be null, and auto-unboxing a null in a comparison throws
	 * NullPointerException.
	 */
	private Long sortingIndex;

	public Long getSortingIndex() {
		return sortingIndex;
	}

	public void setSortingIndex(Long sortingIndex) {
		this.sortingIndex = sortingIndex;
	}

	/**
	 * Boolean wrapper, so an if on a null value throws NullPointerException.
	 * Boolean.TRUE.equals(flag) handles null, and the same holds for each is* flag below.
	 */
	private Boolean isBestMoment;

	public Boolean getIsBestMoment() {
		return isBestMoment;
	}

	public void setIsBestMoment(Boolean isBestMoment) {
		this.isBestMoment = isBestMoment;
	}

	private Boolean isCompletedHidden;

	public Boolean getIsCompletedHidden() {
		return isCompletedHidden;
	}

	public void setIsCompletedHidden(Boolean isCompletedHidden) {
		this.isCompletedHidden = isCompletedHidden;
	}

	private Boolean isEditable;

	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}

	private Boolean isSharedToAll;

	public Boolean getIsSharedToAll() {
		return isSharedToAll;
	}

	public void setIsSharedToAll(Boolean isSharedToAll) {
		this.isSharedToAll = isSharedToAll;
	}

	private Boolean isTaskCategoriesHidden;

	public Boolean getIsTaskCategoriesHidden() {
		return isTaskCategoriesHidden;
	}

	public void setIsTaskCategoriesHidden(Boolean isTaskCategoriesHidden) {
		this.isTaskCategoriesHidden = isTaskCategoriesHidden;
	}

	/**
	 * Stored as the set passed in. isSharedToAll is a separate flag, and nothing here keeps the
	 * two consistent.
	 */
	private Set<Long> sharedMemberIds;

	public Set<Long> getSharedMemberIds() {
		return sharedMemberIds;
	}

	public void setSharedMemberIds(Set<Long> sharedMemberIds) {
		this.sharedMemberIds = sharedMemberIds;
	}

	/**
	 * Set independently of totalTaskNumber. Nothing here checks that remaining stays at or below
	 * total, so 7 remaining of 5 would be accepted.
	 */
	private Integer remainingTaskNumber;

	public Integer getRemainingTaskNumber() {
		return remainingTaskNumber;
	}

	public void setRemainingTaskNumber(Integer remainingTaskNumber) {
		this.remainingTaskNumber = remainingTaskNumber;
	}

	private Integer totalTaskNumber;

	public Integer getTotalTaskNumber() {
		return totalTaskNumber;
	}

	public void setTotalTaskNumber(Integer totalTaskNumber) {
		this.totalTaskNumber = totalTaskNumber;
	}

	private FizRightBean rights;

	public FizRightBean getRights() {
		return rights;
	}

	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	/**
	 * Order comes from the assigned set instance. If it is a TreeSet built without a comparator,
	 * IComment elements must be Comparable or adding them throws ClassCastException.
	 */
	private SortedSet<IComment> comments;

	public SortedSet<IComment> getComments() {
		return comments;
	}

	public void setComments(SortedSet<IComment> comments) {
		this.comments = comments;
	}

	private Date creationDate;

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * java.util.Date is mutable and returned as stored, so a caller who changes it also changes
	 * this bean.
	 */
	private Date modifDate;

	public Date getModifDate() {
		return modifDate;
	}

	public void setModifDate(Date modifDate) {
		this.modifDate = modifDate;
	}

	/**
	 * lastAction, lastActionAuthor and lastActionDate are set by separate setters, and nothing
	 * ties them to one another.
	 */
	private UserActionEnum lastAction;

	public UserActionEnum getLastAction() {
		return lastAction;
	}

	public void setLastAction(UserActionEnum lastAction) {
		this.lastAction = lastAction;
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

	private List<IMedia> medias;

	public List<IMedia> getMedias() {
		return medias;
	}

	public void setMedias(List<IMedia> medias) {
		this.medias = medias;
	}

	/**
	 * The array itself is stored and returned, not cloned, so writes to its elements show through
	 * the bean.
	 */
	private URI[] pictureURIs;

	public URI[] getPictureURIs() {
		return pictureURIs;
	}

	public void setPictureURIs(URI[] pictureURIs) {
		this.pictureURIs = pictureURIs;
	}

	/**
	 * Maps a Long id to a set of MoodEnum values. A missing key and an empty set are different
	 * states for a reader.
	 */
	private Map<Long, Set<MoodEnum>> moodMap;

	public Map<Long, Set<MoodEnum>> getMoodMap() {
		return moodMap;
	}

	public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
		this.moodMap = moodMap;
	}

	private String suggestedId;

	public String getSuggestedId() {
		return suggestedId;
	}

	public void setSuggestedId(String suggestedId) {
		this.suggestedId = suggestedId;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
