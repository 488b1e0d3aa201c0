package com.dranero.fiz.api.event;

import com.dranero.fiz.api.task.RecurrencyEnum;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.impl.types.FizDate;

import java.util.Calendar;
import java.util.Date;

/**
 * A recurrent interval.
 * <p>
 * Also encapsulates the logic of going from occurence to occurence. For monthly and yearly
 * recurrences the original day of month is kept, clamped to the length of the month:
 * adding a month to 31/01/2012 goes to 29/02/2012, and then to 31/03/2012.
 * Stateful, not thread safe.
 */
public class IntervalRecurrent extends Interval implements Cloneable {

	private final RecurrencyDescriptor recurrency;

	private Calendar calendarUser;

	private final boolean isAllDay;
	private final int originalDayOfTheMonthFrom;
	private final int originalDayOfTheMonthTo;

	private int recurrenceIndex = 0;

	/**
	 * @param from Item start date.
	 * @param to Item end date.
	 * @param calUser User calendar.
	 * @param recurrency Recurrence definition
	 * @param isAllDay Is this interval is all day or not.
	 */
	public IntervalRecurrent(Date from, Date to, Calendar calUser, RecurrencyDescriptor recurrency, boolean isAllDay) {
		super(from, to);
		this.isAllDay = isAllDay;
		// All-day intervals step in UTC. Otherwise the caller's calendar is used, and this object
		// changes its time on every step.
		this.calendarUser = isAllDay ? Calendar.getInstance(CalendarUtil.UTC) : calUser;
		this.recurrency = recurrency;
		if (recurrency.getRecurrency() == RecurrencyEnum.SOMETHING_ELSE) {
			throw new FizRuntimeException("SOMETHING_ELSE is not a valid recurrence type in DataBase");
		}
		// This also replaces the calendar with a UTC one for intervals that are not all-day, so
		// every later step runs in UTC.
		if (super.to == null) {
			// no end date: the interval covers the whole day of the start date
			calendarUser = Calendar.getInstance(CalendarUtil.UTC);
			calendarUser.setTime(from);
			CalendarUtil.setStartOfDay(calendarUser);
			super.from = calendarUser.getTime();
			calendarUser.add(Calendar.DAY_OF_YEAR, 1);
			calendarUser.add(Calendar.SECOND, -1);
			super.to = calendarUser.getTime();
		}

		// The original days of month are read once so that add can restore them after a short
		// month.
		calendarUser.setTime(super.from);
		this.originalDayOfTheMonthFrom = calendarUser.get(Calendar.DAY_OF_MONTH);
		calendarUser.setTime(super.to);
		this.originalDayOfTheMonthTo = calendarUser.get(Calendar.DAY_OF_MONTH);
	}

	public IntervalRecurrent(IHasDate o, RecurrencyDescriptor recurrency, Calendar calUser) {
		// The all-day flag is unboxed, so a null flag throws NullPointerException.
		this(o.getStartDate(), o.getEndDate(), calUser, recurrency, o.getAllDay().booleanValue());
	}

	public int getOccurenceIndex() {
		return recurrenceIndex;
	}

