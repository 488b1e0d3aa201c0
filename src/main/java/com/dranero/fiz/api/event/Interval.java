/*
 * Holds a date range and tests it against single dates and other ranges; toString locks the shared
 * DateFormat, because DateFormat instances are not thread-safe.
 */
package com.dranero.fiz.api.event;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Interval {

	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "STCAL_STATIC_SIMPLE_DATE_FORMAT_INSTANCE", justification = "because access is synchronized")
	protected static DateFormat DATE_FORMAT_TO_DEBUG = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);
	static {
		DATE_FORMAT_TO_DEBUG.setTimeZone(TimeZone.getDefault());
	}

	/** Start date. */
	protected Date from;

	/** End date. */
	protected Date to;

	public Interval(Date from, Date to) {
		super();
		this.from = from;
		this.to = to;
	}
    
    /**
     * Compares the end, not the start, so this is true only if the whole range lies before other.
     */
    public boolean before(Date other)
    {
        return this.to.before(other);
    }

	public boolean startBefore(Date other) {
		return from.before(other);
	}

    public boolean endAfter(Date other)
    {
        return to.after(other);
    }
    
    public boolean after(Date other)
    {
        return from.after(other);
    }
    
	/**
	 * Overlap test with inclusive ends: ranges that only touch still match, e.g. from 1 to 5 and
	 * from 5 to 9.
	 */
	public boolean match(Interval other) {
		return !from.after(other.to) && !to.before(other.from);
	}

	public Date getFrom() {
		return from;
	}

	public Date getTo() {
		return to;
	}

	@Override
	public String toString() {
		synchronized (Interval.DATE_FORMAT_TO_DEBUG) {
			String sFrom = DATE_FORMAT_TO_DEBUG.format(from);
			String sTo = DATE_FORMAT_TO_DEBUG.format(to);
			return "Interval [ from=" + sFrom + ", to=" + sTo + "]";
		}
	}

}
