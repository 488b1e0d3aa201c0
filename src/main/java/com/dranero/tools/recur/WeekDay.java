/*
 * Parses a day code with an optional signed number in front and prints it back. The last two
 * characters pick the day, and the rest is the ordinal.
 */
package com.dranero.tools.recur;

import java.io.Serializable;

/**
 * A day of the week in iCalendar form, with an optional ordinal: "MO", "2TU", "-1FR".
 */
public class WeekDay implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String[] DAYS = { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };

	private final String day;
	private final int offset;

	public WeekDay(String value) {
		// Trimming and upper-casing accept " 2tu " as 2TU. A null value throws
		// NullPointerException.
		String v = value.trim().toUpperCase();
		if (v.length() < 2 || !isDay(v.substring(v.length() - 2))) {
			throw new IllegalArgumentException("not a week day: " + value);
		}
		day = v.substring(v.length() - 2);
		String number = v.substring(0, v.length() - 2);
		// A leading + is dropped, so "+3MO" gives 3. Any other non-number prefix throws
		// NumberFormatException.
		offset = number.isEmpty() ? 0 : Integer.parseInt(number.startsWith("+") ? number.substring(1) : number);
	}

	private static boolean isDay(String d) {
		for (String s : DAYS) {
			if (s.equals(d)) {
				return true;
			}
		}
		return false;
	}

	public String getDay() {
		return day;
	}

	/**
	 * 0 when the day has no ordinal.
	 */
	public int getOffset() {
		return offset;
	}

	@Override
	public String toString() {
		// A zero ordinal is not printed, so "0MO" prints as "MO".
		return (offset == 0 ? "" : String.valueOf(offset)) + day;
	}
}
