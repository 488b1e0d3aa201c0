/*
 * Carries the fields a caller sends as the event argument of the event API's create, update and
 * updateOption calls. It is a mutable bean with a getter and a setter for each field, plus a copy
 * constructor that duplicates another bean field by field. Boolean fields default to false and
 * every object field to null until set.
 */
package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.EncodableClass;

import com.dranero.fiz.api.server.ReminderBean;
import java.util.Set;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import java.util.Date;
import java.util.List;

@EncodableClass
public class EventInputBean implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Declaring the copy constructor removes Java's implicit default constructor, so this
	 * no-argument one is what lets code build an empty bean and fill it through setters.
	 */
	public EventInputBean() {
	}

	/**
	 * A copy of other (the lists and the picture array are shared).
	 */
	public EventInputBean(EventInputBean other) {
		// Copying is by reference throughout, so the Date and MetaId objects are also shared with
		// the source bean. Changing a Date in place through one bean shows up in the other.
		this.allDay = other.allDay;
		this.color = other.color;
		this.endDate = other.endDate;
		this.metaId = other.metaId;
		this.picture = other.picture;
		this.placeId = other.placeId;
		this.privateValue = other.privateValue;
		this.recurrencyDescriptor = other.recurrencyDescriptor;
		this.reminderList = other.reminderList;
		this.startDate = other.startDate;
		this.toAll = other.toAll;
		this.where = other.where;
		this.clientOpId = other.clientOpId;
		this.calendarId = other.calendarId;
		this.description = other.description;
		this.text = other.text;
		this.attendee = other.attendee;
		this.reminder = other.reminder;
		// A field added to this class must also be copied here, or copies will quietly keep its
		// default value.
		this.colorId = other.colorId;
	}

	private boolean allDay;

	public boolean getAllDay() {
		return allDay;
	}

	public void setAllDay(boolean allDay) {
		this.allDay = allDay;
	}

	private String color;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	private Date endDate;

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	private MetaId metaId;

	public MetaId getMetaId() {
		return metaId;
	}

	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	private FizFile[] picture;

	public FizFile[] getPicture() {
		return picture;
	}

	public void setPicture(FizFile[] picture) {
		this.picture = picture;
	}

	private MetaId placeId;

	public MetaId getPlaceId() {
		return placeId;
	}

	public void setPlaceId(MetaId placeId) {
		this.placeId = placeId;
	}

	/**
	 * Named privateValue because private is a Java keyword. The accessors getPrivate and
	 * setPrivate expose it as the private property.
	 */
	private boolean privateValue;

	public boolean getPrivate() {
		return privateValue;
	}

	public void setPrivate(boolean privateValue) {
		this.privateValue = privateValue;
	}

	private RecurrencyDescriptor recurrencyDescriptor;

	public RecurrencyDescriptor getRecurrencyDescriptor() {
		return recurrencyDescriptor;
	}

	public void setRecurrencyDescriptor(RecurrencyDescriptor recurrencyDescriptor) {
		this.recurrencyDescriptor = recurrencyDescriptor;
	}

	private List<IReminder> reminderList;

	public List<IReminder> getReminderList() {
		return reminderList;
	}

	public void setReminderList(List<IReminder> reminderList) {
		this.reminderList = reminderList;
	}

	private Date startDate;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	private boolean toAll;

	/**
	 * isToAll and getToAll both return the same flag unchanged, so either getter naming style
	 * finds it.
	 */
	public boolean isToAll() {
		return toAll;
	}

	public boolean getToAll() {
		return toAll;
	}

	public void setToAll(boolean toAll) {
		this.toAll = toAll;
	}

	private String where;

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	private String clientOpId;

	public String getClientOpId() {
		return clientOpId;
	}

	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	private MetaId calendarId;

	public MetaId getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(MetaId calendarId) {
		this.calendarId = calendarId;
	}

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * A wildcard set: elements read back are typed only as IAttendee, and setAttendee accepts a
	 * set of any IAttendee subtype.
	 */
	private Set<? extends IAttendee> attendee;

	public Set<? extends IAttendee> getAttendee() {
		return attendee;
	}

	public void setAttendee(Set<? extends IAttendee> attendee) {
		this.attendee = attendee;
	}

	/**
	 * This single reminder is the server package's ReminderBean, not the event package's one. It
	 * is held apart from reminderList, and the copy constructor copies both.
	 */
	private ReminderBean reminder;

	public ReminderBean getReminder() {
		return reminder;
	}

	public void setReminder(ReminderBean reminder) {
		this.reminder = reminder;
	}

	private String colorId;

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
}
