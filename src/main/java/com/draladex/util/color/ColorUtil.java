/*
 * Maps a colour string to the nearest of a fixed set of named colours and returns that name's
 * localized text. COLORS and NAMES are parallel arrays, so an index found in one picks the entry
 * of the other, and both must keep the same order and length.
 */
package com.draladex.util.color;

import android.content.Context;
import android.graphics.Color;

import com.draladex.R;

/** Colour names, read out by accessibility services for colour swatches. */
public final class ColorUtil {

    private static final int[] COLORS = {
            0x000000, 0xFFFFFF, 0x808080, 0xFF0000, 0xFFA500, 0xFFFF00, 0x008000,
            0x00FFFF, 0x0000FF, 0x800080, 0xFFC0CB, 0xA52A2A};
    private static final int[] NAMES = {
            R.string.color_name_black, R.string.color_name_white, R.string.color_name_grey, R.string.color_name_red,
            R.string.color_name_orange, R.string.color_name_yellow, R.string.color_name_green,
            R.string.color_name_cyan, R.string.color_name_blue, R.string.color_name_purple,
            R.string.color_name_pink, R.string.color_name_brown};

    private ColorUtil() {
    }

    /** The name of the named colour nearest to "#RRGGBB" ("" when it is no colour). */
    public static String getColorNameFromHex(Context context, String hex) {
        int index = nearestColorIndex(hex);
        return index < 0 ? "" : context.getString(NAMES[index]);
    }

    /**
     * Returns -1 when the string can't be parsed, null included; otherwise the index with the
     * smallest weighted squared RGB distance, with the earlier index winning a tie and alpha
     * ignored.
     */
    static int nearestColorIndex(String hex) {
        int color;
        try {
            color = Color.parseColor(hex);
        } catch (IllegalArgumentException | NullPointerException e) {
            return -1;
        }
        int best = -1;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < COLORS.length; i++) {
            // Example: an input that differs from an entry by 5 in red only scores 3*25 = 75.
            long dr = Color.red(color) - ((COLORS[i] >> 16) & 0xFF);
            long dg = Color.green(color) - ((COLORS[i] >> 8) & 0xFF);
            long db = Color.blue(color) - (COLORS[i] & 0xFF);
            // weighted for the eye's sensitivity
            long distance = 3 * dr * dr + 4 * dg * dg + 2 * db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
