/*
 * Parses ISO 8601 text by trying fixed patterns in turn, each in UTC with strict parsing. It
 * returns the first result that consumes the whole string. When no pattern fits, it throws a
 * FizRuntimeException that wraps a ParseException.
 */
package com.dranero.fiz.core.codec.impl.types;

import com.dranero.fiz.core.FizRuntimeException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads ISO 8601 dates: "2024-03-01", "2024-03-01T10:15:30", with optional milliseconds and zone
 * ("Z" or "+01:00"). A date without zone is in UTC.
 */
public class DateParser {

	/**
	 * XXX accepts "Z" or an offset such as "+01:00". Patterns without it fall back to the UTC zone
	 * set on each format.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
			"yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd" };

	private DateParser() {
	}

	public static Date parseFromIso(String iso) {
		for (String pattern : PATTERNS) {
			// A new SimpleDateFormat is built per pattern and per call, because that class keeps
			// mutable state and is not thread-safe.
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			format.setLenient(false);
			try {
				java.text.ParsePosition position = new java.text.ParsePosition(0);
				Date date = format.parse(iso, position);
				// parse with a ParsePosition returns null on failure instead of throwing. The
				// index check rejects a partial match, so a valid date followed by an extra
				// character stops one short of the length and the next pattern is tried.
				if (date != null && position.getIndex() == iso.length()) {
					return date;
				}
			} catch (RuntimeException e) {
				// next pattern
			}
		}
		throw new FizRuntimeException("not an ISO date: " + iso, new ParseException(iso, 0));
	}
}
