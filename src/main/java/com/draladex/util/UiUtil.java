package com.draladex.util;

import android.content.Context;
import android.util.TypedValue;

public final class UiUtil {

    private UiUtil() {
    }

    /** The pixels that dp density-independent pixels make on this screen. */
    public static float getDpFromPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The height that keeps the aspect ratio when a width of originalWidth x originalHeight becomes newWidth. */
    public static int getScaledHeight(int originalWidth, int newWidth, int originalHeight) {
        if (originalWidth == 0) {
            return originalHeight;
        }
        return Math.round((float) originalHeight * newWidth / originalWidth);
    }
}
