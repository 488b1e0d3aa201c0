package com.dranero.fiz.api.event;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendar helpers of the event API.
 */
public class CalendarUtil {

	public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	private CalendarUtil() {
	}

	/**
	 * Moves the calendar to midnight of its day.
	 */
	public static void setStartOfDay(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}
}
