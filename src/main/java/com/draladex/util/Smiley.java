package com.draladex.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** The text smileys people type, and the emoji that stand for them in messages. */
public final class Smiley {

    /** Longest codes first, so ":-)" is not read as ":-" followed by ")". */
    private static final Map<String, String> CODES = new LinkedHashMap<>();

    static {
        CODES.put(":'(", "\uD83D\uDE22");
        CODES.put(":-)", "\uD83D\uDE42");
        CODES.put(":-(", "\uD83D\uDE41");
        CODES.put(":-D", "\uD83D\uDE00");
        CODES.put(";-)", "\uD83D\uDE09");
        CODES.put(":-P", "\uD83D\uDE1B");
        CODES.put(":-O", "\uD83D\uDE2E");
        CODES.put("<3", "\u2764\uFE0F");
        CODES.put(":)", "\uD83D\uDE42");
        CODES.put(":(", "\uD83D\uDE41");
        CODES.put(":D", "\uD83D\uDE00");
        CODES.put(";)", "\uD83D\uDE09");
        CODES.put(":P", "\uD83D\uDE1B");
        CODES.put(":O", "\uD83D\uDE2E");
    }

    private Smiley() {
    }

    /** The message with each smiley code replaced by its emoji. */
    public static String replaceSmileyCodesByText(String message) {
        if (message == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(message.length());
        int i = 0;
        outer:
        while (i < message.length()) {
            for (Map.Entry<String, String> code : CODES.entrySet()) {
                if (message.startsWith(code.getKey(), i)) {
                    sb.append(code.getValue());
                    i += code.getKey().length();
                    continue outer;
                }
            }
            sb.append(message.charAt(i++));
        }
        return sb.toString();
    }
}
