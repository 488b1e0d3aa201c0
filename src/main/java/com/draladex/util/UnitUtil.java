/*
 * Turns a length in meters into short display text in imperial or metric units, chosen by the
 * locale's country; the Context overload takes the first configured locale, which also sets the
 * decimal separator.
 */
package com.draladex.util;

import android.content.Context;

import java.util.Locale;

/** Lengths as text, in miles and feet where the locale's country counts in them (US, GB, LR, MM). */
public final class UnitUtil {

    private static final float METERS_PER_MILE = 1609.344f;
    private static final float FEET_PER_METER = 3.28084f;

    private UnitUtil() {
    }

    public static String formatLength(Context context, float meters) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return formatLength(meters, locale);
    }

    static String formatLength(float meters, Locale locale) {
        String country = locale.getCountry();
        boolean imperial = "US".equals(country) || "GB".equals(country) || "LR".equals(country) || "MM".equals(country);
        if (imperial) {
            float miles = meters / METERS_PER_MILE;
            // Below a tenth of a mile the length is given in feet: 100 m is about 0.062 mi, so it
            // shows as "328 ft".
            if (miles < 0.1f) {
                return String.format(locale, "%d ft", Math.round(meters * FEET_PER_METER));
            }
            return String.format(locale, miles < 10 ? "%.1f mi" : "%.0f mi", miles);
        }
        // Example: 999 gives "999 m", 1500 gives "1.5 km" and 12000 gives "12 km".
        if (meters < 1000) {
            return String.format(locale, "%d m", Math.round(meters));
        }
        float km = meters / 1000f;
        return String.format(locale, km < 10 ? "%.1f km" : "%.0f km", km);
    }
}
