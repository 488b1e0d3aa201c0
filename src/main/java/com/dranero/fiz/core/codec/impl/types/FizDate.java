package com.dranero.fiz.core.codec.impl.types;

import java.util.Date;

/**
 * The empty date: a date sent to clear a date field on the server, as opposed to null, which
 * leaves it unchanged.
 */
public class FizDate extends Date {

	private static final long serialVersionUID = 1L;

	static final String EMPTY = "$empty";

	private FizDate() {
		super(0);
	}

	public static Date generateEmptyDate() {
		return new FizDate();
	}

	/**
	 * True for the empty date only; null is no date at all.
	 */
	public static boolean isDateEmpty(Date date) {
		return date instanceof FizDate;
	}

	/**
	 * Always true: a FizDate is the empty date.
	 */
	public boolean isEmptyDate() {
		return true;
	}
}
