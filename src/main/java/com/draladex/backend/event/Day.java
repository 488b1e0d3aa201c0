package com.draladex.backend.event;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A day of the local calendar (year, month from 0 as in {@link Calendar}, day of the month), without time. Immutable: the
 * methods that move it give a new day.
 */
public class Day implements Serializable, Comparable<Day> {

	private static final long serialVersionUID = 1L;

	private final int year;
	private final int month;
	private final int day;

	/** Today. */
	public Day() {
		this(Calendar.getInstance());
	}

	public Day(Calendar calendar) {
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH);
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	public Day(Date date) {
		this(calendarOf(date));
	}

	public Day(Day other) {
		this.year = other.year;
		this.month = other.month;
		this.day = other.day;
	}

	/**
	 * Out of range values roll over as in a lenient {@link Calendar} (month 12 is January of the next year).
	 */
	public Day(int year, int month, int day) {
		this(normalized(year, month, day));
	}

	private static Calendar calendarOf(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	private static Calendar normalized(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day);
		return calendar;
	}

	public int getYear() {
		return year;
	}

	/** The month, from 0 (January) to 11. */
	public int getMonth() {
		return month;
	}

	/** The day of the month, from 1. */
	public int getDay() {
		return day;
	}

	/** A new calendar at the start (midnight) of this day. */
	public Calendar toCalendar() {
		return normalized(year, month, day);
	}

	/** The start (midnight) of this day. */
	public Date toDate() {
		return toCalendar().getTime();
	}

	public Day addDays(int days) {
		Calendar calendar = toCalendar();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new Day(calendar);
	}

	public Day removeDays(int days) {
		return addDays(-days);
	}

	public Day nextDay() {
		return addDays(1);
	}

	public Day previousDay() {
		return addDays(-1);
	}

	/** The same day of the next month, or its last day when it is shorter. */
	public Day nextMonth() {
		return addMonths(1);
	}

	/** The same day of the previous month, or its last day when it is shorter. */
	public Day previousMonth() {
		return addMonths(-1);
	}

	private Day addMonths(int months) {
		Calendar calendar = toCalendar();
		calendar.add(Calendar.MONTH, months);
		return new Day(calendar);
	}

	public boolean isToday() {
		return equals(new Day());
	}

	public boolean isTomorrow() {
		return equals(new Day().nextDay());
	}

	public boolean isThisYear() {
		return year == new Day().year;
	}

	public boolean before(Day other) {
		return compareTo(other) < 0;
	}

	public boolean after(Day other) {
		return compareTo(other) > 0;
	}

	@Override
	public int compareTo(Day other) {
		if (year != other.year) {
			return year < other.year ? -1 : 1;
		}
		if (month != other.month) {
			return month < other.month ? -1 : 1;
		}
		return Integer.compare(day, other.day);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Day)) {
			return false;
		}
		Day other = (Day) o;
		return year == other.year && month == other.month && day == other.day;
	}

	@Override
	public int hashCode() {
		return (year * 12 + month) * 31 + day;
	}

	@Override
	public String toString() {
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}
}
