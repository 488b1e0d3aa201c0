package com.draladex.util;

import java.util.Locale;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The string, or "" for null. */
    public static String notNull(String s) {
        return s == null ? "" : s;
    }

    /** The object's text, or null for null. */
    public static String toString(Object o) {
        return o == null ? null : o.toString();
    }

    /** The text with its first letter in upper case (null and "" stay as they are). */
    public static String capitalizeFirstLetter(String s) {
        if (isNullOrEmpty(s)) {
            return s;
        }
        int first = s.codePointAt(0);
        return new StringBuilder(s.length()).appendCodePoint(Character.toUpperCase(first))
                .append(s, Character.charCount(first), s.length()).toString();
    }

    /** s padded on the left with pad up to length characters. */
    public static String leftPad(String s, int length, char pad) {
        String str = notNull(s);
        StringBuilder sb = new StringBuilder(Math.max(length, str.length()));
        for (int i = str.length(); i < length; i++) {
            sb.append(pad);
        }
        return sb.append(str).toString();
    }

    public static String enumToHumanReadable(Enum<?> e, boolean capitalizeEachWord) {
        return stringToHumanReadable(e.name(), capitalizeEachWord);
    }

    /**
     * A constant name made readable: "EVENT_LIST_DETAIL" gives "Event list detail", or "Event List Detail" with
     * capitalizeEachWord.
     */
    public static String stringToHumanReadable(String name, boolean capitalizeEachWord) {
        if (name == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(name.length());
        for (String word : name.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            String lower = word.toLowerCase(Locale.US);
            sb.append(sb.length() == 0 || capitalizeEachWord ? capitalizeFirstLetter(lower) : lower);
        }
        return sb.toString();
    }

    /** A constant name as an analytics screen name: "EVENT_LIST" gives "EventList". */
    public static String stringToAnalytics(String name) {
        String readable = stringToHumanReadable(name, true);
        return readable == null ? null : readable.replace(" ", "");
    }
}
