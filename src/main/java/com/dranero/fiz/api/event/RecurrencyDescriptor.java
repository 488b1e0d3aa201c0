package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.task.RecurrencyEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * How an event or task repeats: every interval units of recurrency, on the days byDay
 * ("MO,WE"), until endDate (none when null or the empty date).
 */
@EncodableClass
public class RecurrencyDescriptor implements Serializable {

	private static final long serialVersionUID = 1L;

	private RecurrencyEnum recurrency;
	private Date endDate;
	private Integer interval;
	private String byDay;

	public RecurrencyDescriptor() {
	}

	public RecurrencyDescriptor(RecurrencyEnum recurrency) {
		this.recurrency = recurrency;
	}

	public RecurrencyDescriptor(RecurrencyEnum recurrency, Date endDate, Integer interval, String byDay) {
		this.recurrency = recurrency;
		this.endDate = endDate;
		this.interval = interval;
		this.byDay = byDay;
	}

	public RecurrencyEnum getRecurrency() {
		return recurrency;
	}

	public void setRecurrency(RecurrencyEnum recurrency) {
		this.recurrency = recurrency;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Integer getInterval() {
		return interval;
	}

	public void setInterval(Integer interval) {
		this.interval = interval;
	}

	public String getByDay() {
		return byDay;
	}

	public void setByDay(String byDay) {
		this.byDay = byDay;
	}

	private String rrule;

	/**
	 * The iCalendar RRULE equivalent of this descriptor, when computed.
	 */
	public String getRrule() {
		return rrule;
	}

	public void setRrule(String rrule) {
		this.rrule = rrule;
	}

	private Integer endOccurence;

	/**
	 * The number of occurrences after which the recurrence ends; null when it ends by date or
	 * never.
	 */
	public Integer getEndOccurence() {
		return endOccurence;
	}

	public void setEndOccurence(Integer endOccurence) {
		this.endOccurence = endOccurence;
	}
}
