package com.dranero.tools;

/**
 * String helpers.
 */
public class StringUtil {

	private StringUtil() {
	}

	/**
	 * toString that never throws: null gives "null", and a failing toString gives the class name.
	 */
	public static String toStringSafe(Object o) {
		if (o == null) {
			return "null";
		}
		try {
			return o.toString();
		} catch (RuntimeException e) {
			return o.getClass().getName() + "(toString failed: " + e + ")";
		}
	}
}
