/*
 * Checks text helpers: StringUtil casing, padding and constant naming, the log's message
 * formatting, smiley replacement and length units. Each length test passes its Locale explicitly,
 * so the results do not depend on the machine's default locale.
 */
package com.draladex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

/** The text rules of the utilities: StringUtil, the log's formatting, smileys, lengths. */
public class TextRulesTest {

    @Test
    public void stringUtilCapitalizesPadsAndNamesConstants() {
        // Capitalisation handles a non-ASCII first letter, and null stays null. leftPad never
        // truncates, so "abcde" at width 3 is unchanged.
        assertEquals("Élan vital", StringUtil.capitalizeFirstLetter("élan vital"));
        assertNull(StringUtil.capitalizeFirstLetter(null));
        assertEquals("  ab", StringUtil.leftPad("ab", 4, ' '));
        assertEquals("abcde", StringUtil.leftPad("abcde", 3, ' '));
        // Underscores become spaces and the rest is lowercased. With true every word is
        // capitalised, and a doubled underscore still leaves one space. stringToAnalytics joins
        // the capitalised words with no space.
        assertEquals("Event list detail", StringUtil.stringToHumanReadable("EVENT_LIST_DETAIL", false));
        assertEquals("Event List", StringUtil.stringToHumanReadable("EVENT__LIST", true));
        assertEquals("EventList", StringUtil.stringToAnalytics("EVENT_LIST"));
    }

    @Test
    public void logFormatsArgumentsAndSurvivesBadFormats() {
        // A format that does not fit its arguments, such as a bare % or %d given a string, is
        // returned instead of throwing. In the last case the argument is appended after a space.
        assertEquals("a 1 b", com.draladex.util.log.LogAccess.format("a %s b", 1));
        assertEquals("100% done", com.draladex.util.log.LogAccess.format("100% done"));
        assertEquals("width %d x", com.draladex.util.log.LogAccess.format("width %d", "x"));
    }

    @Test
    public void smileyCodesBecomeEmojiLongestFirst() {
        assertEquals("hi \uD83D\uDE42 \uD83D\uDE09!", Smiley.replaceSmileyCodesByText("hi :-) ;)!"));
        assertEquals("no code", Smiley.replaceSmileyCodesByText("no code"));
    }

    @Test
    public void lengthsInTheLocalesUnits() {
        // Metric lengths below a kilometre are whole metres. Above that they are kilometres with
        // one decimal and the locale's separator ("1,5 km"), and whole kilometres at 25.4. US
        // lengths: 50 m is "164 ft" and 2000 m is "1.2 mi".
        assertEquals("850 m", UnitUtil.formatLength(850.4f, Locale.FRANCE));
        assertEquals("1,5 km", UnitUtil.formatLength(1500f, Locale.FRANCE));
        assertEquals("25 km", UnitUtil.formatLength(25400f, Locale.GERMANY));
        assertEquals("164 ft", UnitUtil.formatLength(50f, Locale.US));
        assertEquals("1.2 mi", UnitUtil.formatLength(2000f, Locale.US));
    }
}
