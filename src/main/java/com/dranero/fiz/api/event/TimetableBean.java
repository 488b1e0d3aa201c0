package com.dranero.fiz.api.event;

import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import java.util.Date;

import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

@EncodableClass
public class TimetableBean implements IHasMetaId, Serializable {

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

	private Date startDate;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	private Date finishDate;

	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	private Integer firstOccurrenceOffset;

	public Integer getFirstOccurrenceOffset() {
		return firstOccurrenceOffset;
	}

	public void setFirstOccurrenceOffset(Integer firstOccurrenceOffset) {
		this.firstOccurrenceOffset = firstOccurrenceOffset;
	}

	private Integer calendarFirstDayOfWeek;

	public Integer getCalendarFirstDayOfWeek() {
		return calendarFirstDayOfWeek;
	}

	public void setCalendarFirstDayOfWeek(Integer calendarFirstDayOfWeek) {
		this.calendarFirstDayOfWeek = calendarFirstDayOfWeek;
	}

	private Boolean showWeekends;

	public Boolean getShowWeekends() {
		return showWeekends;
	}

	public void setShowWeekends(Boolean showWeekends) {
		this.showWeekends = showWeekends;
	}

	private RecurrencyDescriptor recurrencyDescriptor;

	public RecurrencyDescriptor getRecurrencyDescriptor() {
		return recurrencyDescriptor;
	}

	public void setRecurrencyDescriptor(RecurrencyDescriptor recurrencyDescriptor) {
		this.recurrencyDescriptor = recurrencyDescriptor;
	}

	private FizRightBean rights;

	public FizRightBean getRights() {
		return rights;
	}

	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	private Date creationDate;

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
}
