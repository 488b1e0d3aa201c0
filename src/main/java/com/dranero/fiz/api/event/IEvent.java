/*
 * Defines the event objects that the event API returns from create, update, getBirthDay,
 * getByPlace and timetableEvents. It is mostly a read-write contract over dates, place, text,
 * recurrence, reminders, attendees, moods, media and last-action details. Because it extends
 * Serializable, implementing classes need serializable fields for Java serialization to succeed.
 */
package com.dranero.fiz.api.event;

import java.io.Serializable;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.color.ColorBean;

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

public interface IEvent extends IHasMetaId, Serializable {

	MetaId getMetaId();

	void setMetaId(MetaId metaId);

	MetaId getEventId();

	void setEventId(MetaId eventId);

	MetaId getEventMasterId();

	void setEventMasterId(MetaId eventMasterId);

	Long getAccountId();

	void setAccountId(Long accountId);

	MetaId getPlaceId();

	void setPlaceId(MetaId placeId);

	String getWhere();

	void setWhere(String where);

	String getRefPersonId();

	void setRefPersonId(String contactId);

	String getText();

	void setText(String text);

	String getDescription();

	void setDescription(String description);

	Date getStartDate();

	void setStartDate(Date startDate);

	Date getEndDate();

	void setEndDate(Date endDate);

	EventTypeEnum getEventType();

	void setEventType(EventTypeEnum eventType);

	SortedSet<? extends IComment> getEventComments();

	void setEventComments(SortedSet<? extends IComment> eventComments);

	Date getModifDate();

	void setModifDate(Date modifDate);

	URI getPictureURI();

	void setPictureURI(URI pictureURI);

	/**
	 * Boxed getters such as getAllDay, getEditable and getOccurenceIndex may return null, unlike
	 * the primitive ones such as getBestMoment and isToAll. Check them before unboxing.
	 */
	Boolean getAllDay();

	void setAllDay(Boolean allDay);

	String getRefPersonName();

	void setRefPersonName(String refPersonName);

	Integer getOccurenceIndex();

	void setOccurenceIndex(Integer occurenceIndex);

	Boolean getEditable();

	void setEditable(Boolean editable);

	/**
	 * Reminders come in two forms, a single IReminder and a list. The list setter's wildcard
	 * accepts a list of any IReminder subtype.
	 */
	IReminder getReminder();

	void setReminderList(List<? extends IReminder> reminderList);

	List<? extends IReminder> getReminderList();

	void setReminder(IReminder reminder);

	Set<? extends IAttendee> getAttendees();

	void setAttendees(Set<? extends IAttendee> attendees);

	Map<Long, Set<MoodEnum>> getMoodMap();

	void setMoodMap(Map<Long, Set<MoodEnum>> moodMap);

	boolean getBestMoment();

	void setBestMoment(boolean bestMoment);

	boolean isMoodStarShortcut();

	void setMoodStarShortcut(boolean moodStarShortcut);

	/**
	 * Recurrence has two accessor pairs, getRecurrency and getRecurrencyDescriptor, both typed
	 * RecurrencyDescriptor. The interface itself does not say whether they share one value.
	 */
	RecurrencyDescriptor getRecurrency();

	void setRecurrency(RecurrencyDescriptor recurrency);

	boolean isToAll();

	void setToAll(boolean isToAll);

	boolean isPrivate();

	void setPrivate(boolean isPrivate);

	List<? extends IMedia> getMedias();

	void setMedias(List<? extends IMedia> medias);

	/**
	 * A URI array that sits alongside the single getPictureURI. Its setter names the parameter
	 * pictureURI.
	 */
	URI[] getPictureURIs();

	void setPictureURIs(URI[] pictureURI);

	MetaId getFamilyId();

	void setFamilyId(MetaId familyId);

	String getColor();

	void setColor(String color);

	UserActionEnum getLastAction();

	void setLastAction(UserActionEnum lastAction);

	Date getLastActionDate();

	void setLastActionDate(Date lastActionDate);

	Long getLastActionAuthor();

	void setLastActionAuthor(Long lastActionAuthor);

	/**
	 * getAttendeeIds, getCalendarId and getColorInfo have no matching setters in this interface.
	 */
	Set<Long> getAttendeeIds();

	MetaId getCalendarId();

	ColorBean getColorInfo();

	RecurrencyDescriptor getRecurrencyDescriptor();

	void setRecurrencyDescriptor(RecurrencyDescriptor recurrencyDescriptor);
}
