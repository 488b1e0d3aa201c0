/*
 * Holds a calendar event as a mutable bean implementing IEvent, mostly plain field storage. A few
 * accessors compute: start and end dates of all-day events are translated from GMT through
 * DateTimeUtil on read, a missing end date falls back to the start, and recurrence is defaulted to
 * NONE on first read. Several names alias one field (refPersonId over contactId, recurrency and
 * recurrencyDescriptor, comments and eventComments, isPrivate and getPrivate, isToAll and
 * getToAll), so a write through either name is seen by both.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.color.ColorBean;

import androidx.annotation.NonNull;

import com.draladex.util.DateTimeUtil;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IAttendee;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.api.wall.MoodEnum;

import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

@EncodableClass
public class EventBean implements IEvent {
	private static final long serialVersionUID = 1L;
	private MetaId eventId;
	private MetaId eventMasterId;
	private Long accountId;
	private MetaId familyId;
	private MetaId placeId;
	/**
	 * Boxed, so it may be null; the date getters test it with Boolean.TRUE.equals, so null behaves
	 * like false and never throws on unboxing.
	 */
	private Boolean allDay;
	private Date startDate;
	private Date endDate;
	private EventTypeEnum eventType;
	private Boolean editable;
	private String text;
	private String description;
	private String where;
	private Date modifDate;
	/**
	 * Backs the refPersonId accessors: getRefPersonId and setRefPersonId read and write this
	 * field, and no refPersonId field exists.
	 */
	private String contactId;
	/**
	 * Stored apart from eventId; setMetaId and setEventId write different fields, so the two ids
	 * can differ unless a caller sets both.
	 */
	private MetaId metaId;
	private URI pictureURI;
	private String refPersonName;
	private Integer occurenceIndex;
	/**
	 * The single reminder and mReminderList below are independent; setting one leaves the other
	 * unchanged.
	 */
	private IReminder reminder;
	private List<? extends IReminder> mReminderList;
	private Set<? extends IAttendee> attendees;
	private Map<Long, Set<MoodEnum>> moodMap;
	private boolean moodStarShortcut;
	private boolean bestMoment;
	private SortedSet<? extends IComment> eventComments;
	/**
	 * May hold null, or a descriptor with no inner recurrency, until getRecurrency replaces it
	 * with a NONE descriptor.
	 */
	private RecurrencyDescriptor recurrency;
	private boolean isToAll;
	private boolean isPrivate;
	private List<? extends IMedia> medias;
	/**
	 * Backs getPictureURIs and setPictureURIs; it is separate from the single pictureURI field.
	 */
	private URI[] uris;
	/**
	 * A plain string colour, kept apart from the colorInfo bean declared further down; nothing
	 * here keeps them consistent.
	 */
	private String mColor;
	private UserActionEnum lastAction;
	private Date lastActionDate;
	private Long lastActionAuthor;

	@Override
	public MetaId getMetaId() {
		return metaId;
	}

	@Override
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	@Override
	public MetaId getEventId() {
		return eventId;
	}

	@Override
	public void setEventId(MetaId eventId) {
		this.eventId = eventId;
	}

	@Override
	public MetaId getEventMasterId() {
		return eventMasterId;
	}

	@Override
	public void setEventMasterId(MetaId eventMasterId) {
		this.eventMasterId = eventMasterId;
	}

	@Override
	public Long getAccountId() {
		return accountId;
	}

	@Override
	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	@Override
	public MetaId getPlaceId() {
		return placeId;
	}

	@Override
	public void setPlaceId(MetaId placeId) {
		this.placeId = placeId;
	}

	@Override
	public String getWhere() {
		return where;
	}

	@Override
	public void setWhere(String where) {
		this.where = where;
	}

	@Override
	public String getRefPersonId() {
		return contactId;
	}

	@Override
	public void setRefPersonId(String contactId) {
		this.contactId = contactId;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public Date getStartDate() {
		// All-day starts are translated from GMT by DateTimeUtil; other events return the stored
		// date. An unset allDay is treated as false.
		return Boolean.TRUE.equals(getAllDay()) ? DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(startDate).getTime() : startDate;
	}

	/**
	 * Returns the stored start without the all-day translation getStartDate applies; passing
	 * getStartDate back into setStartDate instead would translate the value again on the next
	 * read.
	 */
	public Date getOriginalStartDate() {
		return startDate;
	}

	@Override
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public Date getEndDate() {
		// A null end falls back to getStartDate, which has already applied the all-day
		// translation, so the start is not translated twice. Otherwise the same rule as the start
		// holds: with allDay true the stored end is translated, with allDay false or null it is
		// returned as stored. Example: allDay true and endDate null gives the translated start.
		return endDate == null ? getStartDate() : (Boolean.TRUE.equals(getAllDay()) ? DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(endDate).getTime() : endDate);
	}

	/**
	 * Raw stored end, which may be null where getEndDate would fall back to the start.
	 */
	public Date getOriginalEndDate() {
		return endDate;
	}

	@Override
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@Override
	public EventTypeEnum getEventType() {
		return eventType;
	}

	@Override
	public void setEventType(EventTypeEnum eventType) {
		this.eventType = eventType;
	}

	@Override
	public SortedSet<? extends IComment> getEventComments() {
		return eventComments;
	}

	@Override
	public void setEventComments(SortedSet<? extends IComment> eventComments) {
		this.eventComments = eventComments;
	}

	@Override
	public Date getModifDate() {
		return modifDate;
	}

	@Override
	public void setModifDate(Date modifDate) {
		this.modifDate = modifDate;
	}

	@Override
	public URI getPictureURI() {
		return pictureURI;
	}

	@Override
	public void setPictureURI(URI pictureURI) {
		this.pictureURI = pictureURI;
	}

	@Override
    public Boolean getAllDay() {
		return allDay;
	}

	@Override
    public void setAllDay(Boolean allDay) {
		this.allDay = allDay;
	}

	@Override
	public String getRefPersonName() {
		return refPersonName;
	}

	@Override
	public void setRefPersonName(String refPersonName) {
		this.refPersonName = refPersonName;
	}

	@Override
	public Integer getOccurenceIndex() {
		return occurenceIndex;
	}

	@Override
	public void setOccurenceIndex(Integer occurenceIndex) {
		this.occurenceIndex = occurenceIndex;
	}

	@Override
	public Boolean getEditable() {
		return editable;
	}

	@Override
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	@Override
	public IReminder getReminder() {
		return reminder;
	}

	@Override
	public void setReminderList(List<? extends IReminder> reminderList) {
		this.mReminderList = reminderList;
	}

	@Override
	public List<? extends IReminder> getReminderList() {
		return mReminderList;
	}

	@Override
	public void setReminder(IReminder reminder) {
		this.reminder = reminder;
	}

	@Override
	public Set<? extends IAttendee> getAttendees() {
		return attendees;
	}

	@Override
	public void setAttendees(Set<? extends IAttendee> attendees) {
		this.attendees = attendees;
	}

	@Override
	public Map<Long, Set<MoodEnum>> getMoodMap() {
		return moodMap;
	}

	@Override
	public void setMoodMap(Map<Long, Set<MoodEnum>> moodMap) {
		this.moodMap = moodMap;
	}

	@Override
	public boolean getBestMoment() {
		return bestMoment;
	}

	@Override
	public void setBestMoment(boolean bestMoment) {
		this.bestMoment = bestMoment;
	}

	@Override
	public boolean isMoodStarShortcut() {
		return moodStarShortcut;
	}

	@Override
	public void setMoodStarShortcut(boolean moodStarShortcut) {
		this.moodStarShortcut = moodStarShortcut;
	}

	@Override
	public @NonNull RecurrencyDescriptor getRecurrency() {
		// Both a null descriptor and one whose inner recurrency is null are replaced by a new NONE
		// descriptor, and that replacement is stored, so later calls return the same object and
		// the method never returns null. This getter writes the field: a descriptor set with a
		// null recurrency loses any other content it carried on its first read.
		if (recurrency == null || recurrency.getRecurrency() == null) {
			recurrency = new RecurrencyDescriptor(RecurrencyEnum.NONE);
		}
		return recurrency;
	}

	@Override
	public void setRecurrency(RecurrencyDescriptor recurrency) {
		this.recurrency = recurrency;
	}

	@Override
	public boolean isToAll() {
		return isToAll;
	}

	@Override
	public void setToAll(boolean isToAll) {
		this.isToAll = isToAll;
	}

	@Override
	public boolean isPrivate() {
		return isPrivate;
	}

	@Override
	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	/**
	 * Get-style reader of the same field as isPrivate(); both names always return the same value.
	 */
	public boolean getPrivate() {
		return isPrivate;
	}

	/**
	 * Get-style reader of the same field as isToAll().
	 */
	public boolean getToAll() {
		return isToAll;
	}

	@Override
	public List<? extends IMedia> getMedias() {
		return medias;
	}

	@Override
	public void setMedias(List<? extends IMedia> medias) {
		this.medias = medias;
	}

	@Override
	public URI[] getPictureURIs() {
		return uris;
	}

	@Override
	public void setPictureURIs(URI[] pictureURI) {
		this.uris = pictureURI;
	}

	@Override
	public MetaId getFamilyId() {
		return familyId;
	}

	@Override
	public void setFamilyId(MetaId familyId) {
		this.familyId = familyId;
	}

	@Override
	public String getColor() {
		return mColor;
	}

	@Override
	public void setColor(String color) {
		this.mColor = color;
	}

	@Override
	public UserActionEnum getLastAction() {
		return lastAction;
	}

	@Override
	public void setLastAction(UserActionEnum lastAction) {
		this.lastAction = lastAction;
	}

	@Override
	public Date getLastActionDate() {
		return lastActionDate;
	}

	@Override
	public void setLastActionDate(Date lastActionDate) {
		this.lastActionDate = lastActionDate;
	}

	@Override
	public Long getLastActionAuthor() {
		return lastActionAuthor;
	}

	@Override
	public void setLastActionAuthor(Long lastActionAuthor) {
		this.lastActionAuthor = lastActionAuthor;
	}

	@Override
	public String toString() {
		// Prints the raw start and end fields, not the all-day translated values the getters
		// return, and leaves most fields out.
		return "EventBean [eventId=" + eventId + ", accountId=" + accountId + ", placeId=" + placeId + ", text=" + text + ", startDate=" + startDate
				+ ", endDate=" + endDate + ", editable=" + editable + "]";
	}

	@Override
	public RecurrencyDescriptor getRecurrencyDescriptor() {
		// Alias of getRecurrency, so it installs and returns the NONE default too;
		// setRecurrencyDescriptor likewise writes the same field as setRecurrency.
		return getRecurrency();
	}

	@Override
	public void setRecurrencyDescriptor(RecurrencyDescriptor recurrencyDescriptor) {
		setRecurrency(recurrencyDescriptor);
	}

	/**
	 * Kept apart from the attendees set; nothing in this class derives one from the other.
	 */
	private Set<Long> attendeeIds;
	private MetaId calendarId;
	private ColorBean colorInfo;

	@Override
	public Set<Long> getAttendeeIds() {
		return attendeeIds;
	}

	public void setAttendeeIds(Set<Long> attendeeIds) {
		this.attendeeIds = attendeeIds;
	}

	@Override
	public MetaId getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(MetaId calendarId) {
		this.calendarId = calendarId;
	}

	@Override
	public ColorBean getColorInfo() {
		return colorInfo;
	}

	public void setColorInfo(ColorBean colorInfo) {
		this.colorInfo = colorInfo;
	}

	private Date creationDate;
	private String clientOpId;

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getClientOpId() {
		return clientOpId;
	}

	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	/**
	 * The event comments, under the name the cache operations use.
	 */
	public SortedSet<? extends IComment> getComments() {
		return getEventComments();
	}

	/**
	 * Writes the same field as setEventComments, so getComments and getEventComments always agree.
	 */
	public void setComments(SortedSet<? extends IComment> comments) {
		setEventComments(comments);
	}
}
