package com.draladex.backend.event;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Seven consecutive days, starting on the day it is built from (callers move that day to the first
 * day of the week beforehand).
 */
public class Week implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Day[] mDays = new Day[7];

	public Week(Calendar firstDay) {
		this(new Day(firstDay));
	}

	public Week(Day firstDay) {
		mDays[0] = new Day(firstDay);
		for (int i = 1; i < 7; i++) {
			mDays[i] = mDays[i - 1].nextDay();
		}
	}

	/** @param index 0 (first day) to 6 (last day) */
	public Day getDay(int index) {
		return mDays[index];
	}

	public Day getFirstDay() {
		return mDays[0];
	}

	public Day getLastDay() {
		return mDays[6];
	}

	public boolean contains(Day day) {
		return day != null && !day.before(mDays[0]) && !day.after(mDays[6]);
	}

	@Override
	public String toString() {
		return "Week [" + mDays[0] + " - " + mDays[6] + "]";
	}
}