	/**
	 * Move to next occurence.
	 * 
	 * @return true if there is a next
	 */
	public boolean next() {
		boolean ret = true;
		switch (recurrency.getRecurrency()) {
			case DAILY:
				add(Calendar.DAY_OF_YEAR, recurrency.getInterval());
				recurrenceIndex++;
				break;
			// Steps one day, then skips the weekend: Friday goes to Saturday, then +2 to Monday.
			// The recurrence interval is not used.
			case DAYWEEK:
				add(Calendar.DAY_OF_YEAR, 1);
				calendarUser.setTime(from);
				if (calendarUser.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
					add(Calendar.DAY_OF_YEAR, 2);
				} else if (calendarUser.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
					add(Calendar.DAY_OF_YEAR, 1);
				}
				recurrenceIndex++;
				break;
			case WEEKLY:
			case BIWEEKLY:
				// BIWEEKLY is not doubled here; it steps interval weeks exactly like WEEKLY.
				add(Calendar.DAY_OF_YEAR, recurrency.getInterval().intValue() * 7);
				recurrenceIndex++;
				break;
			case MONTHLY:
				add(Calendar.MONTH, recurrency.getInterval());
				recurrenceIndex++;
				break;
			case YEARLY:
				add(Calendar.YEAR, recurrency.getInterval());
				recurrenceIndex++;
				break;
			case NONE:
				// Do nothing here -_-
				return false;
			case SOMETHING_ELSE:
				throw new FizRuntimeException("SOMETHING_ELSE is not a valid recurrence type in DataBase");
		}
		// Ensure we are not over end date.
		if (!FizDate.isDateEmpty(recurrency.getEndDate())) {
			if (recurrency.getEndDate() != null && recurrency.getEndDate().before(calendarUser.getTime())) {
				// Cancel move
				previous();
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Move to previous occurence.
	 * 
	 * @return true if there is a previous
	 */
	public boolean previous() {
		boolean ret = true;
		// Occurrence 0 is the initial one, so stepping before it is refused.
		if (recurrenceIndex != 0) {
			recurrenceIndex--;
			switch (recurrency.getRecurrency()) {
				case DAILY:
					add(Calendar.DAY_OF_YEAR, -recurrency.getInterval().intValue());
					break;
				case DAYWEEK:
					// Mirror of the forward step: Monday goes to Sunday, then -2 to Friday.
					add(Calendar.DAY_OF_YEAR, -1);
					calendarUser.setTime(from);
					if (calendarUser.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
						add(Calendar.DAY_OF_YEAR, -2);
					} else if (calendarUser.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
						add(Calendar.DAY_OF_YEAR, -1);
					}
					break;
				case WEEKLY:
				case BIWEEKLY:
					add(Calendar.DAY_OF_YEAR, recurrency.getInterval().intValue() * -7);
					break;
				case MONTHLY:
					add(Calendar.MONTH, -recurrency.getInterval().intValue());
					break;
				case YEARLY:
					add(Calendar.YEAR, -recurrency.getInterval().intValue());
					break;
				case NONE:
					// Do nothing here -_-
					return false;
				case SOMETHING_ELSE:
					throw new FizRuntimeException("SOMETHING_ELSE is not a valid recurrence type in DataBase");
			}
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * Move to occurence at occurenceIndex. Occurence 0 is the initial 'as is'
	 * occurence.
	 * 
	 * @param occurenceIndex occurrence index
	 * @return true if not over end limit.
	 */
	public boolean moveToOccurence(int occurenceIndex) {
		// Moves one occurrence at a time, so the cost grows with the distance. If the end limit or
		// occurrence 0 stops the walk, the position stays at the last reachable occurrence and
		// false is returned.
		if (occurenceIndex < 0) {
			throw new FizRuntimeException("Invalid occurence index <0");
		}
		boolean ret = false;
		while (true) {
			if (occurenceIndex < recurrenceIndex) {
				if (!previous()) {
					break;
				}
			} else if (occurenceIndex > recurrenceIndex) {
				if (!next()) {
					break;
				}
			} else {
				ret = true;
				break;
			}

		}
		return ret;
	}

	/**
	 * Move to first occurence to end after date.
	 * 
	 * @param date occurrence date.
	 * @return true if match.
	 */
	public boolean firstToEndAfter(Date date) {
		moveToOccurence(0);
		// A difference of zero or less means the initial occurrence already ends at or after the
		// date. Whole days are truncated.
		long msBetterFrom0 = date.getTime() - super.to.getTime();
		int dayBetterFrom0 = (int) (msBetterFrom0 / 1000 / 24 / 3600);
		if (msBetterFrom0 > 0) {
			// estimate the number of occurences to skip, then step until the end is reached
			int increaseOccurenceBy;
			// Each divisor is the longest span of one step (a 31-day month, a 366-day year, 5
			// weekdays per 7 days), so the jump lands at or before the date and the loop below
			// only steps forward. Example: DAILY with interval 3 and a date 10 days past the end
			// jumps 10 / 3 = 3 occurrences. The interval must not be zero.
			switch (recurrency.getRecurrency()) {
				case DAILY:
					increaseOccurenceBy = dayBetterFrom0;
					break;
				case DAYWEEK:
					increaseOccurenceBy = dayBetterFrom0 / 7 * 5;
					break;
				case BIWEEKLY:
				case WEEKLY:
					increaseOccurenceBy = dayBetterFrom0 / 7;
					break;
				case MONTHLY:
					increaseOccurenceBy = dayBetterFrom0 / 31;
					break;
				case YEARLY:
					increaseOccurenceBy = dayBetterFrom0 / 366;
					break;
				case NONE:
				default:
					return super.to.after(date);
			}
			moveToOccurence(recurrenceIndex + increaseOccurenceBy / recurrency.getInterval().intValue());
			while (super.to.before(date)) {
				if (!next()) {
					break;
				}
			}
		}
		// The comparison is strict: an occurrence ending exactly at the date does not match.
		return super.to.after(date);
	}

	/**
	 * Move to first occurence to start after date.
	 * 
	 * @param date occurrence date.
	 * @return true if match.
	 */
	public boolean firstToStartAfter(Date date) {
		// Starts at the first occurrence ending after the date, then steps forward until its start
		// is not before the date.
		boolean match = firstToEndAfter(date);
		if (match) {
			while (super.from.before(date)) {
				if (!next()) {
					break;
				}
			}
		}
		return super.from.after(date);
	}

	/**
	 * Move to first occurence to start before date.
	 * 
	 * @param date occurrence date.
	 * @return true if match.
	 */
	public boolean firstToStartBefore(Date date) {
		boolean match = firstToEndAfter(date);
		if (match) {
			// Steps back from the first occurrence that ends after the date. The result is strict,
			// so a start equal to the date returns false.
			while (super.from.after(date)) {
				if (!previous()) {
					break;
				}
			}
		}
		return super.from.before(date);
	}

	/**
	 * Adds amount of field to both dates. For monthly and yearly recurrences the
	 * original day of month is restored, clamped to the length of the month.
	 * 
	 * @param field calendar field
	 * @param amount amount to add
	 */
	void add(int field, int amount) {
		// Both dates are shifted in the calendar's zone, so the local time of day is kept across
		// daylight saving changes.
		if (amount != 0) {
			// from
			calendarUser.setTime(from);
			calendarUser.add(field, amount);
			if (recurrency.getRecurrency() == RecurrencyEnum.MONTHLY || recurrency.getRecurrency() == RecurrencyEnum.YEARLY) {
				// re-set day of month to original one
				calendarUser.set(Calendar.DAY_OF_MONTH, Math.min(originalDayOfTheMonthFrom, calendarUser.getActualMaximum(Calendar.DAY_OF_MONTH)));
			}
			from = calendarUser.getTime();

			// to
			calendarUser.setTime(super.to);
			calendarUser.add(field, amount);
			if (recurrency.getRecurrency() == RecurrencyEnum.MONTHLY || recurrency.getRecurrency() == RecurrencyEnum.YEARLY) {
				// re-set day of month to original one
				calendarUser.set(Calendar.DAY_OF_MONTH, Math.min(originalDayOfTheMonthTo, calendarUser.getActualMaximum(Calendar.DAY_OF_MONTH)));
			}
			super.to = calendarUser.getTime();
		}
	}

	@Override
	public String toString() {
		synchronized (Interval.DATE_FORMAT_TO_DEBUG) {
			String sFrom = DATE_FORMAT_TO_DEBUG.format(from);
			String sTo = DATE_FORMAT_TO_DEBUG.format(super.to);
			return "Interval [ from=" + sFrom + ", to=" + sTo + ", recurrenceIndex=" + recurrenceIndex + "calendarUser=" + calendarUser + "]";
		}
	}

	@Override
	public IntervalRecurrent clone() {
		// The clone starts from the current, possibly moved, dates: its occurrence 0 is this
		// object's current occurrence, and its original days of month are read again from those
		// dates.
		return new IntervalRecurrent(from, super.to, (Calendar) this.calendarUser.clone(), recurrency, isAllDay);
	}

}
